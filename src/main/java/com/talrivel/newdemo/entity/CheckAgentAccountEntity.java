/*
 * Bound payout accounts, reached through the inherited getEntity().
 */
package com.talrivel.newdemo.entity;

import java.util.Map;

/**
 * 推广员已绑定的收款账户：entity 为 账户 id → 账户，未绑定时为 null
 */
public class CheckAgentAccountEntity extends BaseBean<Map<String, CheckAgentAccountEntity.EntityBean>> {

    /**
     * One account; its id is a separate field from the map key.
     */
    public static class EntityBean {
        private int id;
        /** 2 微信，1 支付宝 */
        private int accountType;
        /**
         * The account name or number, stored as a plain string.
         */
        private String account;

        public int getId() {
            return id;
        }

        public int getAccountType() {
            return accountType;
        }

        public String getAccount() {
            return account;
        }
    }
}
