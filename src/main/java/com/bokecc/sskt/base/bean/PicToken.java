/*
 * Holds upload credential fields that are filled one by one through setters. Every field, expire
 * included, is a String and starts null.
 */
package com.bokecc.sskt.base.bean;

/**
 * 聊天图片上传凭证
 */
public class PicToken {
    private String accessid, callback, dir, expire, host, policy, signature, mediaCDNUrl;

    public void setAccessid(String accessid) { this.accessid = accessid; }
    public void setCallback(String callback) { this.callback = callback; }
    public void setDir(String dir) { this.dir = dir; }
    public void setExpire(String expire) { this.expire = expire; }
    public void setHost(String host) { this.host = host; }
    public void setPolicy(String policy) { this.policy = policy; }
    public void setSignature(String signature) { this.signature = signature; }
    /**
     * The setter name differs from the field it fills, which is mediaCDNUrl.
     */
    public void setnMediaCDNUrl(String mediaCDNUrl) { this.mediaCDNUrl = mediaCDNUrl; }
}
