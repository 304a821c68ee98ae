/*
 * Builds one page's display data from either a live page-turn message or a history entry. Both
 * routes feed set(), each with its own key names for the document id and file name. When a field
 * is absent, the id falls back to the current one, numbers fall back to 0 and the URL to "#".
 */
package com.bokecc.ccdocview.model;

import org.json.JSONObject;

/**
 * 一页文档的显示数据：翻页消息的 value 或历史翻页记录。默认是白板（docId "WhiteBorad"，url "#"）
 */
public class PageInfo {
    /**
     * These initial values describe the whiteboard and double as the fallback when a message
     * carries no document id.
     */
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    private int width;
    private int height;
    private boolean useSDK;
    private int docMode;
    private String pageUrl = "#";
    private int pageIndex;

    public PageInfo() {
    }

    /**
     * 翻页消息 {docid, fileName, page, url, width, height, mode, useSDK}
     */
    public PageInfo(JSONObject value) {
        set(value.optString("docid", docId), value.optString("fileName", null), value.optInt("page"), value);
    }

    /**
     * 历史翻页记录 {encryptDocId, docName, page, url, width, height, mode, useSDK}
     */
    public void setHistoryPageInfo(JSONObject entry) {
        set(entry.optString("encryptDocId", docId), entry.optString("docName", null), entry.optInt("page"), entry);
    }

    private void set(String docId, String fileName, int page, JSONObject o) {
        this.docId = docId;
        // A missing file name falls back to the document id, e.g. {docid: "d1"} gives fileName
        // "d1".
        this.fileName = fileName != null ? fileName : docId;
        pageIndex = page;
        // Defaults to "#", the whiteboard URL, when absent.
        pageUrl = o.optString("url", "#");
        width = o.optInt("width");
        height = o.optInt("height");
        docMode = o.optInt("mode");
        useSDK = o.optBoolean("useSDK");
    }

    public String getDocId() {
        return docId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getWith() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public int getDocMode() {
        return docMode;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
