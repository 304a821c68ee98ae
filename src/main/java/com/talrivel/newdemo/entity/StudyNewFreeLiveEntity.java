/*
 * Holds the list of free live sessions on the home page; entity here is a JSON array, not an
 * object. Each item carries its course name, time and playType. It then holds either room fields
 * at the top level (roomId, studentCode, liveAccount) or a nested tliveParams group. Nothing in
 * this class checks which group is filled, so the caller has to pick which getters to read.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 首页免费直播：CC 直播间（roomId、studentCode、liveAccount）或 3T 教室（tliveParams）
 */
public class StudyNewFreeLiveEntity {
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
        private String courseName;
        private String liveTime;
        private String playType;
        /**
         * This top-level roomId is a separate field from TliveParamsBean.roomId. The two can
         * differ, and each is read only through its own getter.
         */
        private String roomId;
        private String studentCode;
        private String liveAccount;
        /**
         * tliveParams is null when the item has no nested group in the reply.
         */
        private TliveParamsBean tliveParams;

        public String getCourseName() {
            return courseName;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public String getPlayType() {
            return playType;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public String getLiveAccount() {
            return liveAccount;
        }

        public TliveParamsBean getTliveParams() {
            return tliveParams;
        }

        public static class TliveParamsBean {
            private String roomId;
            private String userId;
            /**
             * expiresIn and timeStamp are kept as strings, so any arithmetic on them needs parsing
             * first.
             */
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
    }
}
