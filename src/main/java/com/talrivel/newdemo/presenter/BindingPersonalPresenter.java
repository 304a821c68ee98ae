/*
 * Sends mobile and email verification codes and submits binding, changing and code-check requests
 * for the logged-in account. Each method builds a signed map through AccountRequests from the same
 * values it passes to the API call, so the signature matches what is sent. Results reach the view
 * as applyResult or showDataError. The two phone-binding entry points share bindMobile and differ
 * only in which of sessionId and checkCode is filled.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.BindingPersonalContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.entity.PublicStringEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * 绑定 / 修改手机号和邮箱。修改分两步：先用验证码验证原来的号码（checkCode），
 * 再把这个验证码和新号码的验证码一起提交
 */
public class BindingPersonalPresenter extends BasePresenter<BindingPersonalContract.View> {

    public BindingPersonalPresenter(Context context) {
        mContext = context;
    }

    public void sendMobileCode(String phone, String type) {
        TreeMap<String, String> p = AccountRequests.params("mobile", phone, "type", type);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().sendMobileCode(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), phone, type), entity -> {
            if (entity.isSuccess()) {
                // The whole response entity goes to the view here, while the email variant below
                // hands over only its message.
                mView.sendCodeNum(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    public void sendEmailCode(String email, String type) {
        TreeMap<String, String> p = AccountRequests.params("email", email, "type", type);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().sendEmailCode(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), email, type), entity -> {
            if (entity.isSuccess()) {
                mView.sendEmailCodeNum(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    public void bindingPhoneNum(String sessionId, String code, String phone) {
        // First binding: it carries the session id and no checkCode. The argument order differs
        // from bindMobile's, so code and phone are swapped into place here.
        bindMobile(sessionId, phone, code, null);
    }

    public void bindingPhoneNumNew(String phone, String code, String checkPhoneCode) {
        // Changing the number: the check code from the earlier verification of the old number
        // takes the place of the session id.
        bindMobile(null, phone, code, checkPhoneCode);
    }

    private void bindMobile(String sessionId, String phone, String code, String checkCode) {
        // Read at call time from the application's static field, so it reflects the current login.
        String token = DemoApplication.userLoginToken;
        // A null sessionId or checkCode is signed as an empty string by params but is handed to
        // the API call as null.
        TreeMap<String, String> p = AccountRequests.params("token", token, "sessionId", sessionId, "mobile", phone,
                "verificationCode", code, "checkCode", checkCode);
        applyOnSuccess(RetrofitUtil.getDemoApi().bindingMobile(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), token, sessionId, phone, code, checkCode));
    }

    public void bindingEmailNum(String email, String code, String checkEmailCode) {
        String token = DemoApplication.userLoginToken;
        TreeMap<String, String> p = AccountRequests.params("token", token, "email", email, "verificationCode", code,
                "checkCode", checkEmailCode);
        applyOnSuccess(RetrofitUtil.getDemoApi().bindingEmail(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), token, email, code, checkEmailCode));
    }

    public void checkBindingPhoneNum(String phone, String code, String type) {
        TreeMap<String, String> p = AccountRequests.params("mobile", phone, "code", code, "type", type);
        applyOnChecked(RetrofitUtil.getDemoApi().checkMobileCode(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), phone, code, type));
    }

    public void checkBindingEmailNum(String email, String code) {
        // The type is fixed to the update-code type in both the signature and the call, and the
        // two must agree.
        TreeMap<String, String> p = AccountRequests.params("email", email, "code", code, "type", Constant.SENDUPDATECODE);
        applyOnChecked(RetrofitUtil.getDemoApi().checkEmailCode(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), email, code, Constant.SENDUPDATECODE));
    }

    /**
     * Handles bind results. applyOnChecked below does the same for check results, which come back
     * as a different entity type.
     */
    private void applyOnSuccess(Observable<PublicEntity> call) {
        addSubscription(AccountRequests.request(call, entity -> {
            if (entity.isSuccess()) {
                mView.applyResult(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    private void applyOnChecked(Observable<PublicStringEntity> call) {
        addSubscription(AccountRequests.request(call, entity -> {
            if (entity.isSuccess()) {
                mView.applyResult(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
