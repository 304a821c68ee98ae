/*
 * Loads each part of the home page with its own request. Every public method calls sign first,
 * which rebuilds the shared paramsMap field, and then signs and sends that map, with the reply
 * delivered on the main thread. Failures of the first five requests go through fail, which shows
 * the message and then calls applyResult. Play history failures go only to showHistoryError.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.StudyNewContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：课程区块、科目与资讯、免费直播、轮播图、未读消息数、上次播放；失败时交给页面的 showDataError
 * （登录失效时后台的提示就是 R.string.logout 的文字），并停下刷新
 */
public class StudyNewPresenter extends BasePresenter<StudyNewContract.View> implements StudyNewContract.Presenter {
    private final Context context;
    /**
     * Holds the map from the latest sign call. Each request reads it right after sign, so the two
     * steps must stay together for the signature to belong to that request.
     */
    private TreeMap<String, String> paramsMap;

    public StudyNewPresenter(Context context) {
        this.context = context;
    }

    /**
     * Returns the stored user id, or Constant.USERDEFAULTID when none is stored. It does this even
     * when withUser is false and the id is left out of the map.
     */
    private String sign(boolean withUser) {
        ParameterUtils.resetParams();
        String userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID));
        if (withUser) {
            ParameterUtils.putParams("userId", userId);
        }
        paramsMap = ParameterUtils.getParamsMap();
        return userId;
    }

    private <T> Observable<T> onMain(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shows the message and then calls applyResult, which the class comment ties to stopping the
     * refresh.
     */
    private void fail(String message) {
        mView.showDataError(message);
        mView.applyResult();
    }

    /**
     * The throwable's detail is dropped, so the user always sees one fixed network message.
     */
    private void fail(Throwable throwable) {
        fail("网络异常，请稍后再试");
    }

    @Override
    public void getLiveCourseListData() {
        // This is public data, so the user id is neither signed nor sent.
        sign(false);
        addSubscription(onMain(RetrofitUtil.getDemoApi().getLiveCourseListData(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showLiveCourseListSuccess(entity);
                    } else {
                        fail(entity.getMessage());
                    }
                }, this::fail));
    }

    @Override
    public void getMajorList() {
        sign(false);
        addSubscription(onMain(RetrofitUtil.getDemoApi().getMajorList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showMajorListSuccess(entity);
                    } else {
                        fail(entity.getMessage());
                    }
                }, this::fail));
    }

    @Override
    public void getFreeLive() {
        sign(false);
        addSubscription(onMain(RetrofitUtil.getDemoApi().getFreeLive(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showFreeLiveSuccess(entity);
                    } else {
                        fail(entity.getMessage());
                    }
                }, this::fail));
    }

    @Override
    public void getBanner() {
        sign(false);
        addSubscription(onMain(RetrofitUtil.getDemoApi().getBanner(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showBannerSuccess(entity);
                    } else {
                        fail(entity.getMessage());
                    }
                }, this::fail));
    }

    @Override
    public void getUserUnReadMsg() {
        // The returned id is the same value that was just put in the signed map.
        String userId = sign(true);
        addSubscription(onMain(RetrofitUtil.getDemoApi().getUserUnReadMsg(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showUserUnReadMsg(entity);
                    } else {
                        fail(entity.getMessage());
                    }
                }, this::fail));
    }

    @Override
    public void getPlayHistory() {
        String userId = sign(true);
        addSubscription(onMain(RetrofitUtil.getDemoApi().getPlayHistory(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId))
                .subscribe(entity -> {
                    // A failed history load neither shows a message nor calls applyResult, so it
                    // does not end the refresh on its own.
                    if (entity.isSuccess()) {
                        mView.showHistorySuccess(entity);
                    } else {
                        mView.showHistoryError();
                    }
                }, throwable -> mView.showHistoryError()));
    }
}
