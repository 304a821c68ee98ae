/*
 * Receives a Zego live event code with its string map; ZGBaseHelper adapts it to the SDK callback.
 */
package com.bokecc.stream.zego;

import java.util.HashMap;

public interface CCLiveEventCallBack {
    void onLiveEvent(int errorCode, HashMap<String, String> hashMap);
}
