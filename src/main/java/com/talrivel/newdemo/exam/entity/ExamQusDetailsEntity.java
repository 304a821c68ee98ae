package com.talrivel.newdemo.exam.entity;

/**
 * 开始考试：{success, message, entity:{id, examName, type, status, examTime（已用秒数）, limitTime（分钟，0 不限）, questionNum}}
 */
public class ExamQusDetailsEntity {
    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Lets a caller replace the server message before passing the entity on.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String examName;
        private int type;
        private int status;
        /**
         * Seconds already used on this record.
         */
        private int examTime;
        /**
         * Minutes, where 0 means no limit. A 30 minute limit with examTime 600 leaves 1800 - 600 =
         * 1200 seconds.
         */
        private int limitTime;
        private int questionNum;

        public int getId() {
            return id;
        }

        public String getExamName() {
            return examName;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getExamTime() {
            return examTime;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public int getQuestionNum() {
            return questionNum;
        }
    }
}
