/*
 * Holds a two-level tree parsed from the query answer: each major owns its list of subjects, and
 * subjects have no further children.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 专业和科目：{success, message, entity:[{id, subjectName, childSubjectList:[{id, subjectName}]}]}
 */
public class ExamMajorTvEntity {
    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String subjectName;
        /**
         * Null when a major has no subjects in the JSON, so guard before iterating.
         */
        private List<ChildSubjectListBean> childSubjectList;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<ChildSubjectListBean> getChildSubjectList() {
            return childSubjectList;
        }
    }

    /**
     * Declared beside EntityBean rather than inside it, so outside code names it
     * ExamMajorTvEntity.ChildSubjectListBean.
     */
    public static class ChildSubjectListBean {
        private int id;
        private String subjectName;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
