/*
 * Wraps the payment result through BaseBean typed on EntityBean, whose status string reads "PAID"
 * once the order is paid.
 */
package com.talrivel.newdemo.entity;

/**
 * 支付结果：后台订单状态，PAID 为已支付
 */
public class PaySuccessEntity extends BaseBean<PaySuccessEntity.EntityBean> {

    public static class EntityBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
