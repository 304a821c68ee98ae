/*
 * Loads details for live and small-class courses, fetches the play code for a live lesson, and
 * places free enrollment orders. The two detail requests differ only in the API method and share
 * showDetail for their result. The detail calls take the user id as an argument, while play code
 * and free order read it from preferences at call time. Every request is signed through
 * AccountRequests. A server refusal or a request error ends in showDataError with the message
 * passed on unchanged.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.LiveCourseDetailContract;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * 直播课、小班课详情；登录失效时后台的提示即 R.string.logout 的文字，原样交给 showDataError
 */
public class LiveCourseDetailPresenter extends BasePresenter<LiveCourseDetailContract.View> {

    public LiveCourseDetailPresenter(Context context) {
        mContext = context;
    }

    /**
     * userId and courseId are converted to strings separately for the signature and for the
     * request. Both conversions give the same decimal text.
     */
    public void getClassroomLiveDetail(int userId, int courseId) {
        TreeMap<String, String> p = AccountRequests.params("userId", String.valueOf(userId), "courseId", String.valueOf(courseId));
        showDetail(RetrofitUtil.getDemoApi().getClassroomLiveDetail(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), String.valueOf(userId), String.valueOf(courseId)));
    }

    /**
     * Same parameters and result path as the classroom call; only the API method differs.
     */
    public void getLiveDetailData(int userId, int courseId) {
        TreeMap<String, String> p = AccountRequests.params("userId", String.valueOf(userId), "courseId", String.valueOf(courseId));
        showDetail(RetrofitUtil.getDemoApi().getLiveDetailData(Address.AUTHORIZATION_CODE, AccountRequests.sign(p),
                AccountRequests.time(p), String.valueOf(userId), String.valueOf(courseId)));
    }

    /**
     * Both detail calls end here, so the view gets the same showDataSuccess for either kind of
     * course.
     */
    private void showDetail(Observable<LiveCourseDetailEntity> call) {
        addSubscription(AccountRequests.request(call, entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    /**
     * Signs the stored user id together with the four ids as given. On success the entity goes to
     * onPlayCodeSuccess, not showDataSuccess.
     */
    public void getVideoPlayCode(String courseId, String catalogId, String packCourseId, String prevCatalogId) {
        String userId = userId();
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "courseId", courseId, "catalogId", catalogId,
                "packCourseId", packCourseId, "prevCatalogId", prevCatalogId);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getLivePlayCode(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, courseId, catalogId, packCourseId, prevCatalogId), entity -> {
            if (entity.isSuccess()) {
                mView.onPlayCodeSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    /**
     * 免费报名；orderItems 为 "课程id-ORDER_COURSE-1"
     */
    public void createFreeOrder(String type, String orderItems, String source) {
        // orderItems follows the format in the comment above; for example, course 12 gives
        // "12-ORDER_COURSE-1".
        String userId = userId();
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "type", type, "orderItems", orderItems, "source", source);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().createLiveFreeOrder(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, type, orderItems, source), entity -> {
            if (entity.isSuccess()) {
                // showBuyFeeResult takes no argument, so only the fact of success reaches the
                // view.
                mView.showBuyFeeResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    /**
     * Read on each call with no default passed to getInt, so the id sent depends on what
     * preferences hold at that moment.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }
}
