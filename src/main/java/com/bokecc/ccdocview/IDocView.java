/*
 * Declares the drawing, history, background, clearing and web-data operations of a document view,
 * taking JSON objects, JSON arrays or page info.
 */
package com.bokecc.ccdocview;

import com.bokecc.ccdocview.model.PageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 暴露DP所有的对外方法
 */

public interface IDocView {
    void drawContent(JSONObject obj);

    void drawContent(JSONArray arr);

    void setHistoryData(JSONObject data);

    void setDocBackground(PageInfo info);

    void clear();

    void setWebViewData(JSONObject data);
}
