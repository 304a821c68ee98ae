/*
 * Models one page of the expert listing: a status pair, then an entity whose list holds the
 * teachers. Teachers and their nested image classes implement Serializable, so a teacher can
 * travel through Java serialization as one object. Unlike most beans in this package, a teacher
 * has setters for most fields, so a parsed teacher can be edited in place; id and isQuestion stay
 * read-only.
 */
package com.talrivel.newdemo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of teachers (experts).
 */
public class ExperListEntity {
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
         * Null when the JSON omits list, so guard before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every field is a primitive, a String or a Serializable class, which Java serialization
         * of a teacher needs; a field of any other type would make writing it throw.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String teacherName;
            private String depict;
            private int userNum;
            private int questionNum;
            /**
             * A double, so sums can show binary rounding; for example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double questionFee;
            private int isQuestion;
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getDepict() {
                return depict;
            }

            public void setDepict(String depict) {
                this.depict = depict;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public double getQuestionFee() {
                return questionFee;
            }

            public void setQuestionFee(double questionFee) {
                this.questionFee = questionFee;
            }

            public int getIsQuestion() {
                return isQuestion;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            /**
             * Its own image class, separate from CourseDetailEntity.ImageMapBean and holding only
             * the large URL, so the two cannot be swapped.
             */
            public static class ImageMapBean implements Serializable {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public static class MobileUrlMapBean implements Serializable {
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
