/*
 * Models a live course catalog answer: a success flag, a message and a list of chapters, each
 * carrying its own lesson list. Chapter and lesson beans both implement the adapter library's
 * MultiItemEntity and report a fixed item type, 0 for a chapter and 1 for a lesson, so one list
 * can hold both kinds of row. Chapters also extend AbstractExpandableItem typed on Child, so
 * lessons can be shown folded under their chapter.
 */
package com.talrivel.newdemo.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 直播课目录：章节及其下的直播课时
 */
public class LiveCourseDetailCatalogEntity {
    /**
     * Item type codes returned by getItemType; they must stay distinct, since the multi-type
     * adapter picks a row layout by this value.
     */
    public static final int TYPE_CHAPTER = 0;
    public static final int TYPE_LESSON = 1;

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

    public static class EntityBean extends AbstractExpandableItem<Child> implements MultiItemEntity {
        private int id;
        private String catalogName;
        /**
         * Lessons as received; this list is separate from the sub-item list inherited from
         * AbstractExpandableItem.
         */
        private List<Child> childCourseCatalogList;

        public int getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public List<Child> getChildCourseCatalogList() {
            return childCourseCatalogList;
        }

        @Override
        public int getItemType() {
            return TYPE_CHAPTER;
        }
    }

    public static class Child implements MultiItemEntity {
        private int id;
        private String catalogName;
        private String lessonStartTime;
        /** 1 直播中，2 未开始，3 已结束 */
        private int livePlayState;
        private int replay;
        private int sort;

        public int getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getLessonStartTime() {
            return lessonStartTime;
        }

        public int getLivePlayState() {
            return livePlayState;
        }

        public int getReplay() {
            return replay;
        }

        public int getSort() {
            return sort;
        }

        /**
         * The only setter in these beans, so sort is the one lesson value that can be changed
         * after reading.
         */
        public void setSort(int sort) {
            this.sort = sort;
        }

        @Override
        public int getItemType() {
            return TYPE_LESSON;
        }
    }
}
