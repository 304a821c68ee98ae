/*
 * Receives document sync payloads as raw JSON objects.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnDocSyncMessageListener {
    void OnDocSyncMessageReceived(JSONObject data);
}
