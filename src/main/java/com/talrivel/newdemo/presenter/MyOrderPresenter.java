/*
 * Each method builds its signed parameters through OrderPresenter, which already adds the user id,
 * and passes the call to show.
 */
package com.talrivel.newdemo.presenter;

import android.content.Context;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * 订单页面的请求：我的订单、订单详情、我的优惠券、激活课程；每个页面只调自己那一个，结果交给它的 showDataSuccess
 */
public class MyOrderPresenter extends OrderPresenter<BaseViewI<?>> {

    public MyOrderPresenter(Context context) {
        super(context);
    }

    /**
     * mView is typed BaseViewI<?>, so the unchecked cast is what lets show pass an entity of type
     * E to showDataSuccess. The page must really be a view of that entity type; otherwise the
     * mismatch only shows up at run time, inside the view.
     */
    @SuppressWarnings("unchecked")
    private <E extends BaseBean<?>> void show(Observable<E> call) {
        request(call, entity -> ((BaseViewI<E>) mView).showDataSuccess(entity));
    }

    public void getMyOrder() {
        TreeMap<String, String> p = params();
        show(RetrofitUtil.getDemoApi().getMyOrder(Address.AUTHORIZATION_CODE, sign(p), time(p), userId));
    }

    public void getOrderDetail(String orderNo) {
        // orderNo is both signed and sent. userId is added by params and passed from the field.
        TreeMap<String, String> p = params("orderNo", orderNo);
        show(RetrofitUtil.getDemoApi().getOrderDetail(Address.AUTHORIZATION_CODE, sign(p), time(p), userId, orderNo));
    }

    public void getMyCoupon() {
        TreeMap<String, String> p = params();
        show(RetrofitUtil.getDemoApi().getMyCoupon(Address.AUTHORIZATION_CODE, sign(p), time(p), userId));
    }

    public void activateCourse(String recordId) {
        TreeMap<String, String> p = params("recordId", recordId);
        show(RetrofitUtil.getDemoApi().activateCourse(Address.AUTHORIZATION_CODE, sign(p), time(p), userId, recordId));
    }
}
