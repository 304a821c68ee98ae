/*
 * Drives the course play page: it loads the course detail and directory, asks whether a lesson may
 * be played, and fetches the lesson's play code. All four methods share the AccountRequests
 * request path and read the user id from preferences at call time. The two play steps fail the
 * same way: checkPlayError resets the view, then showDataError shows either the server's message
 * or the shared network message.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.CourseDirPlayContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 课程详情页：课程详情、目录，小节能否播放，取小节的播放码
 */
public class CourseDirPlayPresenter extends BasePresenter<CourseDirPlayContract.View> {

    public CourseDirPlayPresenter(Context context) {
        mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    public void getCourseDetail(String courseId) {
        String userId = userId();
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "courseId", courseId);
        // Same request and handling as the detail load in CourseDetailPresenter.
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getCourseDetail(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, courseId), entity -> {
            if (entity.isSuccess()) {
                mView.showCourseDetailData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    public void getCourseDirectory(String courseId, String packageId) {
        String userId = userId();
        // packageId goes into both the signed map and the call as given, so a null one is signed
        // as an empty string.
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "courseId", courseId, "packageId", packageId);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getCourseDirectory(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, courseId, packageId), entity -> {
            if (entity.isSuccess()) {
                mView.showCourseDirData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    public void checkPlay(String packCourseId, String catalogId, String courseId, String prevCatalogId) {
        String userId = userId();
        // prevCatalogId is sent alongside catalogId. As with every value here, a null is signed as
        // an empty string but is passed to the call as null.
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "packCourseId", packCourseId,
                "catalogId", catalogId, "courseId", courseId, "prevCatalogId", prevCatalogId);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().checkPlay(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, packCourseId, catalogId, courseId, prevCatalogId), entity -> {
            if (entity.isSuccess()) {
                mView.checkPlaySuccess(entity);
            } else {
                // checkPlayError comes before the message in both failure paths, so the view
                // resets before the error is shown.
                mView.checkPlayError();
                mView.showDataError(entity.getMessage());
            }
        }, message -> {
            mView.checkPlayError();
            mView.showDataError(message);
        }));
    }

    public void getVideoPlayCode(String playSign) {
        String userId = userId();
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "playSign", playSign);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getVideoPlayCode(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, playSign), entity -> {
            if (entity.isSuccess()) {
                mView.onPlayCodeSuccess(entity);
            } else {
                // A failed play-code lookup reuses checkPlayError, so the view treats it the same
                // as a refused playback.
                mView.checkPlayError();
                mView.showDataError(entity.getMessage());
            }
        }, message -> {
            mView.checkPlayError();
            mView.showDataError(message);
        }));
    }
}
