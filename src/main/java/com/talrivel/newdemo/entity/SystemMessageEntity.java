/*
 * Holds one page of system messages: a success flag, a message, a hasNextPage flag and the items.
 * Each item keeps its server fields plus two values that can change locally. setStatus changes the
 * read state, and the transient checked flag marks a selection while editing. Neither setter sends
 * anything to the server.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 系统消息分页：{success, message, entity:{hasNextPage, list:[...]}}；status 1 未读，2 已读
 */
public class SystemMessageEntity {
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
         * hasNextPage comes straight from the reply. This class does not count pages itself.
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
            private String title;
            private String content;
            private String createTime;
            /**
             * afficheType, link, courseId and courseType come as given. This class does not say
             * which of them are filled for a given message.
             */
            private int afficheType;
            private String link;
            private int courseId;
            private String courseType;
            /**
             * Per the class comment, 1 means unread and 2 means read.
             */
            private int status;
            /** 编辑状态下是否选中，只在本地 */
            private transient boolean checked;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getAfficheType() {
                return afficheType;
            }

            public String getLink() {
                return link;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseType() {
                return courseType;
            }

            public int getStatus() {
                return status;
            }

            /**
             * setStatus only changes this object; the server record is updated elsewhere, if at
             * all.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * Because checked is transient, Java serialization leaves it out of the stored form of
             * an item.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
