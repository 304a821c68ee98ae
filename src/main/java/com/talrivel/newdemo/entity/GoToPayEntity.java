/*
 * Types the pay answer through BaseBean and adds one local field for the SDK outcome.
 */
package com.talrivel.newdemo.entity;

/**
 * 去支付：余额支付时订单已付（status PAID）；否则 payInfo 交给支付 SDK，sdkResult 记下 SDK 的 resultStatus
 */
public class GoToPayEntity extends BaseBean<GoToPayEntity.EntityBean> {
    /**
     * transient keeps Java serialization and default Gson from touching it, so only the setter
     * fills it.
     */
    private transient String sdkResult;

    public String getSdkResult() {
        return sdkResult;
    }

    public void setSdkResult(String sdkResult) {
        this.sdkResult = sdkResult;
    }

    public static class EntityBean {
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
