/*
 * Binds the generic BaseBean to EntityBean, so the wrapped payload is typed as this nested class.
 */
package com.talrivel.newdemo.entity;

/**
 * 新建的订单：订单号与实付金额
 */
public class CreatOrderEntity extends BaseBean<CreatOrderEntity.EntityBean> {

    public static class EntityBean {
        private String orderNo;
        private double realPrice;

        public String getOrderNo() {
            return orderNo;
        }

        public double getRealPrice() {
            return realPrice;
        }
    }
}
