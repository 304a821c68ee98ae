/*
 * Receives media sync state as a raw JSON object.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnMediaSyncListener {
    void OnMediaSync(JSONObject data);
}
