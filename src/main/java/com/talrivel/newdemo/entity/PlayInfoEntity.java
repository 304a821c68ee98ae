package com.talrivel.newdemo.entity;

/**
 * Answer of the play check: may the section be played, and the sign that asks for its play code.
 */
public class PlayInfoEntity {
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
        private boolean play;
        private boolean audition;
        /** 0 可播放，2 有效期已到，3 已停售，其他 需购买 */
        private int needBuy;
        /**
         * sign is passed on, as received, to ask for the section's play code.
         */
        private String sign;

        public boolean isPlay() {
            return play;
        }

        public boolean isAudition() {
            return audition;
        }

        public int getNeedBuy() {
            return needBuy;
        }

        public String getSign() {
            return sign;
        }
    }
}
