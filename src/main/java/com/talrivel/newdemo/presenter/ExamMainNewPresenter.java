/*
 * Loads two parts of the exam home page as two independent signed requests: the chosen major and
 * subject line, and the user's exam statistics. Each request signs only userId, runs on the io
 * scheduler and reports back on the main thread. Both requests go through the static
 * ParameterUtils set, so each one builds and signs its map before it returns. Their replies may
 * come back in either order and reach separate view callbacks.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.ExamMainNewContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考试首页：所选专业/科目和我的考试统计；用户id 每次请求时读，登录后即生效
 */
public class ExamMainNewPresenter extends BasePresenter<ExamMainNewContract.View> implements ExamMainNewContract.Presenter {
    /**
     * Kept only so the current user id can be read from preferences on each request.
     */
    private final Context context;

    public ExamMainNewPresenter(Context context) {
        this.context = context;
    }

    /**
     * Resets the shared ParameterUtils set and puts only userId into it. Sign the returned map and
     * read its timestamp before another request calls resetParams, or its contents change
     * underneath.
     */
    private TreeMap<String, String> signUser(String userId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        return ParameterUtils.getParamsMap();
    }

    @Override
    public void getMajorTv() {
        // With nothing stored, getInt yields Constant.USERDEFAULTID, and that id is signed and
        // sent.
        String userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
        TreeMap<String, String> paramsMap = signUser(userId);
        addSubscription(RetrofitUtil.getDemoApi().getMajorTv(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Server refusals and thrown errors both end in showDataError, with the server
                    // text or the exception message.
                    if (entity.isSuccess()) {
                        mView.onMajorTvSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError(throwable.getMessage())));
    }

    @Override
    public void getExamData() {
        String userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
        TreeMap<String, String> paramsMap = signUser(userId);
        addSubscription(RetrofitUtil.getDemoApi().getExamData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.onExamDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError(throwable.getMessage())));
    }
}
