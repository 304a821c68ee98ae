/* Stand-in for Zego LiveRoom SDK's IZegoLivePublisherCallback (Zego is not served by any registry): only the members this project calls. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info);

    void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality);

    void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onCaptureVideoFirstFrame();

    void onCaptureAudioFirstFrame();
}
