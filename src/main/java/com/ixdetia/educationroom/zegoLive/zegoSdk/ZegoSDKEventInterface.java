/*
 * The room events ZegoRoomLiveHelp receives from the engine through ZegoEngineEventHandler: the
 * entry result, streams added or removed (the added flag says which), the user's own publish
 * success, the first remote frame, and members joining or leaving.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

/**
 * 即构房间事件（ZegoEngineEventHandler 转发）
 */
public interface ZegoSDKEventInterface {
    void enterRoomSuccess();

    void enterRoomFail(int errorCode);

    void onRoomStreamEnter(String roomID, ArrayList<ZegoStream> streams, boolean added);

    void onPublisherStateSuccess(String streamID);

    void onFirstRemoteVideoFrame(String streamID);

    void onMemberZeGoEnter(String roomID, ArrayList<ZegoUser> users);

    void onMemberZeGoExit(String roomID, ArrayList<ZegoUser> users);
}
