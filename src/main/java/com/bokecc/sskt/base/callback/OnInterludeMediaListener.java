/*
 * Receives interlude media data as a raw JSON object.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnInterludeMediaListener {
    void onInterlude(JSONObject data);
}
