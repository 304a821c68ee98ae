/*
 * Holds a parsed coupon answer: a status pair and a list of coupons, each with an id, name, kind,
 * value and end time.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * Coupons a course offers.
 */
public class CourseCouponEntity {
    private boolean success;
    private String message;
    /**
     * Null when the JSON omits entity, so guard before iterating.
     */
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String name;
        /** 1 折扣券，其他 定额券 */
        private int type;
        /** 折扣券为折数，定额券为减免金额 */
        private String limitAtion;
        private String endTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getLimitAtion() {
            return limitAtion;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
