/*
 * Serves both information answers with one class, so a field absent from the answer at hand keeps
 * its Java default: null for objects, 0 for ints and false for hasNextPage. Code must know which
 * answer it holds before reading a null as "no data". The image classes are nested in EntityBean
 * and reused by the recommendation entries, so articles and list items read pictures the same way.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 资讯：详情 {shareUrl, entity:{title, createTime, clickNum, briefIntroduction, articleContext, imageMap, recommendList}}；
 * 列表 {entity:{recommendList, hasNextPage}}
 */
public class InformationListEntity {
    private boolean success;
    private String message;
    /**
     * Sits at the top level beside entity, not inside it, so read it from this object.
     */
    private String shareUrl;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String title;
        private String createTime;
        private int clickNum;
        private String briefIntroduction;
        /**
         * The body sits one level down, in context; getArticleContext is null in an answer that
         * lacks it, such as the list.
         */
        private ArticleContextBean articleContext;
        private ImageMapBean imageMap;
        private List<RecommendListBean> recommendList;
        /**
         * A missing key reads false, so an answer without it looks like the last page.
         */
        private boolean hasNextPage;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getClickNum() {
            return clickNum;
        }

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public ArticleContextBean getArticleContext() {
            return articleContext;
        }

        public ImageMapBean getImageMap() {
            return imageMap;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class ArticleContextBean {
            private String context;

            public String getContext() {
                return context;
            }
        }

        public static class ImageMapBean {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        /**
         * Declared at EntityBean level, not inside ImageMapBean, so its name is
         * EntityBean.MobileUrlMapBean.
         */
        public static class MobileUrlMapBean {
            private String large;

            public String getLarge() {
                return large;
            }
        }

        /**
         * A picture is reached through getImageMap().getMobileUrlMap().getLarge(), and each step
         * can be null when its key is missing.
         */
        public static class RecommendListBean {
            private int id;
            private String title;
            private String createTime;
            private int clickNum;
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getClickNum() {
                return clickNum;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }
    }
}
