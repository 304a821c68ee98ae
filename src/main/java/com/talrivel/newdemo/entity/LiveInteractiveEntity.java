/*
 * Models the answer that lists the study groups bound to a course: a success flag, a message and a
 * list of groups, each with an id, a name, a topic count and an image map.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * Classes (study groups) bound to a course.
 */
public class LiveInteractiveEntity {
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
        /**
         * The group id is a String, unlike the int ids of the course beans, so compare it with
         * equals.
         */
        private String id;
        private String name;
        private int topicCount;
        /**
         * Reuses CourseDetailEntity's image bean instead of defining its own.
         */
        private CourseDetailEntity.ImageMapBean imageMap;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public CourseDetailEntity.ImageMapBean getImageMap() {
            return imageMap;
        }
    }
}
