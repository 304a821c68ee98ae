/*
 * Exposes the exercise lookup read-only: a status pair plus at most one exam, so no list handling
 * is needed.
 */
package com.talrivel.newdemo.entity;

/**
 * 随堂练习：{success, message, entity:{id（考试记录id）, examName, scorePercent（设定得分率）}}；该章节没有练习时 entity 为 null
 */
public class ExamForCourseEntity {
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
        private int id;
        private String examName;
        /**
         * The target score rate arrives as text, so comparing it with a result needs a numeric
         * parse.
         */
        private String scorePercent;

        public int getId() {
            return id;
        }

        public String getExamName() {
            return examName;
        }

        public String getScorePercent() {
            return scorePercent;
        }
    }
}
