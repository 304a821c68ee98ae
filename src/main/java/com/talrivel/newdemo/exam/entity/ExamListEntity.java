package com.talrivel.newdemo.exam.entity;

import java.util.List;

/**
 * 历年真题试卷列表（分页）：{success, message, entity:{page, totalPage, list:[{id, examName, subjectId, year,
 * questionNum, sale（1 收费）, price, buy}]}}
 */
public class ExamListEntity {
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
         * Current page and total page count of the paged list.
         */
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
        private int subjectId;
        private String year;
        private int questionNum;
        /**
         * 1 marks a paid paper, and price applies to it.
         */
        private int sale;
        private double price;
        /**
         * Whether the user already owns this paper.
         */
        private boolean buy;

        public int getId() {
            return id;
        }

        public String getExamName() {
            return examName;
        }

        public int getSubjectId() {
            return subjectId;
        }

        /**
         * Kept as text, exactly as the server sends it.
         */
        public String getYear() {
            return year;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public int getSale() {
            return sale;
        }

        public double getPrice() {
            return price;
        }

        public boolean isBuy() {
            return buy;
        }
    }
}
