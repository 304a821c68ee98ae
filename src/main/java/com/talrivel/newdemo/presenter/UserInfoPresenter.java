/*
 * Reads and changes the logged-in user's profile, password, account and agent payout account.
 * Every method signs the login token from DemoApplication.userLoginToken together with its own
 * fields through AccountRequests, and sends the same values. getUserInfo passes the profile to
 * showDataSuccess. The four changes share applyOnSuccess, which calls applyResult on success;
 * errors on both paths reach showDataError as a message.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.UserInfoContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * 当前登录用户的资料：读取、改一项资料、改密码、注销账号、绑定推广收款账户
 */
public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> {

    public UserInfoPresenter(Context context) {
        mContext = context;
    }

    public void getUserInfo() {
        // Read at call time, so a login or logout before this call changes which account is used.
        String token = DemoApplication.userLoginToken;
        TreeMap<String, String> p = AccountRequests.params("token", token);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getUserInfo(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), token), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    /**
     * @param field nickname、realName、sex、sign、birthday、avatar 之一
     */
    public void updateUserInfo(String field, String value) {
        String token = DemoApplication.userLoginToken;
        // field and value are signed and sent as given; nothing here checks them against the names
        // listed above.
        TreeMap<String, String> p = AccountRequests.params("token", token, "field", field, "value", value);
        applyOnSuccess(RetrofitUtil.getDemoApi().updateUserInfo(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), token, field, value));
    }

    public void updatePassword(String oldPwd, String newPwd) {
        String token = DemoApplication.userLoginToken;
        TreeMap<String, String> p = AccountRequests.params("token", token, "oldPwd", oldPwd, "newPwd", newPwd);
        applyOnSuccess(RetrofitUtil.getDemoApi().updatePassword(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), token, oldPwd, newPwd));
    }

    public void cancelAccount() {
        String token = DemoApplication.userLoginToken;
        TreeMap<String, String> p = AccountRequests.params("token", token);
        applyOnSuccess(RetrofitUtil.getDemoApi().cancelAccount(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), token));
    }

    /**
     * @param accountType 2 微信，1 支付宝
     */
    public void bindAgentAccount(int agentId, int accountType, String account) {
        String token = DemoApplication.userLoginToken;
        String agent = String.valueOf(agentId);
        // Both ids are converted once, so the signed strings and the sent strings match.
        String type = String.valueOf(accountType);
        TreeMap<String, String> p = AccountRequests.params("token", token, "agentId", agent, "accountType", type, "account", account);
        applyOnSuccess(RetrofitUtil.getDemoApi().bindAgentAccount(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), token, agent, type, account));
    }

    /**
     * Shared by the four write operations, which differ only in the request they build.
     */
    private void applyOnSuccess(Observable<PublicEntity> call) {
        addSubscription(AccountRequests.request(call, entity -> {
            if (entity.isSuccess()) {
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
