/* Stand-in for Zego LiveRoom SDK's IZegoLiveEventCallback (Zego is not served by any registry): only the members this project calls. */
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);
}
