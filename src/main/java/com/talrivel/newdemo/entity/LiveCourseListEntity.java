/*
 * Models one page of a course list answer, used for the small-class, live and all-course lists. It
 * holds a success flag, a message and an entity with the page's rows and whether another page
 * follows. Each row is a flat ListBean with display fields and a nested image map for its cover
 * url.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 课程分页列表（小班课、直播、全部课程）：{success, message, entity:{hasNextPage, list:[...]}}
 */
public class LiveCourseListEntity {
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
        /**
         * Tells whether another page follows this one; the list can be null or empty regardless of
         * this flag, so check both.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String courseName;
            /**
             * Course type as a key string, since this list mixes small-class and live courses;
             * compare it with equals.
             */
            private String courseTypeKey;
            private String teacherName;
            private String liveTime;
            private int studyNum;
            /**
             * A single price as a double, whereas the detail answer splits the price into
             * realPrice and orPrice.
             */
            private double price;
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getLiveTime() {
                return liveTime;
            }

            public int getStudyNum() {
                return studyNum;
            }

            public double getPrice() {
                return price;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        /**
         * These image beans are nested in EntityBean, not in ListBean. They are distinct types
         * from the detail answer's image beans of the same shape, so they cannot be passed where
         * those are expected.
         */
        public static class ImageMapBean {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        public static class MobileUrlMapBean {
            private String large;

            public String getLarge() {
                return large;
            }
        }
    }
}
