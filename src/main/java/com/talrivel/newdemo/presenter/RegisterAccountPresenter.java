/*
 * Registers a new account by phone. getVerificationCode asks the server to send a code of type
 * REGISTER, and registerAccountId submits phone, code and password once the terms box is ticked.
 * Both check their inputs before any request and sign the parameters through AccountRequests.
 * getVerificationCode reports to the view's code-specific methods, and registerAccountId reports
 * to the general success and error methods.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.RegisterAccountContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 注册：短信验证码（类型 REGISTER），手机号 + 验证码 + 密码注册，须勾选服务条款
 */
public class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.View> {
    /**
     * The same constant goes into the signed map and is sent as the request's type, so the two
     * always match.
     */
    private static final String CODE_TYPE = "REGISTER";

    public RegisterAccountPresenter(Context context) {
        mContext = context;
    }

    public void getVerificationCode(String mobile) {
        // An empty mobile is rejected locally and no request is made.
        if (TextUtils.isEmpty(mobile)) {
            mView.VerificationCodeError("请输入手机号");
            return;
        }
        TreeMap<String, String> p = AccountRequests.params("mobile", mobile, "type", CODE_TYPE);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().sendMobileCode(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), mobile, CODE_TYPE), entity -> {
            if (entity.isSuccess()) {
                mView.VerificationCodeSuccess(entity);
            } else {
                mView.VerificationCodeError(entity.getMessage());
            }
        }, mView::VerificationCodeError));
    }

    public void registerAccountId(String mobile, String verificationCode, String pwd, boolean isSelect) {
        // The checks run in order and only the first failure is shown, with the terms check last.
        // If both mobile and code are empty, the view gets "请输入手机号" only.
        String error = TextUtils.isEmpty(mobile) ? "请输入手机号"
                : TextUtils.isEmpty(verificationCode) ? "请输入验证码"
                : TextUtils.isEmpty(pwd) ? "请输入密码"
                : !isSelect ? "请阅读并同意服务条款" : null;
        if (error != null) {
            mView.showDataError(error);
            return;
        }
        TreeMap<String, String> p = AccountRequests.params("mobile", mobile, "verificationCode", verificationCode, "pwd", pwd);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().register(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), mobile, verificationCode, pwd), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
