/*
 * Subclasses call params first, then sign and time on the same map, then request. userId is read
 * once at construction and defaults to Constant.USERDEFAULTID.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单、会员各页面的请求：签名参数（含当前用户 userId），io 线程请求，主线程回调；
 * success 为 false 或请求失败时交给 showDataError
 */
public class OrderPresenter<V extends BaseViewI<?>> extends BasePresenter<V> {
    /**
     * Fixed when the presenter is built, so a later login or logout does not change it for this
     * instance.
     */
    protected final String userId;

    public OrderPresenter(Context context) {
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    /** 参数成对给出（名, 值），值为 null 的不参与签名；返回的表含时间戳 */
    protected TreeMap<String, String> params(String... namesAndValues) {
        // The ParameterUtils set is static and reset here. Build the map, sign it and read its
        // time before any other request calls params.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // Walks the pairs two at a time. params("page", "2") signs userId and page=2, while
        // params("page", null) leaves page out. An odd number of arguments reads past the end of
        // the array and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) ParameterUtils.putParams(namesAndValues[i], namesAndValues[i + 1]);
        }
        return ParameterUtils.getParamsMap();
    }

    protected String sign(TreeMap<String, String> params) {
        return ParameterUtils.getSign(params);
    }

    protected String time(TreeMap<String, String> params) {
        return params.get(Constant.TIME_STAMP);
    }

    protected <E extends BaseBean<?>> void request(Observable<E> call, Consumer<E> onSuccess) {
        addSubscription(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // onSuccess only sees replies whose isSuccess is true. A request error shows a
                    // fixed network message, not the exception text.
                    if (entity.isSuccess()) {
                        onSuccess.accept(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("网络异常，请稍后重试")));
    }
}
