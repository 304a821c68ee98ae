/*
 * Carries one page of settlement records inside the BaseBean envelope, with EntityBean as its
 * entity type. totalCount and settlementList come together in the same reply. The nested
 * SettlementListBean is also the entity type of SettlementIncomeEntity, so changing its fields
 * changes how both replies are read.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 结算记录（分页）：{entity:{totalCount, settlementList:[{id, price, accountType, account, state, createTime}]}}
 */
public class SettlementListEntity extends BaseBean<SettlementListEntity.EntityBean> {

    public static class EntityBean {
        /**
         * totalCount is a separate number from the reply and is not derived from
         * settlementList.size().
         */
        private int totalCount;
        private List<SettlementListBean> settlementList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<SettlementListBean> getSettlementList() {
            return settlementList;
        }

        public static class SettlementListBean {
            private int id;
            /**
             * price is a double, so adding several prices together can pick up binary rounding
             * error.
             */
            private double price;
            private int accountType;
            private String account;
            /**
             * state is a string, not an int code; this class does not list its values.
             */
            private String state;
            private String createTime;

            public int getId() {
                return id;
            }

            public double getPrice() {
                return price;
            }

            public int getAccountType() {
                return accountType;
            }

            public String getAccount() {
                return account;
            }

            public String getState() {
                return state;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
