/*
 * Wraps one ZegoExpressEngine for a room session and keeps local lists that mirror engine events.
 * ZegoEngineEventHandler forwards those events to this object through ZegoSDKEventInterface.
 * Login, logout and playback go straight to the engine. Stream, member and first-frame events add
 * ids without duplicates or remove them, and a failed entry clears all three lists. Subclasses
 * override the entry callbacks and call super so that this state stays current.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import android.app.Application;
import android.view.TextureView;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

/**
 * 即构房间：登录房间、播放流，并记下引擎事件（ZegoEngineEventHandler 转发）带来的房间状态、流、成员与已出画面的流
 */
public class ZegoRoomLiveHelp implements ZegoSDKEventInterface {
    private final ZegoExpressEngine engine;
    /**
     * True after an entry success and false after a failure; logoutRoom does not change it.
     */
    private boolean inRoom;
    /**
     * Stream ids known in the room, taken from added-stream updates and from the user's own
     * publish success, with no duplicates.
     */
    private final ArrayList<String> streamIds = new ArrayList<>();
    /**
     * User ids currently in the room, with no duplicates.
     */
    private final ArrayList<String> userIds = new ArrayList<>();
    /**
     * Stream ids that have shown a first remote video frame. A stream is dropped from here when it
     * leaves the room.
     */
    private final ArrayList<String> renderedStreamIds = new ArrayList<>();

    public ZegoRoomLiveHelp(Application application, long appId, String appSign) {
        // Creates the engine with this object wrapped in the event handler, so engine events reach
        // the overridable methods below.
        engine = ZegoExpressEngine.createEngine(appId, appSign, false, application, new ZegoEngineEventHandler(this));
    }

    public void loginRoom(String roomId, String userId) {
        ZegoUser user = new ZegoUser();
        user.userID = userId;
        engine.loginRoom(roomId, user);
    }

    public void logoutRoom(String roomId) {
        engine.logoutRoom(roomId);
    }

    /**
     * 把 mediaId 的流播放到 view 中
     */
    public void openIdRemoteVideo(TextureView view, String mediaId) {
        // mediaId is used directly as the stream id, and the view becomes its render canvas.
        engine.startPlayingStream(mediaId, new ZegoCanvas(view));
    }

    public boolean isInRoom() {
        return inRoom;
    }

    /**
     * These getters return the live lists, not copies, so callers see later updates and any change
     * they make alters this state.
     */
    public ArrayList<String> getStreamIds() {
        return streamIds;
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }

    public ArrayList<String> getRenderedStreamIds() {
        return renderedStreamIds;
    }

    @Override
    public void enterRoomSuccess() {
        inRoom = true;
    }

    @Override
    public void enterRoomFail(int errorCode) {
        // A failed entry resets all room state, so lists from an earlier session do not linger.
        inRoom = false;
        streamIds.clear();
        userIds.clear();
        renderedStreamIds.clear();
    }

    @Override
    public void onRoomStreamEnter(String roomID, ArrayList<ZegoStream> streams, boolean added) {
        for (ZegoStream s : streams) {
            if (added && !streamIds.contains(s.streamID)) streamIds.add(s.streamID);
            // A removed stream also leaves the rendered list, so if it comes back it must show a
            // new first frame to count as rendered again.
            if (!added) {
                streamIds.remove(s.streamID);
                renderedStreamIds.remove(s.streamID);
            }
        }
    }

    @Override
    public void onPublisherStateSuccess(String streamID) {
        // Publish success adds the user's own stream to the same list as remote streams.
        if (!streamIds.contains(streamID)) streamIds.add(streamID);
    }

    @Override
    public void onFirstRemoteVideoFrame(String streamID) {
        if (!renderedStreamIds.contains(streamID)) renderedStreamIds.add(streamID);
    }

    @Override
    public void onMemberZeGoEnter(String roomID, ArrayList<ZegoUser> users) {
        for (ZegoUser u : users) if (!userIds.contains(u.userID)) userIds.add(u.userID);
    }

    @Override
    public void onMemberZeGoExit(String roomID, ArrayList<ZegoUser> users) {
        for (ZegoUser u : users) userIds.remove(u.userID);
    }
}
