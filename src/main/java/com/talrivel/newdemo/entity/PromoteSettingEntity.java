/*
 * Wraps the promotion center setting through BaseBean typed on EntityBean: whether the center is
 * open, and its rules text.
 */
package com.talrivel.newdemo.entity;

/**
 * 推广中心是否开放，及推广规则说明（富文本）
 */
public class PromoteSettingEntity extends BaseBean<PromoteSettingEntity.EntityBean> {

    public static class EntityBean {
        private boolean promoteOpen;
        /**
         * Rich text, so it needs a view that renders markup, not plain text display.
         */
        private String promoteExplain;

        public boolean isPromoteOpen() {
            return promoteOpen;
        }

        public String getPromoteExplain() {
            return promoteExplain;
        }
    }
}
