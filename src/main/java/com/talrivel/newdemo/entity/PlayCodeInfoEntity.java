/*
 * Models the play code answer for one section. The top level holds a live account and a web replay
 * url beside the entity. The entity gives the section's live state, replay flag and codes, the
 * last playback position and live room parameters. It also holds a MaterialBean whose fields cover
 * play urls, room and student codes, and article text with PDF attachments. Values are read
 * through getters only, and most ids, codes and times stay strings.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * Answer of the play code call: the section's material (video code, audio url, article, live room)
 * and where the user stopped last time.
 */
public class PlayCodeInfoEntity {
    private boolean success;
    private String message;
    private String liveAccount;
    private String player;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getLiveAccount() {
        return liveAccount;
    }

    /** 网页回放地址 */
    public String getPlayer() {
        return player;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String catalogName;
        /**
         * The material kind as a key string; compare it with equals.
         */
        private String materialTypeKey;
        /** 1 直播中，2 未开始，3 已结束，4 可提前进入 */
        private int livePlayState;
        /**
         * replay is an int here, not a boolean; the detail answer documents 1 as meaning a replay
         * exists.
         */
        private int replay;
        /**
         * backCode, liveId and recordid are opaque strings; none of them is parsed in this class.
         */
        private String backCode;
        private String liveId;
        private String recordid;
        private int studyNum;
        /**
         * Last play position: duration is in seconds, so 125 means resuming at 2 minutes 5
         * seconds. If this bean is null there is no position to read.
         */
        private CoursePlayRecordBean coursePlayRecord;
        /**
         * Live room parameters all come as strings, including expiresIn and timeStamp, so any time
         * check needs parsing. The roomId here is separate from MaterialBean's roomId.
         */
        private TliveParamsBean tliveParams;
        private MaterialBean material;

        public int getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getMaterialTypeKey() {
            return materialTypeKey;
        }

        public int getLivePlayState() {
            return livePlayState;
        }

        public int getReplay() {
            return replay;
        }

        public String getBackCode() {
            return backCode;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getRecordid() {
            return recordid;
        }

        public int getStudyNum() {
            return studyNum;
        }

        public CoursePlayRecordBean getCoursePlayRecord() {
            return coursePlayRecord;
        }

        public TliveParamsBean getTliveParams() {
            return tliveParams;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public static class CoursePlayRecordBean {
            /** 上次学到的位置，秒 */
            private int duration;

            public int getDuration() {
                return duration;
            }
        }

        public static class TliveParamsBean {
            private String roomId;
            private String userId;
            private String expiresIn;
            private String safeKey;
            private String timeStamp;

            public String getRoomId() {
                return roomId;
            }

            public String getUserId() {
                return userId;
            }

            public String getExpiresIn() {
                return expiresIn;
            }

            public String getSafeKey() {
                return safeKey;
            }

            public String getTimeStamp() {
                return timeStamp;
            }
        }

        public static class MaterialBean {
            private int id;
            private String playUrl;
            private String roomId;
            private String studentCode;
            private String studentUrl;
            private String playType;
            /**
             * articleType, articleContext and articlePdfList together describe an article. The PDF
             * list holds name and url pairs and may be null or empty.
             */
            private String articleType;
            private String createTime;
            private String articleContext;
            private List<ArticlePdfBean> articlePdfList;
            /**
             * A flag and the id of the section's teacher, read as a pair.
             */
            private boolean teacherQuestion;
            private int teacherId;

            public int getId() {
                return id;
            }

            public boolean isTeacherQuestion() {
                return teacherQuestion;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getStudentCode() {
                return studentCode;
            }

            public String getStudentUrl() {
                return studentUrl;
            }

            public String getPlayType() {
                return playType;
            }

            public String getArticleType() {
                return articleType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getArticleContext() {
                return articleContext;
            }

            public List<ArticlePdfBean> getArticlePdfList() {
                return articlePdfList;
            }

            public static class ArticlePdfBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
