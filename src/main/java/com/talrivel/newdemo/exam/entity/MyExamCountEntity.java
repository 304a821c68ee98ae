package com.talrivel.newdemo.exam.entity;

/**
 * 我的考试统计：{success, message, entity:{lastSelectSubjectIds, totalCount, examCount, averageScore,
 * averagePrecision, rank, custom（自由组卷可选题数，逗号分隔）}}
 */
public class MyExamCountEntity {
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
        private String lastSelectSubjectIds;
        /**
         * All counts are strings and are shown as sent. averagePrecision is also parsed as a
         * number by the main page.
         */
        private String totalCount;
        private String examCount;
        private String averageScore;
        private String averagePrecision;
        private String rank;
        /**
         * Comma-separated question counts offered for a free paper.
         */
        private String custom;

        public String getLastSelectSubjectIds() {
            return lastSelectSubjectIds;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getExamCount() {
            return examCount;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public String getAveragePrecision() {
            return averagePrecision;
        }

        public String getRank() {
            return rank;
        }

        public String getCustom() {
            return custom;
        }
    }
}
