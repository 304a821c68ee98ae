package com.talrivel.newdemo.entity;

/**
 * 再次支付（SubmitOrderContract.View.showPayAgain 的参数）
 */
public class PayAgainEnity extends BaseBean<Object> {
}
