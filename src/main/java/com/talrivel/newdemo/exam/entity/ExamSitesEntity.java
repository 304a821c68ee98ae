package com.talrivel.newdemo.exam.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 考点列表：{success, message, entity:[{id, pointName, questionNum, sonLoresetPoint:[...]}]}，一级考点下挂子考点
 */
public class ExamSitesEntity {
    /**
     * These values must match the item types registered in ExamSitesAdapter, or rows have no
     * layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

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

    /**
     * Expanding uses the sub items held by AbstractExpandableItem, not sonLoresetPoint. Children
     * appear only once they are added there.
     */
    public static class EntityBean extends AbstractExpandableItem<SonLoresetPointBean> implements MultiItemEntity {
        private int id;
        private String pointName;
        private int questionNum;
        private List<SonLoresetPointBean> sonLoresetPoint;

        public int getId() {
            return id;
        }

        public String getPointName() {
            return pointName;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public List<SonLoresetPointBean> getSonLoresetPoint() {
            return sonLoresetPoint;
        }

        @Override
        public int getItemType() {
            // Fixed type, so every top-level point binds through the level 0 branch.
            return TYPE_LEVEL_0;
        }
    }

    public static class SonLoresetPointBean implements MultiItemEntity {
        private int id;
        private String pointName;
        private int questionNum;

        public int getId() {
            return id;
        }

        public String getPointName() {
            return pointName;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        @Override
        public int getItemType() {
            // Fixed type, so every sub-point binds through the indented branch.
            return TYPE_LEVEL_1;
        }
    }
}
