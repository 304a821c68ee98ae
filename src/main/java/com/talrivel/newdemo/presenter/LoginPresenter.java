/*
 * Logs in with an account and password. Both are signed through the static ParameterUtils steps
 * and sent on the io scheduler, and the reply is delivered on the main thread to a generic
 * PublicEntity view.
 */
package com.talrivel.newdemo.presenter;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号密码登录：成功交给 showDataSuccess，失败把服务端的提示交给 showDataError
 */
public class LoginPresenter extends BasePresenter<BaseViewI<PublicEntity>> {

    public void login(String account, String password) {
        // resetParams comes first so that no parameters left from an earlier request end up in the
        // login signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("account", account);
        ParameterUtils.putParams("password", password);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().login(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), account, password)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A refusal passes on the server's text. A thrown error always shows the fixed
                    // login-failure text instead of the exception message.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("登录失败，请检查网络")));
    }
}
