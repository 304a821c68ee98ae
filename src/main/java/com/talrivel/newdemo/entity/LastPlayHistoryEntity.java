/*
 * Carries the last-play answer: entity bundles the bought course, the played section and the
 * position, each as its own nested object. A part missing from the JSON leaves its getter
 * returning null, so check each one before use.
 */
package com.talrivel.newdemo.entity;

/**
 * 上次播放：课程、小节和播放到的时分秒
 */
public class LastPlayHistoryEntity {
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
        private BuyCourseBean buyCourse;
        private CourseCatalogBean courseCatalog;
        private DurationMapBean durationMap;

        public BuyCourseBean getBuyCourse() {
            return buyCourse;
        }

        public CourseCatalogBean getCourseCatalog() {
            return courseCatalog;
        }

        public DurationMapBean getDurationMap() {
            return durationMap;
        }

        public static class BuyCourseBean {
            private int id;
            private String courseTypeKey;
            private String courseName;
            /**
             * Reuses StudyNewEntity's image type rather than a local one, so a change to that
             * class changes how this image parses.
             */
            private StudyNewEntity.ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public String getCourseName() {
                return courseName;
            }

            public StudyNewEntity.ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        public static class CourseCatalogBean {
            /**
             * The section's id, separate from BuyCourseBean's course id.
             */
            private int id;
            private String catalogName;

            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }
        }

        /**
         * The position comes as three strings; to seek, parse and combine them, so h "1", m "2"
         * and s "3" give 1*3600 + 2*60 + 3 = 3723 seconds.
         */
        public static class DurationMapBean {
            private String h;
            private String m;
            private String s;

            public String getH() {
                return h;
            }

            public String getM() {
                return m;
            }

            public String getS() {
                return s;
            }
        }
    }
}
