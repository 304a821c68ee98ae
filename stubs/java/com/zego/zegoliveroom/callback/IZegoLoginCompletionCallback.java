/* Stand-in for Zego LiveRoom SDK's IZegoLoginCompletionCallback (Zego is not served by any registry): only the members this project calls. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamInfos);
}
