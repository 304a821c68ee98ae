/*
 * Fans each engine callback out to every registered AGEventHandler: the engine is handed
 * rtcEventHandler, and each of its overrides loops over the handler list and calls the matching
 * handler method with the same arguments. The list is the only state that registration and
 * dispatch share, and handlers can be added or removed at any time, even while a callback is
 * running.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把引擎回调分发给登记的 AGEventHandler
 */
public class MyEngineEventHandler {
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot: a handler added or removed during a
     * callback affects only later events and never breaks the loop in progress.
     */
    private final CopyOnWriteArrayList<AGEventHandler> handlers = new CopyOnWriteArrayList<>();

    public void addEventHandler(AGEventHandler handler) {
        // A handler already present by equals is not added again, so it hears each event once and
        // a single remove takes it out.
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Package-private; LiveManagersTest reads it by reflection to raise onConnectionLost as the
     * engine would. Engine callbacks not overridden here reach no registered handler.
     */
    final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler h : handlers) h.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel() {
            // The engine's onLeaveChannel maps onto the handler method spelled OnLeaveChannel.
            for (AGEventHandler h : handlers) h.OnLeaveChannel();
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler h : handlers) h.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler h : handlers) h.onUserOffline(uid, reason);
        }

        @Override
        public void onError(int err) {
            for (AGEventHandler h : handlers) h.onError(err);
        }

        @Override
        public void onConnectionLost() {
            for (AGEventHandler h : handlers) h.onConnectionLost();
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler h : handlers) h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            for (AGEventHandler h : handlers) h.onFirstRemoteAudioFrame(uid, elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            for (AGEventHandler h : handlers) h.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }

        @Override
        public void onLastmileQuality(int quality) {
            for (AGEventHandler h : handlers) h.onLastmileQuality(quality);
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (AGEventHandler h : handlers) h.onLastmileProbeResult(result);
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            for (AGEventHandler h : handlers) h.onRemoteAudioStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            for (AGEventHandler h : handlers) h.onRemoteVideoStats(stats);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            for (AGEventHandler h : handlers) h.onLocalVideoStats(stats);
        }
    };
}
