package com.talrivel.newdemo.entity;

/**
 * 提交结算申请的回答：entity 为新建的结算记录
 */
public class SettlementIncomeEntity extends BaseBean<SettlementListEntity.EntityBean.SettlementListBean> {
}
