package com.talrivel.newdemo.exam.entity;

import java.util.List;

/**
 * 答题卡：{success, message, entity:{examRecordId, status, cardList:[{questionRecordId, sort, answered, right}]}}，
 * 交卷前 right 为 null
 */
public class ExamCardEntity2 {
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
        private int examRecordId;
        private int status;
        private List<CardBean> cardList;

        public int getExamRecordId() {
            return examRecordId;
        }

        public int getStatus() {
            return status;
        }

        public List<CardBean> getCardList() {
            return cardList;
        }
    }

    public static class CardBean {
        private int questionRecordId;
        /**
         * Position of the question in the paper.
         */
        private int sort;
        private boolean answered;
        /**
         * Boxed so null can mean not yet graded. Unboxing it into a boolean before submission
         * throws a NullPointerException.
         */
        private Boolean right;

        public int getQuestionRecordId() {
            return questionRecordId;
        }

        public int getSort() {
            return sort;
        }

        public boolean isAnswered() {
            return answered;
        }

        public Boolean getRight() {
            return right;
        }
    }
}
