/*
 * Holds the home page course sections: hot live courses, choice courses, hot courses and small
 * classes. Each list item keeps its course data one level down, inside dataTypeMap. The four list
 * getters swap a missing list for an empty one, so callers can iterate without a null check. Items
 * still need a null check on dataTypeMap and imageMap. DataTypeMapBean and ImageMapBean are
 * top-level nested classes shared by all four item types.
 */
package com.talrivel.newdemo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页课程：热门直播、小班课、精选课程、热门课程；每项的课程信息在 dataTypeMap 中
 */
public class StudyNewEntity {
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
        private List<HotLiveCourseListBean> hotLiveCourseList;
        private List<ChoiceCourseListBean> choiceCourseList;
        private List<HotCourseListBean> hotCourseList;
        private List<SmallClassListBean> smallClassList;

        /** 没有的列表按空列表给出 */
        public List<HotLiveCourseListBean> getHotLiveCourseList() {
            // The new empty list is stored back into the field. Later calls therefore return that
            // same instance, and anything a caller adds to it stays there.
            return hotLiveCourseList == null ? hotLiveCourseList = new ArrayList<>() : hotLiveCourseList;
        }

        public List<ChoiceCourseListBean> getChoiceCourseList() {
            return choiceCourseList == null ? choiceCourseList = new ArrayList<>() : choiceCourseList;
        }

        public List<HotCourseListBean> getHotCourseList() {
            return hotCourseList == null ? hotCourseList = new ArrayList<>() : hotCourseList;
        }

        public List<SmallClassListBean> getSmallClassList() {
            return smallClassList == null ? smallClassList = new ArrayList<>() : smallClassList;
        }

        /**
         * Shared parent of the four item types. Only HotCourseListBean adds a field of its own;
         * the other three differ from it only by type.
         */
        public static class CourseBean {
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }
        }

        public static class HotLiveCourseListBean extends CourseBean {
        }

        public static class ChoiceCourseListBean extends CourseBean {
        }

        public static class SmallClassListBean extends CourseBean {
        }

        public static class HotCourseListBean extends CourseBean {
            /**
             * status exists only on hot course items. Its values are not defined here.
             */
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }

    /**
     * Course data shared by every list item type. A reply with no dataTypeMap leaves
     * getDataTypeMap() returning null.
     */
    public static class DataTypeMapBean {
        private int id;
        private String courseTypeKey;
        private String courseName;
        private String teacherName;
        /**
         * liveBeginTime stays a raw string and is not parsed here.
         */
        private String liveBeginTime;
        /**
         * realPrice is a double, and a missing value reads as 0.0.
         */
        private double realPrice;
        private ImageMapBean imageMap;

        public int getId() {
            return id;
        }

        public String getCourseTypeKey() {
            return courseTypeKey;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public ImageMapBean getImageMap() {
            return imageMap;
        }
    }

    /**
     * This ImageMapBean is a different class from SearchResultsEntity.EntityBean.ImageMapBean,
     * even though both have the same shape, so one cannot be passed where the other is expected.
     */
    public static class ImageMapBean {
        private MobileUrlMapBean mobileUrlMap;

        public MobileUrlMapBean getMobileUrlMap() {
            return mobileUrlMap;
        }

        public static class MobileUrlMapBean {
            private String large;

            public String getLarge() {
                return large;
            }
        }
    }
}
