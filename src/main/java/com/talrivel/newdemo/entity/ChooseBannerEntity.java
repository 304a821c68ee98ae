/*
 * Home banner answer: a success flag, a message and a list of entries.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 首页轮播图：redirectType 1 直播 H5、2 点播、3 文章 H5、4 直播、5 专栏、6 套餐、7 小班课
 */
public class ChooseBannerEntity {
    private boolean success;
    private String message;
    /**
     * Null if the answer has no list, since nothing initializes it.
     */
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
        /**
         * The picture URL sits one level down, in getImageMap().getUrl(), which throws
         * NullPointerException if imageMap is absent.
         */
        private ImageMapBean imageMap;
        private int redirectType;
        /**
         * pageUrl and courseId are both kept; redirectType decides which one applies.
         */
        private String pageUrl;
        private int courseId;

        public ImageMapBean getImageMap() {
            return imageMap;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public int getCourseId() {
            return courseId;
        }

        public static class ImageMapBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
