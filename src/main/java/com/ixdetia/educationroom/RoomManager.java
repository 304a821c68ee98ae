/*
 * A process-wide singleton that holds two settings. One is the classroom service base URL, which
 * X5WebView puts in front of the board page path. The other is the RoomErrorInterface that
 * JoinEducationActivity calls on room events. Both stay null until the host sets them.
 */
package com.ixdetia.educationroom;

import com.ixdetia.educationroom.Interface.RoomErrorInterface;

/**
 * 小班课房间的全局设置：服务地址和房间事件的回调
 */
public class RoomManager {
    private static final RoomManager instance = new RoomManager();
    private String baseUrl;
    private RoomErrorInterface roomErrorInterface;

    private RoomManager() {
    }

    public static RoomManager getInstance() {
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setRoomErrorInterface(RoomErrorInterface roomErrorInterface) {
        this.roomErrorInterface = roomErrorInterface;
    }

    public RoomErrorInterface getRoomErrorInterface() {
        return roomErrorInterface;
    }
}
