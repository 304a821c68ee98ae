/*
 * Models the question-and-answer answers, which share one shape. The entity carries paging through
 * hasNextPage and list. Depending on the call, it also holds either a question with its comments
 * in list, or earnings totals with earning rows in list. All rows use the same ItemBean, so fields
 * a call does not send keep their defaults: null, 0 or false.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 问答：我的提问、问题详情（question 与评论 list）、问答收益（allGains、readyCash 与收益 list），都分页
 */
public class QuestionEntity {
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
        private boolean hasNextPage;
        private List<ItemBean> list;
        /**
         * Filled by the question detail answer; other answers leave it null.
         */
        private ItemBean question;
        /**
         * Earnings totals as doubles; both read 0.0 when the answer does not send them.
         */
        private double allGains;
        private double readyCash;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ItemBean> getList() {
            return list;
        }

        public ItemBean getQuestion() {
            return question;
        }

        public double getAllGains() {
            return allGains;
        }

        public double getReadyCash() {
            return readyCash;
        }
    }

    public static class ItemBean {
        private int id;
        private String title;
        private String content;
        private String userName;
        private String teacherName;
        private String createTime;
        private int commentNum;
        private int likeNum;
        private boolean like;
        /**
         * A double that reads 0.0 when the row carries no price.
         */
        private double price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUserName() {
            return userName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public boolean isLike() {
            return like;
        }

        public double getPrice() {
            return price;
        }
    }
}
