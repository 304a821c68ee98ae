/*
 * Holds a two-level subject tree: each EntityBean has an id, a name and a childList of chilllBean.
 * The top-level entity is a list. Only chilllBean implements Serializable, so a child can go into
 * an Intent extra but a parent cannot.
 */
package com.talrivel.newdemo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 职业（考试方向）及其下的科目：{success, message, entity:[{id, subjectName, childList:[{id, subjectName}]}]}
 */
public class VocationNewEntity {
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
         * childList has no null guard and can be null for a parent with no children.
         */
        private List<chilllBean> childList;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<chilllBean> getChildList() {
            return childList;
        }
    }

    /**
     * A child needs only id and subjectName. Being Serializable lets one child be passed between
     * screens.
     */
    public static class chilllBean implements Serializable {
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
