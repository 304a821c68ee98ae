/*
 * Receives a live event as an int code with string key-value details.
 */
package com.bokecc.sskt.base.callback;

import java.util.HashMap;

public interface CCLiveEventCallBack {
    void onLiveEvent(int event, HashMap<String, String> map);
}
