/*
 * Reply whose entity is a bare int count of unread messages, so an entity missing from the reply
 * reads as 0.
 */
package com.talrivel.newdemo.entity;

/**
 * 未读消息数
 */
public class UserUnreadMsgEntity {
    private boolean success;
    private String message;
    private int entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getEntity() {
        return entity;
    }
}
