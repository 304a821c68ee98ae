/*
 * Sends a daily check-in for the user id stored in preferences. The reply goes to a generic
 * PublicEntity view on the main thread.
 */
package com.talrivel.newdemo.presenter;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日签到：服务端记下今天并回复连续签到的提示
 */
public class DateCheckInPresenter extends BasePresenter<BaseViewI<PublicEntity>> {

    public void dateCheckIn() {
        // The id is read on every call, so a login between calls is picked up. This relies on
        // mContext from BasePresenter already being set, and getInt is given no default here.
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The request runs on the io scheduler and its result is observed on the Android main
        // thread, so the callbacks can touch the view.
        addSubscription(RetrofitUtil.getDemoApi().dateCheckIn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A refusal shows the server's own message. A thrown error is replaced by a
                    // fixed check-in failure text rather than the exception message.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("签到失败，请检查网络")));
    }
}
