/*
 * Mutable holder pairing a remote stream with its owner's identity, role and permission flags.
 * Each field is set separately through its own setter and starts as null, 0 or false.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

/**
 * 可订阅的远端流及其用户信息与权限
 */
public class SubscribeRemoteStream {
    /**
     * Only the stream and the user id have getters; the other fields are write-only from outside
     * the class.
     */
    private CCStream remoteStream;
    private String userId, userName;
    private int userRole;
    /**
     * Every flag defaults to false, so a new object grants no audio, video or drawing until the
     * setters are called.
     */
    private boolean allowAudio, allowVideo, allowDraw, setupTeacher, lock;

    public CCStream getRemoteStream() { return remoteStream; }
    public void setRemoteStream(CCStream remoteStream) { this.remoteStream = remoteStream; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setUserRole(int userRole) { this.userRole = userRole; }
    public void setAllowAudio(boolean allowAudio) { this.allowAudio = allowAudio; }
    public void setAllowVideo(boolean allowVideo) { this.allowVideo = allowVideo; }
    public void setAllowDraw(boolean allowDraw) { this.allowDraw = allowDraw; }
    public void setSetupTeacher(boolean setupTeacher) { this.setupTeacher = setupTeacher; }
    public void setLock(boolean lock) { this.lock = lock; }
}
