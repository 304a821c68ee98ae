/*
 * Holds the newest app version reply: a success flag, a message and an entity with anVersion,
 * anDepict and anUrl. All three are strings. Comparing anVersion with the installed version is
 * left to the caller.
 */
package com.talrivel.newdemo.entity;

/**
 * 最新版本：{success, message, entity:{anVersion, anDepict, anUrl}}
 */
public class VersionCheckEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * anVersion is a string, so ordering versions needs parsing, not a string comparison.
         */
        private String anVersion;
        private String anDepict;
        private String anUrl;

        public String getAnVersion() {
            return anVersion;
        }

        public String getAnDepict() {
            return anDepict;
        }

        public String getAnUrl() {
            return anUrl;
        }
    }
}
