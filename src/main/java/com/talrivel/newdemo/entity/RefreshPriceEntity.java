/*
 * Holds the price after a coupon is applied, through BaseBean typed on EntityBean: the summed
 * discount and the summed amount to pay, both as doubles.
 */
package com.talrivel.newdemo.entity;

/**
 * 使用优惠券后的价格：优惠金额与实付金额
 */
public class RefreshPriceEntity extends BaseBean<RefreshPriceEntity.EntityBean> {

    public static class EntityBean {
        private double sumDiscountPrice;
        private double sumRealPrice;

        public double getSumDiscountPrice() {
            return sumDiscountPrice;
        }

        public double getSumRealPrice() {
            return sumRealPrice;
        }
    }
}
