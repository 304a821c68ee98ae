/*
 * Shared steps for the presenters' signed requests: build the parameter map, read its signature
 * and timestamp, and run a call on the io scheduler with results on the main thread.
 */
package com.talrivel.newdemo.presenter;

import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号相关请求的共用部分：签名参数，io 线程请求、主线程回调，网络失败的提示
 */
final class AccountRequests {
    static final String NET_ERROR = "网络异常，请稍后重试";

    private AccountRequests() {
    }

    /**
     * 依次放入 key, value, key, value …，返回带时间戳的签名参数
     */
    static TreeMap<String, String> params(String... keyValues) {
        // ParameterUtils is driven through static calls, so each build starts with a reset. The
        // returned map must be signed and sent before another params call begins.
        ParameterUtils.resetParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Pairs are read two at a time, so keyValues needs an even length. Null values are
            // signed as empty strings.
            ParameterUtils.putParams(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return ParameterUtils.getParamsMap();
    }

    static String sign(TreeMap<String, String> params) {
        return ParameterUtils.getSign(params);
    }

    static String time(TreeMap<String, String> params) {
        return params.get(Constant.TIME_STAMP);
    }

    static <T> Disposable request(Observable<T> call, Consumer<T> onAnswer, Consumer<String> onError) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, throwable -> onError.accept(NET_ERROR));
    }
}
