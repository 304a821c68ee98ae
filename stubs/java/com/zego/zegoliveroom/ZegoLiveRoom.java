/* Stand-in for Zego LiveRoom SDK's ZegoLiveRoom (Zego is not served by any registry): only the
   members this project calls. No media flows. Instances of this process logged into the same room
   see each other's streams: login answers the streams already published there, publishing reports
   onPublishStateUpdate(0) to the publisher and onStreamUpdated(2001/2002) to the others, and
   playing a stream answers 0 when it is published in the room, else 1. */
package com.zego.zegoliveroom;

import android.view.View;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoom {
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static String currentUserId;
    private String userId;
    private String roomId;
    private ZegoStreamInfo published;
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;

    public static void setUser(String userID, String userName) {
        currentUserId = userID;
    }

    public boolean initSDK(long appID, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        userId = currentUserId;
        // Any non-null sign gives 0 here without being checked against the app ID, and the
        // callback runs before initSDK returns, whereas the SDK verifies the sign and reports the
        // result asynchronously.
        callback.onInitSDK(appSign != null ? 0 : -1);
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        return true;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        List<ZegoStreamInfo> streams = new ArrayList<>();
        synchronized (ROOMS) {
            if (roomId != null) return false;
            roomId = roomID;
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members == null) ROOMS.put(roomID, members = new ArrayList<>());
            for (ZegoLiveRoom r : members) if (r.published != null) streams.add(r.published);
            members.add(this);
        }
        // The login callback runs synchronously here, inside loginRoom, whereas the SDK answers it
        // later.
        callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0]));
        return true;
    }

    public boolean logoutRoom() {
        if (roomId == null) return true;
        stopPublishing();
        synchronized (ROOMS) {
            ROOMS.get(roomId).remove(this);
            roomId = null;
        }
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
    }

    private List<ZegoLiveRoom> others() {
        synchronized (ROOMS) {
            List<ZegoLiveRoom> list = new ArrayList<>(roomId == null ? new ArrayList<ZegoLiveRoom>() : ROOMS.get(roomId));
            list.remove(this);
            return list;
        }
    }

    public boolean startPublishing(String streamID, String title, int flag, String extraInfo) {
        if (roomId == null) return false;
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = userId;
        info.streamID = streamID;
        info.extraInfo = extraInfo;
        published = info;
        if (publisherCallback != null) publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
        for (ZegoLiveRoom r : others()) {
            if (r.roomCallback != null) r.roomCallback.onStreamUpdated(2001, new ZegoStreamInfo[]{info}, roomId);
        }
        return true;
    }

    public boolean stopPublishing() {
        ZegoStreamInfo info = published;
        if (info == null) return true;
        published = null;
        for (ZegoLiveRoom r : others()) {
            if (r.roomCallback != null) r.roomCallback.onStreamUpdated(2002, new ZegoStreamInfo[]{info}, roomId);
        }
        return true;
    }

    public boolean startPlayingStream(String streamID, View view) {
        boolean found = false;
        // A stream counts as playable only if another instance in this process publishes it,
        // whereas the SDK fetches streams over the network.
        for (ZegoLiveRoom r : others()) found |= r.published != null && r.published.streamID.equals(streamID);
        if (playerCallback != null) playerCallback.onPlayStateUpdate(found ? 0 : 1, streamID);
        return true;
    }

    /**
     * This call and the ones below do nothing and report success here, whereas the SDK drives real
     * capture, preview and playback.
     */
    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    public boolean updatePlayView(String streamID, View view) {
        return true;
    }

    public boolean setPreviewView(View view) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean activateVideoPlayStream(String streamID, boolean active) {
        return true;
    }

    public boolean activateAudioPlayStream(String streamID, boolean active) {
        return true;
    }

    public boolean setAppOrientation(int orientation) {
        return true;
    }

    public boolean setAVConfig(int width, int height, int fps, int bitrate) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean enablePreviewMirror(boolean enable) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channel) {
        return true;
    }
}
