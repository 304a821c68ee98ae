/*
 * Drives checkout: loads order data for the chosen items, recalculates the price with an activity
 * or coupon, creates the order, pays it and reports the payment result back. Each method signs its
 * parameters with OrderPresenter's params, sign and time helpers. It then sends them with the
 * stored userId and passes the reply to its own view method.
 */
package com.talrivel.newdemo.presenter;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.SubmitOrderContract;
import com.talrivel.newdemo.util.RetrofitUtil;

import java.util.TreeMap;

/**
 * 订单数据、优惠后价格、创建订单、去支付（经支付 SDK）与支付结果
 */
public class SubmitOrderPresenter extends OrderPresenter<SubmitOrderContract.View> {

    public SubmitOrderPresenter(Context context) {
        super(context);
    }

    public void getOrderData(String shopData) {
        TreeMap<String, String> p = params("shopData", shopData);
        request(RetrofitUtil.getDemoApi().getOrderData(Address.AUTHORIZATION_CODE, sign(p), time(p), userId, shopData),
                entity -> mView.showDataSuccess(entity));
    }

    public void getCommodityPrice(String shopData, String activityId, String couponCode) {
        TreeMap<String, String> p = params("shopData", shopData, "activityId", activityId, "couponCode", couponCode);
        request(RetrofitUtil.getDemoApi().getCommodityPrice(Address.AUTHORIZATION_CODE, sign(p), time(p), userId, shopData, activityId, couponCode),
                entity -> mView.showRefreshPriceData(entity));
    }

    public void createAppOrder(String payType, String shopData, String activityId, String couponCode) {
        TreeMap<String, String> p = params("payType", payType, "shopData", shopData, "activityId", activityId, "couponCode", couponCode);
        request(RetrofitUtil.getDemoApi().createAppOrder(Address.AUTHORIZATION_CODE, sign(p), time(p), userId, payType, shopData, activityId, couponCode),
                entity -> mView.showCreatOrderData(entity));
    }

    /**
     * 余额支付由后台直接扣款；其他方式把后台给的 payInfo 交给支付 SDK（在 io 线程），结果记在 sdkResult
     */
    public void goToPay(Activity activity, String orderNo, String payType) {
        TreeMap<String, String> p = params("orderNo", orderNo, "payType", payType);
        request(RetrofitUtil.getDemoApi().goToPay(Address.AUTHORIZATION_CODE, sign(p), time(p), userId, orderNo, payType)
                        .map(entity -> {
                            // When payInfo is null, as for balance payment, the SDK is skipped and
                            // sdkResult stays unset. A failed reply is passed on unchanged.
                            if (entity.isSuccess() && entity.getEntity().getPayInfo() != null) {
                                // payV2 returns a map of result fields, and only resultStatus is
                                // kept for the view to hand to paySuccess.
                                entity.setSdkResult(new PayTask(activity).payV2(entity.getEntity().getPayInfo(), true).get("resultStatus"));
                            }
                            return entity;
                        }),
                entity -> mView.showPayResult(entity));
    }

    /** 把 SDK 的结果交给后台，由后台给出订单是否已支付 */
    public void paySuccess(String orderNo, String resultStatus) {
        TreeMap<String, String> p = params("orderNo", orderNo, "resultStatus", resultStatus);
        request(RetrofitUtil.getDemoApi().paySuccess(Address.AUTHORIZATION_CODE, sign(p), time(p), userId, orderNo, resultStatus),
                entity -> mView.showPaySuccess(entity));
    }
}
