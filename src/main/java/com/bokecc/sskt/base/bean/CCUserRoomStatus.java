/*
 * Holds a user id and name set through setters.
 */
package com.bokecc.sskt.base.bean;

public class CCUserRoomStatus {
    private String userId, userName;

    public void setUserId(String userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
}
