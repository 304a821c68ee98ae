/*
 * Describes one audio/video stream: owner id and name, stream id, int uid, template, media flags
 * and the SurfaceView it renders into. Nothing is validated, and the boolean flags stay false
 * until set.
 */
package com.bokecc.stream.bean;

import android.view.SurfaceView;

/**
 * 一路音视频流
 */
public class CCStream {
    private String userId, userName, streamId;
    private int uid, template;
    /**
     * remoteIsLocal is kept apart from the other flags and can be set on any stream, remote or
     * not.
     */
    private boolean hasAudio, hasVideo, screenStream, hasImprove, remoteIsLocal;
    private SurfaceView surfaceView;

    public String getUserid() { return userId; }
    public void setUserid(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    /** 未设置流 id 时为用户 id */
    public String getStreamId() { return streamId != null ? streamId : userId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }
    /**
     * getUserInfo and setUserInfo read and write the int uid field.
     */
    public int getUserInfo() { return uid; }
    public void setUserInfo(int uid) { this.uid = uid; }
    public int getTemplate() { return template; }
    public boolean hasAudio() { return hasAudio; }
    public void setHasAudio(boolean hasAudio) { this.hasAudio = hasAudio; }
    public boolean hasVideo() { return hasVideo; }
    public void setHasVideo(boolean hasVideo) { this.hasVideo = hasVideo; }
    public boolean isScreenStream() { return screenStream; }
    public void setScreenStream(boolean screenStream) { this.screenStream = screenStream; }
    public boolean getHasImprove() { return hasImprove; }
    public void setHasImprove(boolean hasImprove) { this.hasImprove = hasImprove; }
    public boolean isRemoteIsLocal() { return remoteIsLocal; }
    public void setRemoteIsLocal(boolean remoteIsLocal) { this.remoteIsLocal = remoteIsLocal; }
    /**
     * There is no matching getter, so the view is only held, not exposed.
     */
    public void setSurfaceView(SurfaceView surfaceView) { this.surfaceView = surfaceView; }

    @Override
    public String toString() {
        // With userId "u1" and no stream id this prints streamId=u1. userName, template and
        // surfaceView are not printed.
        return "CCStream{userId=" + userId + ", streamId=" + getStreamId() + ", uid=" + uid + ", audio=" + hasAudio
                + ", video=" + hasVideo + ", screen=" + screenStream + "}";
    }
}
