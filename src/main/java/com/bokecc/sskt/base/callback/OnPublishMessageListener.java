/*
 * Receives a published message as a raw JSON object.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

public interface OnPublishMessageListener {
    void onPublishMessage(JSONObject message);
}
