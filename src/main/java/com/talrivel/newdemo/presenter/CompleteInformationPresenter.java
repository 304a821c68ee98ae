/*
 * Completes a profile by sending a verification code to a mobile number, then submitting that
 * number with the code, session id and login token. The terms check comes first, and nothing is
 * sent unless the user agreed.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.CompleteInformationContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 完善资料：给手机号发验证码，验证后把手机号记到当前账号，须勾选服务条款
 */
public class CompleteInformationPresenter extends BasePresenter<CompleteInformationContract.View> {

    public CompleteInformationPresenter(Context context) {
        mContext = context;
    }

    public void getVerificationCode(String mobile) {
        // Uses the complete-information code type in both the signature and the call.
        TreeMap<String, String> p = AccountRequests.params("mobile", mobile, "type", Constant.COMPLETEINFORCODE);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().sendMobileCode(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), mobile, Constant.COMPLETEINFORCODE), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    public void completeInformation(String verificationCode, String sessionId, String mobile, boolean agreed) {
        // Returns with a fixed message before any request is built, so an unchecked box never
        // reaches the server.
        if (!agreed) {
            mView.showDataError("请阅读并同意服务条款");
            return;
        }
        // Read at call time from the application's static field.
        String token = DemoApplication.userLoginToken;
        TreeMap<String, String> p = AccountRequests.params("token", token, "sessionId", sessionId, "mobile", mobile,
                "verificationCode", verificationCode);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().completeInformation(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), token, sessionId, mobile, verificationCode), entity -> {
            if (entity.isSuccess()) {
                // Success passes no data to the view; only on failure is the server's message
                // used.
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
