/*
 * Models an answer whose payload is a single string: a success flag, a message and the entity
 * text, all read through getters.
 */
package com.talrivel.newdemo.entity;

/**
 * 只带一段文字结果的应答：{success, message, entity}
 */
public class PublicStringEntity {
    private boolean success;
    private String message;
    private String entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getEntity() {
        return entity;
    }
}
