/*
 * Callbacks of ordering and payment, with SubmitOrderEntity as the main payload.
 */
package com.talrivel.newdemo.contract;

import com.talrivel.newdemo.base.BaseViewI;
import com.talrivel.newdemo.entity.CreatOrderEntity;
import com.talrivel.newdemo.entity.GoToPayEntity;
import com.talrivel.newdemo.entity.PayAgainEnity;
import com.talrivel.newdemo.entity.PaySuccessEntity;
import com.talrivel.newdemo.entity.QueryPayTypeEntity;
import com.talrivel.newdemo.entity.RefreshPriceEntity;
import com.talrivel.newdemo.entity.SubmitOrderEntity;

/**
 * 下单与支付：订单数据、优惠后价格、创建订单、去支付、支付结果。各页面只重写自己用到的回调
 */
public interface SubmitOrderContract {

    /**
     * Each added callback is a no-op default, so a page that implements only BaseViewI's abstract
     * methods still compiles; if it forgets to override one it needs, it gets no error, only no
     * update.
     */
    interface View extends BaseViewI<SubmitOrderEntity> {
        default void showRefreshPriceData(RefreshPriceEntity entity) {
        }

        default void showCreatOrderData(CreatOrderEntity entity) {
        }

        default void showPayType(QueryPayTypeEntity entity) {
        }

        default void showPayResult(GoToPayEntity entity) {
        }

        default void showPayAgain(PayAgainEnity enity) {
        }

        default void showPaySuccess(PaySuccessEntity entity) {
        }
    }
}
