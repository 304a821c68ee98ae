/*
 * Listener for a subset of Agora engine events, reusing the SDK's own probe and stats types. Users
 * are identified by an int uid. WorkerThread.joinChannel parses the local uid into that same int
 * form.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 声网引擎事件（由 MyEngineEventHandler 分发）
 */
public interface AGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onError(int err);

    void OnLeaveChannel();

    void onConnectionLost();

    void onUserJoined(int uid, int elapsed);

    /**
     * The int reason is passed through from the engine untranslated.
     */
    void onUserOffline(int uid, int reason);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);
}
