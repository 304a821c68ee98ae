package com.talrivel.newdemo.exam.entity;

import java.util.List;

/**
 * 一页试题：{success, message, entity:{page, totalPage, examRecord, questionList}}。
 * type 1（答题）不带答案；type 2（解析）带正确答案、解析和得分。
 */
public class ExamQuestionEntity {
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
        private ExamRecordBean examRecord;
        private List<QuestionBean> questionList;

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public ExamRecordBean getExamRecord() {
            return examRecord;
        }

        public List<QuestionBean> getQuestionList() {
            return questionList;
        }
    }

    public static class ExamRecordBean {
        private int id;
        private String examName;
        private int status;
        private double score;
        private double totalScore;
        private int accuracy;
        private int examTime;

        public int getId() {
            return id;
        }

        public String getExamName() {
            return examName;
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
    }

    /** qstType: 1 单选，2 多选，3 判断 */
    public static class QuestionBean {
        private int questionRecordId;
        /**
         * 1 single choice, 2 multiple choice, 3 true or false.
         */
        private int qstType;
        private String qstContent;
        private String qstImg;
        private double score;
        private List<OptionBean> options;
        /**
         * The only mutable field, so a local answer can be kept on the question before it is
         * saved.
         */
        private String userAnswer;
        /**
         * Kept as a String, unlike the boolean right.
         */
        private String isAsr;
        /**
         * Analysis, right and userScore are only filled for type 2. In type 1 they stay null,
         * false and 0.
         */
        private String qstAnalyze;
        private boolean right;
        private double userScore;

        public int getQuestionRecordId() {
            return questionRecordId;
        }

        public int getQstType() {
            return qstType;
        }

        public String getQstContent() {
            return qstContent;
        }

        public String getQstImg() {
            return qstImg;
        }

        public double getScore() {
            return score;
        }

        public List<OptionBean> getOptions() {
            return options;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public String getIsAsr() {
            return isAsr;
        }

        public String getQstAnalyze() {
            return qstAnalyze;
        }

        public boolean isRight() {
            return right;
        }

        public double getUserScore() {
            return userScore;
        }
    }

    public static class OptionBean {
        /**
         * Option label, shown beside optContent.
         */
        private String optOrder;
        private String optContent;

        public String getOptOrder() {
            return optOrder;
        }

        public String getOptContent() {
            return optContent;
        }
    }
}
