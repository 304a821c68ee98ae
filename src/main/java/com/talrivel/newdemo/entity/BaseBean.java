package com.talrivel.newdemo.entity;

/**
 * Common answer of the backend with a typed entity: {success, message, entity}.
 */
public class BaseBean<T> {
    /**
     * T is the payload type, such as Integer for a count or AgentUserListBean for a page.
     */
    private boolean success;
    private String message;
    private T entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getEntity() {
        return entity;
    }
}
