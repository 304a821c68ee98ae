/*
 * Adapts Zego Express engine callbacks to the app's ZegoSDKEventInterface. Room connection state,
 * streams and users joining or leaving, a publish reaching its success code and the first rendered
 * remote video frame are logged and forwarded. Every other callback only logs or defers to the
 * base class. Enum values are compared by their numeric value(), and codes that match no branch
 * are logged but not forwarded. The listener passed to the constructor is used without checks, so
 * it must be non-null before the engine delivers any forwarding callback.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import android.util.Log;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoReliableMessage;
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ZegoEngineEventHandler extends IZegoEventHandler {

    private static final String TAG_LOG = "ZegoEngineEventHandler";
    /**
     * Single receiver for every forwarded event; it is set once in the constructor and never
     * replaced.
     */
    private ZegoSDKEventInterface eventInterface;

    public ZegoEngineEventHandler(ZegoSDKEventInterface eventInterface){
        this.eventInterface = eventInterface;
    }
    /**
     * Pass-through overrides like this one keep the base class behaviour and forward nothing to
     * the listener.
     */
    @Override
    public void onDebugError(int i, String s, String s1) {
        super.onDebugError(i, s, s1);
    }

    @Override
    public void onEngineStateUpdate(ZegoEngineState zegoEngineState) {
        super.onEngineStateUpdate(zegoEngineState);
    }

    /**
     * Only the state code decides the outcome; extendedData is not read.
     */
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
        Log.d(TAG_LOG,"  onRoomStateUpdate  roomid : " + roomID + "  state : " + state.value() + "  errorCode : " + errorCode);
        // State value 2 calls enterRoomSuccess, and 0 calls enterRoomFail with the error code; any
        // other value, such as 1, is only logged.
        if (state.value() == 2){
            eventInterface.enterRoomSuccess();
        }else if (state.value() == 0){
            eventInterface.enterRoomFail(errorCode);
        }
    }

    @Override
    public void onRoomOnlineUserCountUpdate(String s, int i) {
        super.onRoomOnlineUserCountUpdate(s, i);
    }

    /**
     * streamList must be non-null; an empty list logs nothing but is still forwarded with the
     * update flag.
     */
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList) {
        for (int i = 0; i < streamList.size(); i++) {
            Log.d(TAG_LOG," onRoomStreamUpdate roomid : " + roomID + "  updateType : " + updateType.value() + " streamID :" + streamList.get(i).streamID);
        }
        // Value 0 forwards the list with true and value 1 with false to the same listener method,
        // so the boolean is all that separates the two cases; other values are only logged.
        if (updateType.value() == 0){
            eventInterface.onRoomStreamEnter(roomID,streamList,true);
        }else if (updateType.value() == 1){
            eventInterface.onRoomStreamEnter(roomID,streamList,false);
        }
    }

    @Override
    public void onRoomStreamExtraInfoUpdate(String s, ArrayList<ZegoStream> arrayList) {
        super.onRoomStreamExtraInfoUpdate(s, arrayList);
    }

    @Override
    public void onRoomRecvReliableMessage(String s, ZegoReliableMessage zegoReliableMessage) {
        super.onRoomRecvReliableMessage(s, zegoReliableMessage);
    }

    @Override
    public void onRoomUpdateReliableMessageInfo(String s, String s1, int i) {
        super.onRoomUpdateReliableMessageInfo(s, s1, i);
    }

    @Override
    public void onRoomExtraInfoUpdate(String s, ArrayList<ZegoRoomExtraInfo> arrayList) {
        super.onRoomExtraInfoUpdate(s, arrayList);
    }

    /**
     * errorCode and extendedData are neither logged nor forwarded here.
     */
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState zegoPublisherState, int errorCode, JSONObject extendedData) {
        Log.d(TAG_LOG," onPublisherStateUpdate streamID : " + streamID + "  state : " + zegoPublisherState.value());
        // Only state value 2 reaches onPublisherStateSuccess; every other state is only logged.
        if (zegoPublisherState.value() == 2){
            eventInterface.onPublisherStateSuccess(streamID);
        }
    }

    @Override
    public void onPublisherQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
        super.onPublisherQualityUpdate(s, zegoPublishStreamQuality);
    }

    @Override
    public void onPublisherCapturedAudioFirstFrame() {
        super.onPublisherCapturedAudioFirstFrame();
    }

    /**
     * Logs the channel and forwards nothing.
     */
    public void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel) {
        Log.d(TAG_LOG," onPublisherCapturedVideoFirstFrame  channel : " + channel.value());
    }

    @Override
    public void onPublisherVideoSizeChanged(int i, int i1, ZegoPublishChannel zegoPublishChannel) {
        super.onPublisherVideoSizeChanged(i, i1, zegoPublishChannel);
    }

    @Override
    public void onPublisherRelayCDNStateUpdate(String s, ArrayList<ZegoStreamRelayCDNInfo> arrayList) {
        super.onPublisherRelayCDNStateUpdate(s, arrayList);
    }

    /**
     * The player state and error code are logged but not forwarded, so the listener hears about a
     * played stream only through onPlayerRenderVideoFirstFrame.
     */
    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
        Log.d(TAG_LOG," onPlayerStateUpdate  streamID : " + streamID + "  state : " + state.value() + " errorCode : " + errorCode);

    }

    @Override
    public void onPlayerQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {
        super.onPlayerQualityUpdate(s, zegoPlayStreamQuality);
    }

    public void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent zegoPlayerMediaEvent) {
        Log.d(TAG_LOG," onPlayerMediaEvent  streamID : " + streamID +"  event : " + zegoPlayerMediaEvent.value());
    }

    @Override
    public void onPlayerRecvAudioFirstFrame(String s) {
        super.onPlayerRecvAudioFirstFrame(s);
    }

    /**
     * Receipt of the first frame is only logged; forwarding waits for the render callback below.
     */
    public void onPlayerRecvVideoFirstFrame(String streamID) {
        Log.d(TAG_LOG," onPlayerRecvVideoFirstFrame  streamID : " + streamID );
    }

    /**
     * The only player callback that reaches the listener, passing the stream ID whose first frame
     * was rendered.
     */
    public void onPlayerRenderVideoFirstFrame(String streamID) {
        Log.d(TAG_LOG," onPlayerRenderVideoFirstFrame  streamID : " + streamID);
        eventInterface.onFirstRemoteVideoFrame(streamID);
    }

    @Override
    public void onPlayerVideoSizeChanged(String s, int i, int i1) {
        super.onPlayerVideoSizeChanged(s, i, i1);
    }

    /**
     * SEI payload bytes go to the base class and are not read here.
     */
    @Override
    public void onPlayerRecvSEI(String s, byte[] bytes) {
        super.onPlayerRecvSEI(s, bytes);
    }

    @Override
    public void onMixerRelayCDNStateUpdate(String s, ArrayList<ZegoStreamRelayCDNInfo> arrayList) {
        super.onMixerRelayCDNStateUpdate(s, arrayList);
    }

    @Override
    public void onMixerSoundLevelUpdate(HashMap<Integer, Float> hashMap) {
        super.onMixerSoundLevelUpdate(hashMap);
    }

    @Override
    public void onCapturedSoundLevelUpdate(float v) {
        super.onCapturedSoundLevelUpdate(v);
    }

    @Override
    public void onRemoteSoundLevelUpdate(HashMap<String, Float> hashMap) {
        super.onRemoteSoundLevelUpdate(hashMap);
    }

    @Override
    public void onCapturedAudioSpectrumUpdate(float[] floats) {
        super.onCapturedAudioSpectrumUpdate(floats);
    }

    @Override
    public void onRemoteAudioSpectrumUpdate(HashMap<String, float[]> hashMap) {
        super.onRemoteAudioSpectrumUpdate(hashMap);
    }

    @Override
    public void onDeviceError(int i, String s) {
        super.onDeviceError(i, s);
    }

    @Override
    public void onRemoteCameraStateUpdate(String s, ZegoRemoteDeviceState zegoRemoteDeviceState) {
        super.onRemoteCameraStateUpdate(s, zegoRemoteDeviceState);
    }

    @Override
    public void onRemoteMicStateUpdate(String s, ZegoRemoteDeviceState zegoRemoteDeviceState) {
        super.onRemoteMicStateUpdate(s, zegoRemoteDeviceState);
    }

    @Override
    public void onIMRecvBroadcastMessage(String s, ArrayList<ZegoBroadcastMessageInfo> arrayList) {
        super.onIMRecvBroadcastMessage(s, arrayList);
    }

    @Override
    public void onIMRecvBarrageMessage(String s, ArrayList<ZegoBarrageMessageInfo> arrayList) {
        super.onIMRecvBarrageMessage(s, arrayList);
    }

    @Override
    public void onIMRecvCustomCommand(String s, ZegoUser zegoUser, String s1) {
        super.onIMRecvCustomCommand(s, zegoUser, s1);
    }

    /**
     * userList must be non-null; each user ID is logged before dispatch, and an empty list is
     * still dispatched.
     */
    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
        for (int i = 0; i < userList.size(); i++) {
            Log.d(TAG_LOG," onRoomUserUpdate  roomId : " + roomID + " updatetype : " + updateType.value() + " userID :" + userList.get(i).userID);
        }
        // Value 0 goes to onMemberZeGoEnter and value 1 to onMemberZeGoExit; other update values
        // are only logged.
        if (updateType.value() == 0){
            eventInterface.onMemberZeGoEnter(roomID,userList);
        }else if (updateType.value() == 1){
            eventInterface.onMemberZeGoExit(roomID,userList);
        }
    }
}
