/*
 * Paged agent list as read from the server.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * 二级代理人（分页）：{totalCount, list:[{name, createTime}]}
 */
public class AgentUserListBean {
    /**
     * Read separately from list; nothing ties it to list.size().
     */
    private int totalCount;
    /**
     * Nothing initializes it, so it stays null if the answer lacks it.
     */
    private List<AgentUserBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public List<AgentUserBean> getList() {
        return list;
    }

    public static class AgentUserBean {
        private String name;
        /**
         * Kept as a string; no date parsing happens here.
         */
        private String createTime;

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
