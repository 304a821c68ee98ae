/*
 * Events an engine reports to its owner: init, join, publish and remote-play outcomes with error
 * codes, connection loss and recovery, and users joining or leaving as CCStream objects.
 */
package com.bokecc.stream;

import com.bokecc.stream.bean.CCStream;

import java.util.HashMap;

public interface CCStreamCallback {
    void onInitSuccess();

    void onInitFailure(int errCode);

    void onJoinChannelSuccess();

    void onJoinFailure(int errCode);

    void onPublishSuccess(String streamId);

    void onPublishFailure(String streamId, int errCode, String msg);

    void onRemoteStreamSuccess(String streamId);

    void onRemoteStreamFailure(String streamId, int errCode, String errMsg);

    /**
     * Same code-plus-string-map shape as CCLiveEventCallBack.onLiveEvent.
     */
    void onLiveEvent(int event, HashMap<String, String> map);

    void onDisconnect();

    void onReconnect();

    void onUserJoined(CCStream stream);

    /**
     * normal 为 true 表示离开的是本端自己的流
     */
    void onUserOffline(CCStream stream, boolean normal);
}
