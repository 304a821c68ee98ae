/*
 * Serves the course detail sub-pages: loading the detail, listing and taking coupons, free or
 * member sign-up, and paged comments. Requests that need a user id read it from preferences, and
 * each request is signed through AccountRequests with the same values it sends. Most failures go
 * to showDataError, but the coupon list and comment calls use view callbacks of their own instead
 * of showing a message.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BasePresenter;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.CourseDetailContract;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 课程详情的子页：课程详情、优惠券（列表、领取）、免费 / 会员报名、评论分页
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> {

    public CourseDetailPresenter(Context context) {
        mContext = context;
    }

    private String userId() {
        // The stored id is an int and is sent as its decimal string.
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    public void getCourseDetail(String courseId) {
        String userId = userId();
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "courseId", courseId);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getCourseDetail(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, courseId), entity -> {
            if (entity.isSuccess()) {
                mView.showCourseDetailData(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    public void getCourseCouponList(String courseId) {
        String userId = userId();
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "courseId", courseId);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getCourseCouponList(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, courseId), entity -> {
            if (entity.isSuccess()) {
                mView.setCourseCoupon(entity.getEntity());
            } else {
                // A coupon list failure, whether from the server or the network, only calls
                // applyResult and shows no message.
                mView.applyResult();
            }
        }, message -> mView.applyResult()));
    }

    public void takeCourseCoupon(int couponId) {
        String userId = userId();
        String id = String.valueOf(couponId);
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "couponId", id);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().takeCourseCoupon(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, id), entity -> {
            if (entity.isSuccess()) {
                mView.takeCouponSuccess();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, mView::showDataError));
    }

    /**
     * 免费（FREE）或会员（MEMBER）报名；orderItems 为 "课程id-ORDER_COURSE-1"
     */
    public void createFreeOrder(String type, String orderItems, String source, boolean isClass) {
        String userId = userId();
        // Sent as the text true or false.
        String classFlag = String.valueOf(isClass);
        TreeMap<String, String> p = AccountRequests.params("userId", userId, "type", type, "orderItems", orderItems,
                "source", source, "isClass", classFlag);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().createCourseFreeOrder(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), userId, type, orderItems, source, classFlag), entity -> {
            // On failure the message is shown first, and showBuyFeeResult still runs with false,
            // so the view gets a result either way.
            if (!entity.isSuccess()) {
                mView.showDataError(entity.getMessage());
            }
            mView.showBuyFeeResult(entity.isSuccess());
        }, mView::showDataError));
    }

    public void getCourseComment(String courseId, String catalogId, String page) {
        TreeMap<String, String> p = AccountRequests.params("courseId", courseId, "catalogId", catalogId, "page", page);
        addSubscription(AccountRequests.request(RetrofitUtil.getDemoApi().getCourseComment(Address.AUTHORIZATION_CODE,
                AccountRequests.sign(p), AccountRequests.time(p), courseId, catalogId == null ? "" : catalogId, page), entity -> {
            if (entity.isSuccess()) {
                // Both comment callbacks receive the same entity, and the second also gets the
                // page number, so page must hold a decimal integer. In RxJava 2, an exception
                // thrown in this consumer goes to the error consumer, which shows the comment
                // error state.
                mView.showCourseFeedBackData(entity);
                mView.showCourseFeedBackData2(entity, Integer.parseInt(page));
            } else {
                mView.showCourseFeedBackData2Error();
            }
        }, message -> mView.showCourseFeedBackData2Error()));
    }
}
