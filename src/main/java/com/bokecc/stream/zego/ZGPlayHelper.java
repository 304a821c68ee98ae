/*
 * Singleton wrapper that installs the player callback and starts or stops playing remote streams
 * by id on the current ZegoLiveRoom.
 */
package com.bokecc.stream.zego;

import android.view.SurfaceView;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

/**
 * 拉取远端流
 */
public class ZGPlayHelper {
    private static final ZGPlayHelper INSTANCE = new ZGPlayHelper();

    public static ZGPlayHelper sharedInstance() {
        return INSTANCE;
    }

    private ZegoLiveRoom room() {
        // Resolved per call, so a room recreated after ZGBaseHelper.release() is used.
        return ZGBaseHelper.sharedInstance().getZegoLiveRoom();
    }

    public void setPlayerCallback(IZegoLivePlayerCallback callback) {
        room().setZegoLivePlayerCallback(callback);
    }

    public boolean startPlaying(String streamId, SurfaceView view) {
        // The SDK's boolean result is returned unchanged.
        return room().startPlayingStream(streamId, view);
    }

    public void stopPlaying(String streamId) {
        room().stopPlayingStream(streamId);
    }
}
