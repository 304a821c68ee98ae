/*
 * Holds the global search reply: a success flag, a message and one entity with four result lists
 * for courses, teachers, exam papers and articles. There are no setters, so every value comes from
 * the parsed reply and cannot be changed afterwards. Course and teacher items reach their picture
 * through the shared ImageMapBean → MobileUrlMapBean path. Exam paper items also carry their own
 * purchase state. Any list or nested bean the reply leaves out stays null, so callers must check
 * before use.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 全局搜索结果：{success, message, entity:{courseList, teacherList, examPaperList, articleList}}
 */
public class SearchResultsEntity {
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
         * Unlike the getters in StudyNewEntity, these four lists have no null guard: a list
         * missing from the reply is returned as null, not as an empty list.
         */
        private List<CourseListBean> courseList;
        private List<TeacherListBean> teacherList;
        private List<ExamPaperListBean> examPaperList;
        private List<ArticleListBean> articleList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<ExamPaperListBean> getExamPaperList() {
            return examPaperList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        /**
         * A picture is read as imageMap.getMobileUrlMap().getLarge(); either level can be null
         * when the reply omits it.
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

        /**
         * One course hit. id is an int while courseTypeKey is a string; both come as given and
         * nothing here checks them.
         */
        public static class CourseListBean {
            private int id;
            private String courseName;
            private String courseTypeKey;
            private String teacherName;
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

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        public static class TeacherListBean {
            private int id;
            /**
             * isQuestion is an int flag, not a boolean; this class does not define its values.
             */
            private int isQuestion;
            private String teacherName;
            private String depict;
            private int userNum;
            private int questionNum;
            /**
             * questionFee is a double, so a fee shown to the user may need rounding or formatting
             * first.
             */
            private double questionFee;
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public int getIsQuestion() {
                return isQuestion;
            }

            public String getTeacherName() {
                return teacherName;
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

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        public static class ExamPaperListBean {
            private int id;
            private String examName;
            /** 1 = 收费试卷 */
            private int sale;
            /**
             * Purchase state of this paper. It is null when the reply has no examBuyStatus object,
             * whatever sale holds.
             */
            private ExamBuyStatusBean examBuyStatus;

            public int getId() {
                return id;
            }

            public String getExamName() {
                return examName;
            }

            public int getSale() {
                return sale;
            }

            public ExamBuyStatusBean getExamBuyStatus() {
                return examBuyStatus;
            }

            public static class ExamBuyStatusBean {
                private boolean buy;
                /**
                 * freeBuyBut is kept as a separate flag beside buy; the two are read independently
                 * and nothing here ties them together.
                 */
                private boolean freeBuyBut;
                private String payType;
                /**
                 * recordId is an int and keeps Java's default 0 when the reply has no value.
                 */
                private int recordId;

                public boolean isBuy() {
                    return buy;
                }

                public boolean isFreeBuyBut() {
                    return freeBuyBut;
                }

                public String getPayType() {
                    return payType;
                }

                public int getRecordId() {
                    return recordId;
                }
            }
        }

        public static class ArticleListBean {
            private int id;
            private String title;
            /**
             * createTime stays the raw string from the reply; no date parsing happens here.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
