/*
 * Holds Zego connection values. The long app id and byte-array sign match the parameter types of
 * ZGBaseHelper.initZegoSDK.
 */
package com.bokecc.stream.bean;

public class CCZegoInfo {
    private long zegoAppId;
    private byte[] zegoAppSign;
    private String zegoToken, zegoStreamId;

    public long getZegoAppId() { return zegoAppId; }
    public void setZegoAppId(long zegoAppId) { this.zegoAppId = zegoAppId; }
    /**
     * Returns the stored array itself, so a caller's changes to it alter this object.
     */
    public byte[] getZegoAppSign() { return zegoAppSign; }
    public void setZegoAppSign(byte[] zegoAppSign) { this.zegoAppSign = zegoAppSign; }
    public String getZegoToken() { return zegoToken; }
    public void setZegoToken(String zegoToken) { this.zegoToken = zegoToken; }
    public String getZegoStreamId() { return zegoStreamId; }
    public void setZegoStreamId(String zegoStreamId) { this.zegoStreamId = zegoStreamId; }
}
