/*
 * Holds the home page subject row and article ticker from one reply. Both list getters create an
 * empty list when the reply lacks one, so the two sections can be drawn without a null check.
 * Articles keep their id and title one level down, in dataTypeMap.
 */
package com.talrivel.newdemo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页科目行和资讯滚动条
 */
public class StudyNewMajorEntity {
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
        private List<SubjectListBean> subjectList;
        private List<ArticleListBean> articleList;

        /** 没有的列表按空列表给出 */
        public List<SubjectListBean> getSubjectList() {
            // The empty list is stored back into the field, so repeated calls return the same
            // instance.
            return subjectList == null ? subjectList = new ArrayList<>() : subjectList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList == null ? articleList = new ArrayList<>() : articleList;
        }

        public static class SubjectListBean {
            private int id;
            private String subjectName;

            public int getId() {
                return id;
            }

            public String getSubjectName() {
                return subjectName;
            }

            /**
             * setSubjectName is the only setter in this file. A subject's name can be replaced
             * locally after parsing, and nothing here sends the change anywhere.
             */
            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }
        }

        /**
         * The title is reached through getDataTypeMap().getTitle(), and dataTypeMap may be null
         * for an item that lacks it.
         */
        public static class ArticleListBean {
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            public static class DataTypeMapBean {
                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
