/* Stand-in for Zego LiveRoom SDK's IZegoInitSDKCompletionCallback (Zego is not served by any registry): only the members this project calls. */
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
