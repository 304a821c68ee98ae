/*
 * Singleton wrapper for local preview and publishing on the current ZegoLiveRoom, which is fetched
 * from ZGBaseHelper on every call.
 */
package com.bokecc.stream.zego;

import android.view.SurfaceView;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/**
 * 本地预览与推流
 */
public class ZGPublishHelper {
    private static final ZGPublishHelper INSTANCE = new ZGPublishHelper();

    public static ZGPublishHelper sharedInstance() {
        return INSTANCE;
    }

    private ZegoLiveRoom room() {
        return ZGBaseHelper.sharedInstance().getZegoLiveRoom();
    }

    public void startPreview(SurfaceView view) {
        // The view is attached before preview starts.
        room().setPreviewView(view);
        room().startPreview();
    }

    public void stopPreviewView() {
        room().stopPreview();
        // Preview stops first, then the view is detached by passing null.
        room().setPreviewView(null);
    }

    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        room().setZegoLivePublisherCallback(callback);
    }

    public boolean startPublishing(String streamId, String title, int flag, String extraInfo) {
        // The SDK's boolean result is returned unchanged; stopPublishing takes no stream id.
        return room().startPublishing(streamId, title, flag, extraInfo);
    }

    public void stopPublishing() {
        room().stopPublishing();
    }
}
