/*
 * Loads the teacher list one page at a time and tells the view when a page comes back short, which
 * means no more pages follow.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.ChooseLessonExperFragmentContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 名师列表分页：每页 PAGE_SIZE 个，不足一页说明没有更多了
 */
public class ChooseLessonExperFragmentPresenter extends BasePresenter<ChooseLessonExperFragmentContract.View> {
    /**
     * Kept as a string because it is sent as the count parameter and also parsed for the
     * short-page check.
     */
    private static final String PAGE_SIZE = "10";

    public ChooseLessonExperFragmentPresenter(Context context) {
        mContext = context;
    }

    public void getExperListData(String page) {
        TreeMap<String, String> p = AccountRequests.params("page", page, "count", PAGE_SIZE);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getExperListData(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), page, PAGE_SIZE), entity -> {
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
                return;
            }
            mView.showDataSuccess(entity);
            // With 10 per page, a page of 7 triggers applyResult after the data is shown. A full
            // page of 10 does not, so the end is only noticed when a later page comes back short.
            if (entity.getEntity().getList().size() < Integer.parseInt(PAGE_SIZE)) {
                mView.applyResult();
            }
        }, mView::showDataError));
    }
}
