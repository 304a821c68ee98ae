/*
 * Mutable holder for one document as DocUtil parses it: identity, page count, size, mode and the
 * per-page image URLs, plus a viewing position and flags that callers set.
 */
package com.bokecc.ccdocview.model;

import java.util.ArrayList;

/**
 * 一个文档：id、名称、页数、每页图片地址与当前位置
 */
public class DocInfo {
    private String docId;
    private String name;
    private String roomId;
    /**
     * DocUtil sets this from the same pages value it uses to build allImgUrls, so it matches that
     * list's size after parsing.
     */
    private int pageTotalNum;
    private int width;
    private int height;
    /**
     * Set only by callers; DocUtil never fills it.
     */
    private boolean useSDK;
    private int docMode;
    /**
     * Current place in the document, set and read by callers; parsing leaves it at 0.
     */
    private int position;
    private int step;
    private boolean setupTeacher;
    /**
     * Starts as an empty list, so a DocInfo that never went through DocUtil still returns a list;
     * setAllImgUrls stores the caller's list itself, not a copy.
     */
    private ArrayList<String> allImgUrls = new ArrayList<>();

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public ArrayList<String> getAllImgUrls() {
        return allImgUrls;
    }

    public void setAllImgUrls(ArrayList<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }
}
