/*
 * Asks the server for the latest Android version and hands the answer to the bound view.
 * checkVersion builds a one-entry parameter map, derives a signature and a time value from it, and
 * sends them with the authorization code and the platform. A successful entity goes to
 * showDataSuccess, while an unsuccessful entity's message or a request error goes to
 * showDataError.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.VersionCheckContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 向服务端查询 Android 端最新版本
 */
public class VersionCheckPresenter extends BasePresenter<VersionCheckContract.View> {
    private static final String PLATFORM = "ANDROID";

    public VersionCheckPresenter(Context context) {
        mContext = context;
    }

    public void checkVersion() {
        TreeMap<String, String> p = AccountRequests.params("platform", PLATFORM);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().checkVersion(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), PLATFORM), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }
}
