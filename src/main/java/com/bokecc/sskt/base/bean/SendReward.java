package com.bokecc.sskt.base.bean;

/**
 * 奖杯、鲜花、小锤子的接收者
 */
public class SendReward {
    /**
     * Carries only the receiving user.
     */
    private final String userId;

    public SendReward(String userId) { this.userId = userId; }

    public String getUserId() { return userId; }
}
