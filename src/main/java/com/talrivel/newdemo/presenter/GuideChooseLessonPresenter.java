/*
 * Loads the vocation and subject lists for the subject picker and saves the chosen subjects for
 * the logged-in user. The list request signs no parameters of its own. The save signs the login
 * token and the comma-joined ids, and the same values go into the request.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.GuideChooseLessonContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 选择学习科目：取职业和科目列表，保存所选科目
 */
public class GuideChooseLessonPresenter extends BasePresenter<GuideChooseLessonContract.View> {

    public GuideChooseLessonPresenter(Context context) {
        mContext = context;
    }

    public void getVocationList() {
        // With no pairs given, this still yields a map that sign and time work on.
        TreeMap<String, String> p = AccountRequests.params();
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getVocationList(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p)), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    /**
     * @param subjectIds 以逗号连接的科目 id
     */
    public void saveUserSubjects(String subjectIds) {
        // The token is read at call time from DemoApplication.
        String token = DemoApplication.userLoginToken;
        TreeMap<String, String> p = AccountRequests.params("token", token, "subjectIds", subjectIds);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().saveUserSubjects(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), token, subjectIds), entity -> {
            if (entity.isSuccess()) {
                // Success only calls applyResult; the saved ids are not passed back to the view.
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
