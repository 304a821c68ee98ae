/*
 * Sends play-record and page-visit reports to the backend without waiting for them. Each call
 * fills the shared ParameterUtils map with the user id, signs it, and sends the signature and the
 * map's timestamp along with the plain fields. The request runs on the RxJava IO scheduler, and
 * the reply or error is only logged. The user id comes from preferences and falls back to
 * Constant.USERDEFAULTID when none is saved.
 */
package com.talrivel.newdemo.util;

import android.util.Log;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;

import java.util.TreeMap;

import io.reactivex.schedulers.Schedulers;

/**
 * 播放记录流水：播放页面定时（Address.INTERVAL_SEND_RECORD）和退出时把已学秒数和位置发给后台
 */
public class RecordStudyTools {
    private static final String TAG = "RecordStudyTools";
    /**
     * Built eagerly, so getInstance needs no locking.
     */
    private static final RecordStudyTools instance = new RecordStudyTools();

    public static RecordStudyTools getInstance() {
        return instance;
    }

    public void savePlayRecordFlow(String courseId, String catalogId, String times, String type, String finish,
                                   String packCourseId, String materialId, String position) {
        String userId = String.valueOf(PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY, Constant.USERDEFAULTID));
        // The params map is static and shared by every request builder, so it is cleared first;
        // otherwise keys left by another request would enter this signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // There is no observeOn, so the log lambdas run on an IO thread; the Disposable is
        // dropped, so a report cannot be cancelled once sent.
        RetrofitUtil.getDemoApi().savePlayRecordFlow(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, courseId, catalogId, times, type, finish, packCourseId, materialId, position)
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> Log.i(TAG, "savePlayRecordFlow " + type + ": " + entity.getMessage()),
                        throwable -> Log.e(TAG, "savePlayRecordFlow " + type, throwable));
    }

    /**
     * 页面访问统计：pageIndex 为页面编号（"1" 首页、"2" 课程详情、"3" 直播详情、"8" 轮播 H5）
     */
    public void savePageCount(String pageIndex) {
        String userId = String.valueOf(PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY, Constant.USERDEFAULTID));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // Same reset, sign and send steps as above, with pageIndex also entering the signed map.
        ParameterUtils.putParams("pageIndex", pageIndex);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        RetrofitUtil.getDemoApi().savePageCount(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, pageIndex)
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> Log.i(TAG, "savePageCount " + pageIndex + ": " + entity.getMessage()),
                        throwable -> Log.e(TAG, "savePageCount " + pageIndex, throwable));
    }
}
