/*
 * Holds the memberships a user can buy; the BaseBean entity type here is a List of EntityBean, not
 * a single object.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 可开通的会员：名称、价格、天数
 */
public class UserMemberListEntity extends BaseBean<List<UserMemberListEntity.EntityBean>> {

    public static class EntityBean {
        private int id;
        private String name;
        /**
         * price is a double and days is an int; nothing in this class links the two.
         */
        private double price;
        private int days;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getDays() {
            return days;
        }
    }
}
