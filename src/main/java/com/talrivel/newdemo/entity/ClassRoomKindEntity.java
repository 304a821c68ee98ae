/*
 * Course categories grouped by parent id, as read from the server.
 */
package com.talrivel.newdemo.entity;

import java.util.List;
import java.util.Map;

/**
 * 课程分类：entity 以父分类 id 为键（"0" 为一级分类），值为其下的分类
 */
public class ClassRoomKindEntity {
    private boolean success;
    private String message;
    /**
     * Map keys are strings, so lookups need the parent id as text.
     */
    private Map<String, List<EntityBean>> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<EntityBean>> getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * A string id, matching the string keys of the map.
         */
        private String id;
        private String subjectName;

        /**
         * Lets callers build an entry by hand with just an id and a name.
         */
        public EntityBean(String id, String subjectName) {
            this.id = id;
            this.subjectName = subjectName;
        }

        public String getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
