/*
 * Runs the forgot-password flow: send a code to a mobile number, check that code, then set a new
 * password with the mobile and the code. Sending and checking both carry the type FORGET. The
 * reset request instead names the code verificationCode and sends no type. Each request signs its
 * own parameters through AccountRequests, and server refusals and request errors both end in
 * showDataError.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.ForgetPwdFragmentContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 忘记密码：发验证码（类型 FORGET）、校验验证码、用验证码设置新密码
 */
public class ForgetPwdFragmentPresenter extends BasePresenter<ForgetPwdFragmentContract.View> {
    /**
     * Sent with both the send and the check requests and included in their signatures.
     */
    private static final String CODE_TYPE = "FORGET";

    public ForgetPwdFragmentPresenter(Context context) {
        mContext = context;
    }

    public void getVerificationCode(String mobile) {
        TreeMap<String, String> p = AccountRequests.params("mobile", mobile, "type", CODE_TYPE);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().sendMobileCode(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), mobile, CODE_TYPE), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    public void checkVercation(String mobile, String code) {
        TreeMap<String, String> p = AccountRequests.params("mobile", mobile, "code", code, "type", CODE_TYPE);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().checkMobileCode(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), mobile, code, CODE_TYPE), entity -> {
            if (entity.isSuccess()) {
                // A passed check only reports to checkVercationSuccess. Moving on to the password
                // page is a separate call to moveToPageTwo.
                mView.checkVercationSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    /**
     * 验证码已通过，进入第二步
     */
    public void moveToPageTwo(String mobile, String code) {
        // Makes no request and ignores both arguments. It only calls applyResult, which is the
        // same callback resetPassword uses on success.
        mView.applyResult();
    }

    public void resetPassword(String mobile, String code, String pwd) {
        // Here the code is signed and sent under the name verificationCode, not code as in the
        // check step.
        TreeMap<String, String> p = AccountRequests.params("mobile", mobile, "verificationCode", code, "pwd", pwd);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().resetPassword(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), mobile, code, pwd), entity -> {
            if (entity.isSuccess()) {
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
