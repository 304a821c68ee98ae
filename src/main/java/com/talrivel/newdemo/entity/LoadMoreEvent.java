/*
 * Carries paging requests and replies between the comment dialog and the comments tab. The
 * direction is fixed at construction. The page number, the success and load-more flags and the
 * comment rows are set afterwards through setters.
 */
package com.talrivel.newdemo.entity;

import java.util.List;

/**
 * Paging between the comment dialog and the comments tab: addData false asks for a page, true
 * answers with it.
 */
public class LoadMoreEvent {
    /**
     * Final and set only by the constructor, so a request cannot be turned into a reply; every
     * other field stays mutable.
     */
    private final boolean addData;
    private int currentPage;
    private boolean success;
    private boolean loadMore;
    /**
     * The page's comment rows, typed on the comment list bean from CourseDetailEntity; null until
     * setData is called.
     */
    private List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data;

    public LoadMoreEvent(boolean addData) {
        this.addData = addData;
    }

    public boolean isAddData() {
        return addData;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> getData() {
        return data;
    }

    public void setData(List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data) {
        this.data = data;
    }
}
