/*
 * Holds the user's profile reply: a success flag, a message and an entity with eight string fields
 * that are read only.
 */
package com.talrivel.newdemo.entity;

/**
 * 个人资料：{success, message, entity:{nickname, realName, sex, mobile, email, sign, birthday, avatar}}
 */
public class UserInfoEntity {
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
        private String nickname;
        private String realName;
        /**
         * sex is a string, not an enum or int; this class does not fix its values.
         */
        private String sex;
        private String mobile;
        private String email;
        private String sign;
        /**
         * birthday stays a raw string, with no date parsing here.
         */
        private String birthday;
        /**
         * avatar is a plain string and is returned exactly as the reply gave it.
         */
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getRealName() {
            return realName;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getSign() {
            return sign;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
