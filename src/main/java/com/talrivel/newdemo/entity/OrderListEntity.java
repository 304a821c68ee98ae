/*
 * Models the my-orders answer through BaseBean typed on EntityBean, whose list holds OrderBean
 * rows; a single order's detail is read as the same OrderBean. Amounts are doubles, while statuses
 * and times are strings, so callers parse them or compare them as text.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 我的订单：{entity:{list:[订单]}}；单个订单的详情也是 OrderBean
 */
public class OrderListEntity extends BaseBean<OrderListEntity.EntityBean> {

    public static class EntityBean {
        private List<OrderBean> list;

        public List<OrderBean> getList() {
            return list;
        }
    }

    /**
     * One order, shared by the list rows and the order detail.
     */
    public static class OrderBean {
        private int id;
        private String orderNo;
        private String orderType;
        private String shopData;
        private String commodityName;
        private String payType;
        /** UNPAID 待支付，PAID 已支付 */
        private String status;
        /**
         * Three separate amounts; none is computed from the others in this class.
         */
        private double sumPrice;
        private double yhPrice;
        private double realPrice;
        private String couponName;
        private String createTime;
        private String payTime;

        public int getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getShopData() {
            return shopData;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getPayType() {
            return payType;
        }

        /**
         * Compare with "UNPAID" or "PAID" using equals; a null status matches neither.
         */
        public String getStatus() {
            return status;
        }

        public double getSumPrice() {
            return sumPrice;
        }

        public double getYhPrice() {
            return yhPrice;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }
    }
}
