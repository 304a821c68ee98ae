/*
 * Bundles what is needed to create a streaming engine: room, user, role and platform, plus both
 * the Agora and Zego settings. Platform has only a setter. Either provider block stays null unless
 * set, and nothing here chooses between them.
 */
package com.bokecc.stream.bean;

/**
 * 创建推拉流引擎所需的房间、角色与平台信息
 */
public class CCStreamInfo {
    private String roomId, userId;
    private int role, platform;
    private CCAgoraInfo agoraInfo;
    private CCZegoInfo zegoInfo;

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public void setPlatform(int platform) { this.platform = platform; }
    public CCAgoraInfo getAgoraInfo() { return agoraInfo; }
    public void setAgoraInfo(CCAgoraInfo agoraInfo) { this.agoraInfo = agoraInfo; }
    public CCZegoInfo getZegoInfo() { return zegoInfo; }
    public void setZegoInfo(CCZegoInfo zegoInfo) { this.zegoInfo = zegoInfo; }
}
