/*
 * Abstract contract for a streaming engine, covering its lifecycle: init, join, preview, publish,
 * leave and destroy. It also covers remote video setup and per-stream mute and mirror controls.
 * Outcomes are reported through the protected liveManagerListener rather than return values. The
 * exceptions are the preview and remote SurfaceViews, the stream id and the camera-switch boolean.
 */
package com.bokecc.stream;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.stream.bean.CCStream;

/**
 * 推拉流引擎的统一接口（声网、即构各一个实现），事件经 liveManagerListener 回报
 */
public abstract class BaseLiveManager {
    protected CCStreamCallback liveManagerListener;

    public abstract void init();

    public abstract void joinChannel();

    public abstract void leaveChannel();

    public abstract SurfaceView startPreview(Context context, int renderMode);

    public abstract void stopPreview();

    public abstract void startPublish();

    public abstract void stopPublish();

    public abstract void destroy();

    public abstract String getStreamId();

    /**
     * Returns the view a remote CCStream renders into; stopRemoteVideo takes the same CCStream
     * object.
     */
    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode);

    public abstract void stopRemoteVideo(CCStream stream);

    protected abstract SurfaceView createRendererView(Context context);

    public abstract void enableLocalVideo(boolean enable);

    public abstract void enableLocalAudio(boolean enable);

    /**
     * receive 为 true 时接收该流
     */
    public abstract void muteRemoteVideoStream(CCStream stream, boolean receive);

    public abstract void muteRemoteAudioStream(CCStream stream, boolean receive);

    public abstract void setAppOrientation(int orientation);

    public abstract void setResolution(int resolution);

    public abstract void setLocalVideoMirrorMode(boolean enable);

    public abstract void setRemoteVideoMirrorMode(CCStream stream, boolean enable);

    /**
     * Unlike the local and per-stream mirror setters, which take a boolean, this one takes an int
     * mode.
     */
    public abstract void setVideoMirrorMode(int mode);

    public abstract boolean switchCamera();
}
