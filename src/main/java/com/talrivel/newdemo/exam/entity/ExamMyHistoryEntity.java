package com.talrivel.newdemo.exam.entity;

import java.util.List;

/**
 * 我的考试记录列表（分页）：{success, message, entity:{page, totalPage, list:[...]}}；
 * type 1 考点练习，2 错题再练，3 历年真题，4 自由组卷，5 随堂练习；status 0 未交卷，1 已交卷
 */
public class ExamMyHistoryEntity {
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
        private int page;
        private int totalPage;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private int id;
        private String examName;
        /**
         * 1 point practice, 2 wrong-question retry, 3 past papers, 4 free paper, 5 in-class
         * practice.
         */
        private int type;
        /**
         * 0 means not submitted yet, 1 means submitted.
         */
        private int status;
        private double score;
        /**
         * score and totalScore are doubles, so partial points such as 7.5 survive.
         */
        private double totalScore;
        private int accuracy;
        private int examTime;
        private String createTime;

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

        public double getScore() {
            return score;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public int getExamTime() {
            return examTime;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
