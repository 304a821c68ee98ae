/*
 * Subclasses call params, then AccountRequests.sign and time on its map, and pass token() again to
 * the API call. request routes successful replies to onSuccess and everything else to
 * showDataError. loadPromoteSetting is static and needs no view; it writes straight into
 * DemoApplication fields.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 推广、结算各页面的请求：以当前登录 token 签名，success 为 false 或请求失败时交给 showDataError
 */
public class PromotionPresenter<V extends BaseViewI<?>> extends BasePresenter<V> {

    public PromotionPresenter(Context context) {
        mContext = context;
    }

    /** 参数成对给出（名, 值），token 放在最前；返回的表含时间戳 */
    protected TreeMap<String, String> params(String... namesAndValues) {
        // Prepends the token pair. For ("agentId", "7"), the array becomes four entries: "token",
        // the token value, "agentId", "7".
        String[] all = new String[namesAndValues.length + 2];
        all[0] = "token";
        all[1] = DemoApplication.userLoginToken;
        System.arraycopy(namesAndValues, 0, all, 2, namesAndValues.length);
        // All further handling of the pairs, including the timestamp, is left to
        // AccountRequests.params.
        return AccountRequests.params(all);
    }

    protected String token() {
        return DemoApplication.userLoginToken;
    }

    protected <E extends BaseBean<?>> void request(Observable<E> call, Consumer<E> onSuccess) {
        // onSuccess only runs when isSuccess is true. Error messages from AccountRequests go
        // straight to the view.
        addSubscription(AccountRequests.request(call, entity -> {
            if (entity.isSuccess()) {
                onSuccess.accept(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, msg -> mView.showDataError(msg)));
    }

    /** 读取推广中心开关和规则说明到 DemoApplication.promoteOpen / promoteExplain；失败时保持原值 */
    public static void loadPromoteSetting() {
        // Uses no view, context or instance state, so it can run before any page exists. The
        // result of request is not added to any presenter's subscriptions.
        TreeMap<String, String> p = AccountRequests.params();
        AccountRequests.request(RetrofitUtil.getDemoApi().getPromoteSetting(Address.AUTHORIZATION_CODE, AccountRequests.sign(p), AccountRequests.time(p)),
                entity -> {
                    // A reply that reports failure leaves both fields untouched, and so does a
                    // request error, whose handler does nothing.
                    if (entity.isSuccess()) {
                        DemoApplication.promoteOpen = entity.getEntity().isPromoteOpen();
                        DemoApplication.promoteExplain = entity.getEntity().getPromoteExplain();
                    }
                }, msg -> {
                });
    }
}
