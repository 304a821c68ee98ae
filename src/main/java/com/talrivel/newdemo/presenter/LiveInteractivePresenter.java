/*
 * Looks up the class a course is bound to and passes only the payload, not the whole entity, to
 * setClassBindingCourse.
 */
package com.talrivel.newdemo.presenter;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.LiveInteractiveContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 课程互动：课程绑定的班级
 */
public class LiveInteractivePresenter extends BasePresenter<LiveInteractiveContract.View> {

    public void getClassBindingCourse(String courseId) {
        TreeMap<String, String> p = AccountRequests.params("courseId", courseId);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getClassBindingCourse(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), courseId), entity -> {
            if (entity.isSuccess()) {
                mView.setClassBindingCourse(entity.getEntity());
            } else {
                // On either kind of failure, a server refusal or a failed request, applyResult
                // runs first and then the error message is shown.
                mView.applyResult();
                mView.showDataError(entity.getMessage());
            }
        }, message -> {
            mView.applyResult();
            mView.showDataError(message);
        }));
    }
}
