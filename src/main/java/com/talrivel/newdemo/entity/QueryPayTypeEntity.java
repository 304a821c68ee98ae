package com.talrivel.newdemo.entity;

/**
 * 可用支付方式（SubmitOrderContract.View.showPayType 的参数）
 */
public class QueryPayTypeEntity extends BaseBean<Object> {
}
