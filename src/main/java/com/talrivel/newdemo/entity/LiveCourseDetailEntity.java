/*
 * Models the detail answer for a live or small-class course: the course bean, the latest live
 * lesson nested inside it, its teachers and assistants, and beside them the consulting contact,
 * the share url and a list of activity beans. The beans implement Serializable so a detail can go
 * through Java serialization. A bean type added as a field must implement it too, or serializing a
 * detail that holds a non-null instance throws NotSerializableException. Values are read through
 * getters; only TeacherListBean and its image beans offer setters.
 */
package com.talrivel.newdemo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播课、小班课详情：课程信息、最近一节直播、讲师，以及咨询方式和分享地址
 */
public class LiveCourseDetailEntity implements Serializable {
    private boolean success;
    private String message;
    private EntityBean entity;
    /**
     * Holds the contact context and its type. customerType is a String, so compare it with "1"
     * using equals; a null value falls into the phone case under the rule on that field.
     */
    private CustomerUrlBean customerUrl;
    /** "1" 网页咨询，否则为电话 */
    private String customerType;
    private String shareUrl;
    private String sealSwitch;
    private List<CourseInfoActivityBean> courseInfoActivity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public CustomerUrlBean getCustomerUrl() {
        return customerUrl;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSealSwitch() {
        return sealSwitch;
    }

    public List<CourseInfoActivityBean> getCourseInfoActivity() {
        return courseInfoActivity;
    }

    public static class CustomerUrlBean implements Serializable {
        private String context;
        private String type;

        public String getContext() {
            return context;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Adds no members to the CourseDetailEntity bean it extends; it only gives this answer's
     * activity list its own element type.
     */
    public static class CourseInfoActivityBean extends CourseDetailEntity.DetailEntity.CourseInfoActivityBean {
    }

    /**
     * Course bean: status, stock, prices, validity settings and people lists are read straight
     * from it, and liveCourseCatalog nests the most recent live lesson.
     */
    public static class EntityBean implements Serializable {
        private int id;
        private String courseName;
        /** 1 在售，2/3 已下架，4 已售罄，5 已停售 */
        private int status;
        /**
         * Null when the answer leaves it out, so check it before calling isBuy or isMemberBut.
         */
        private CourseBuyStatusBean courseBuyStatus;
        /**
         * Kept as text, unlike the int counters beside it, so numeric use needs parsing that copes
         * with null or non-numeric values.
         */
        private String availableStock;
        private ImageMapBean imageMap;
        private LiveCourseCatalogBean liveCourseCatalog;
        /**
         * Prices are doubles, so arithmetic can carry binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004. Format them for display instead of printing the raw value.
         */
        private double realPrice;
        private double orPrice;
        private String summary;
        private String details;
        private String courseService;
        private String audition;
        /**
         * openTime, endTime, validTime and dontBuyTime stay strings; any date arithmetic needs
         * parsing them first.
         */
        private String openTime;
        private String endTime;
        private int nodeNum;
        private String limitDay;
        private int validType;
        private int validDay;
        private String validTime;
        private String dontBuyTime;
        private String freshCatalog;
        private int initBuyNum;
        private CourseProfileBean courseProfile;
        /**
         * Teachers and assistants share TeacherListBean. An entry's role is not part of its type;
         * it is held only in the teacher flag set through setTeacher.
         */
        private List<TeacherListBean> teacherList;
        private List<TeacherListBean> assistantList;

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getStatus() {
            return status;
        }

        public CourseBuyStatusBean getCourseBuyStatus() {
            return courseBuyStatus;
        }

        public String getAvailableStock() {
            return availableStock;
        }

        public ImageMapBean getImageMap() {
            return imageMap;
        }

        public LiveCourseCatalogBean getLiveCourseCatalog() {
            return liveCourseCatalog;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public double getOrPrice() {
            return orPrice;
        }

        public String getSummary() {
            return summary;
        }

        public String getDetails() {
            return details;
        }

        public String getCourseService() {
            return courseService;
        }

        public String getAudition() {
            return audition;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getNodeNum() {
            return nodeNum;
        }

        public String getLimitDay() {
            return limitDay;
        }

        public int getValidType() {
            return validType;
        }

        public int getValidDay() {
            return validDay;
        }

        public String getValidTime() {
            return validTime;
        }

        public String getDontBuyTime() {
            return dontBuyTime;
        }

        public String getFreshCatalog() {
            return freshCatalog;
        }

        public int getInitBuyNum() {
            return initBuyNum;
        }

        public CourseProfileBean getCourseProfile() {
            return courseProfile;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<TeacherListBean> getAssistantList() {
            return assistantList;
        }

        public static class CourseBuyStatusBean implements Serializable {
            private boolean isBuy;
            private boolean memberBut;

            public boolean isBuy() {
                return isBuy;
            }

            public boolean isMemberBut() {
                return memberBut;
            }
        }

        /**
         * The large image url is reached as getImageMap().getMobileUrlMap().getLarge(), and any
         * link in that chain may be null.
         */
        public static class ImageMapBean implements Serializable {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }

            public static class MobileUrlMapBean implements Serializable {
                private String large;

                public String getLarge() {
                    return large;
                }
            }
        }

        public static class CourseProfileBean implements Serializable {
            private int buyCount;

            public int getBuyCount() {
                return buyCount;
            }
        }

        /** 最近一节直播 */
        public static class LiveCourseCatalogBean implements Serializable {
            private int id;
            private String catalogName;
            /** yyyy-MM-dd HH:mm:ss */
            private String lessonStartTime;
            private String lessonEndTime;
            /** 1 直播中，2 未开始，3 已结束，4 可提前进入 */
            private int livePlayState;
            /** 1 有回放 */
            private int replay;
            /**
             * Lesson material: the teacher comes as a bare name string, while assistants come as
             * full TeacherListBean entries.
             */
            private MaterialBean material;

            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public String getLessonStartTime() {
                return lessonStartTime;
            }

            public String getLessonEndTime() {
                return lessonEndTime;
            }

            /**
             * Can return 4 (early entry allowed), a state the catalog lesson bean does not list,
             * so a switch over this value should cover it.
             */
            public int getLivePlayState() {
                return livePlayState;
            }

            public int getReplay() {
                return replay;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public static class MaterialBean implements Serializable {
                /** 授课讲师名 */
                private String teacher;
                private List<TeacherListBean> assistant;

                public String getTeacher() {
                    return teacher;
                }

                public List<TeacherListBean> getAssistant() {
                    return assistant;
                }
            }
        }

        /**
         * Unlike the other beans here, this one has setters for name, role and image, so callers
         * can fill an entry themselves.
         */
        public static class TeacherListBean implements Serializable {
            private int id;
            private String teacherName;
            private boolean teacher;
            private ImageMapBeanX imageMap;
            private String depict;
            private int userNum;
            private int questionNum;
            private double questionFee;
            /**
             * isQuestion is an int rather than a boolean, so callers compare it to a number.
             */
            private int isQuestion;
            private int courseNum;

            public int getId() {
                return id;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            /** 讲师（true）或助教（false） */
            public void setTeacher(boolean teacher) {
                this.teacher = teacher;
            }

            public ImageMapBeanX getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBeanX imageMap) {
                this.imageMap = imageMap;
            }

            public String getDepict() {
                return depict;
            }

            public int getUserNum() {
                return userNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public double getQuestionFee() {
                return questionFee;
            }

            public int getIsQuestion() {
                return isQuestion;
            }

            public int getCourseNum() {
                return courseNum;
            }

            /**
             * Same shape as ImageMapBean but a separate type with setters. To give a hand-built
             * entry an image, create a MobileUrlMapBeanX, call setLarge, wrap it with
             * setMobileUrlMap and pass the result to setImageMap.
             */
            public static class ImageMapBeanX implements Serializable {
                private MobileUrlMapBeanX mobileUrlMap;

                public MobileUrlMapBeanX getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBeanX mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public static class MobileUrlMapBeanX implements Serializable {
                    private String large;

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }
                }
            }
        }
    }
}
