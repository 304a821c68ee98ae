/*
 * Models the common backend answer: a success flag, a message, a status, a session id and a small
 * entity with a user id and nickname. Only the message has a setter, so callers can replace the
 * text they show while every other value stays as received.
 */
package com.talrivel.newdemo.entity;

/**
 * Common answer of the backend: {success, message, status, sessionId, entity:{id, nickname}}.
 */
public class PublicEntity {
    private boolean success;
    private String message;
    /**
     * The status is text, not a number, so compare it with equals.
     */
    private String status;
    private String sessionId;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
