/*
 * Eager singleton that forwards view-mode, camera, mic, orientation and play-activation settings
 * to the current ZegoLiveRoom. The room is fetched from ZGBaseHelper on each call. It caches
 * publish width, height, fps and bitrate, so changing any one re-sends all four through
 * setAVConfig. publishAV is a separate map of audio and video switches that starts with both true.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.HashMap;
import java.util.Map;

/**
 * 推拉流参数：视图模式、摄像头与麦克风、推流分辨率/帧率/码率
 */
public class ZGConfigHelper {
    private static final ZGConfigHelper INSTANCE = new ZGConfigHelper();
    private Map<String, Boolean> publishAV = new HashMap<>();
    /**
     * Defaults are 480x640 at 15 fps and bitrate 500000; they reach the SDK only when one of the
     * three publish setters runs.
     */
    private int width = 480, height = 640, fps = 15, bitrate = 500000;

    private ZGConfigHelper() {
        publishAV.put("audio", true);
        publishAV.put("video", true);
    }

    public static ZGConfigHelper sharedInstance() {
        return INSTANCE;
    }

    private ZegoLiveRoom room() {
        // Looked up per call, so a room recreated after ZGBaseHelper.release() is used.
        return ZGBaseHelper.sharedInstance().getZegoLiveRoom();
    }

    public void setPreviewViewMode(int mode) { room().setPreviewViewMode(mode); }

    public void setPlayViewMode(int mode, String streamId) { room().setViewMode(mode, streamId); }

    public Map<String, Boolean> getPublishAV() { return publishAV; }

    /**
     * Replaces the map reference. getPublishAV then returns the caller's map, or null if null was
     * passed.
     */
    public void setPublishAV(HashMap<String, Boolean> publishAV) { this.publishAV = publishAV; }

    public void enableCamera(boolean enable) { room().enableCamera(enable); }

    public void enableMic(boolean enable) { room().enableMic(enable); }

    public void activateVideoPlayStream(String streamId, boolean active) { room().activateVideoPlayStream(streamId, active); }

    public void activateAudioPlayStream(String streamId, boolean active) { room().activateAudioPlayStream(streamId, active); }

    public void setAppOrientation(int orientation) { room().setAppOrientation(orientation); }

    public void setPublishResolution(int width, int height) {
        this.width = width;
        this.height = height;
        applyAvConfig();
    }

    public void setPublishVideoFps(int fps) {
        this.fps = fps;
        applyAvConfig();
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
        applyAvConfig();
    }

    /**
     * Example: from the defaults, setVideoBitrate(800000) sends setAVConfig(480, 640, 15, 800000).
     */
    private void applyAvConfig() { room().setAVConfig(width, height, fps, bitrate); }

    public boolean setFrontCam(boolean front) { return room().setFrontCam(front); }
}
