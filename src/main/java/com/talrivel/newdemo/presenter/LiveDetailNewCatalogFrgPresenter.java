/*
 * Loads the chapter and live-lesson catalog of a live course for the given user and course ids.
 * The request is signed through AccountRequests, and the view gets either the entity or the error
 * message.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 直播课详情的目录页：章节及直播课时
 */
public class LiveDetailNewCatalogFrgPresenter extends BasePresenter<LiveDetailNewCatalogFrgContract.View> {

    public LiveDetailNewCatalogFrgPresenter(Context context) {
        mContext = context;
    }

    public void getLiveCourseCatalog(int userId, int courseId) {
        // Both ints are converted once for the signature and again for the request, giving the
        // same text; for example, 105 becomes "105".
        TreeMap<String, String> p = AccountRequests.params("userId", String.valueOf(userId), "courseId", String.valueOf(courseId));
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getLiveCourseCatalog(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), String.valueOf(userId), String.valueOf(courseId)), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
