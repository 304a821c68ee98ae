/*
 * Holds the three integers of a board page-change payload. It has only getters, so each field
 * stays 0 unless filled from outside.
 */
package com.ixdetia.educationroom.bean;

/**
 * 白板网页的翻页数据 {"currentPage":n,"totalPage":n,"slideId":n}
 */
public class DocWebChangeBean {
    private int currentPage;
    private int totalPage;
    private int slideId;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getSlideId() {
        return slideId;
    }
}
