/*
 * Pairs a user id with an int custom value, both read and written through plain accessors.
 */
package com.bokecc.sskt.base.bean;

public class CCCustomBean {
    private String userId;
    private int custom;
    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
