/*
 * Holds the data for confirming an order inside the BaseBean envelope: the item name, a price
 * group, the account balance and the coupons that can be used. The prices and balance are doubles.
 * Only the coupon items are Serializable.
 */
package com.talrivel.newdemo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单确认数据：商品名、价格（原价、会员价、实付）、账户余额、可用优惠券
 */
public class SubmitOrderEntity extends BaseBean<SubmitOrderEntity.EntityBean> {

    public static class EntityBean {
        private String commodityName;
        /**
         * The three prices stay separate here: price, memberPrice and realPrice. Nothing in this
         * class computes one from the others.
         */
        private OrderPriceBean orderPrice;
        private double accountBalance;
        /**
         * couponCodeList has no null guard, so a reply without coupons can leave it null instead
         * of empty.
         */
        private List<CouponCodeListBean> couponCodeList;

        public String getCommodityName() {
            return commodityName;
        }

        public OrderPriceBean getOrderPrice() {
            return orderPrice;
        }

        public double getAccountBalance() {
            return accountBalance;
        }

        public List<CouponCodeListBean> getCouponCodeList() {
            return couponCodeList;
        }

        public static class OrderPriceBean {
            private double price;
            private double memberPrice;
            private double realPrice;

            public double getPrice() {
                return price;
            }

            public double getMemberPrice() {
                return memberPrice;
            }

            public double getRealPrice() {
                return realPrice;
            }
        }

        /**
         * Serializable lets a coupon item travel in an Intent extra or a Bundle. EntityBean and
         * OrderPriceBean do not implement it, so they cannot travel that way.
         */
        public static class CouponCodeListBean implements Serializable {
            private String couponCode;
            private String couponName;

            public String getCouponCode() {
                return couponCode;
            }

            public String getCouponName() {
                return couponName;
            }
        }
    }
}
