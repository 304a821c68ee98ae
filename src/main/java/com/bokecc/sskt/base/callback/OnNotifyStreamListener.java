/*
 * Callbacks for the stream server's life cycle: init success or failure, connect and disconnect,
 * and remote streams allowed for subscription or removed. It also covers the start, stop and error
 * of route optimization, preview reloads and student down-mic.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

public interface OnNotifyStreamListener {
    void onServerInitSuccess();
    void onServerInitFail();
    void onServerConnected();
    void onServerDisconnected();
    void onStreamAllowSub(SubscribeRemoteStream stream);
    void onStreamRemoved(SubscribeRemoteStream stream);
    void onStartRouteOptimization();
    void onReloadPreview();
    void onStopRouteOptimization();
    void onRouteOptimizationError(String msg);
    void onStudentDownMai();
}
