/*
 * View-side hooks that set slide or document backgrounds and replay history from JSON page data;
 * setPPTBackground can also ask for a web view refresh.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface IPPTView {
    void setPPTBackground(JSONObject pageChangeData, boolean refreshWebView);
    void setPPTHistory(JSONObject pageChangeData);
    void setPPTDocBackground(JSONObject docData);
    void setNOPPTDocBackground();
    void setDocBackground();
    void setDocHistory(JSONObject data);
}
