/*
 * Adapts the Zego live-room SDK to the BaseLiveManager contract by turning init, join, preview,
 * publish and remote-playback requests into calls on the ZG helper singletons, and relays SDK
 * callbacks to one CCStreamCallback. The expected order is init, then joinChannel once the init
 * callback has succeeded (joinChannel checks isInitSDKSuccess), then preview, publishing and
 * setupRemoteVideo for each remote stream, with destroy last. Room login reports the streams
 * already in the room, and the room callback reports later additions and removals. Each stream
 * becomes a CCStream whose kind comes from the second dash-separated segment of its stream id.
 * Orientation and resolution are stored in the config helper, and startPublish reads them back.
 */
package com.bokecc.stream.zego;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.CCStreamCallback;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamInfo;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZegoLiveManager extends BaseLiveManager {
    private final String TAG = ZegoLiveManager.class.getName();
    /**
     * Passed unchanged as the role argument of loginRoom in joinChannel.
     */
    private final int roomRole = 2;
    /**
     * Log directory under Tools.getRootPath(), handed with logSize to setSDKContextEx in init
     * before the SDK is initialized.
     */
    private final String logPath = Tools.getRootPath() + "/bokecc/zg";
    /**
     * 10 * 1024 * 1024 = 10485760, given to setSDKContextEx as the log size limit.
     */
    private final long logSize  = 10 * 1024 * 1024;
    /**
     * Frame rate applied by setResolution each time the resolution changes.
     */
    private final int fps = 15;

    /**
     * Tracks the camera in use; switchCamera flips it only after the SDK accepts the switch, so it
     * stays in step with the device.
     */
    private boolean frontCamera = true;
    /**
     * Set by setAppOrientation and read by setResolution to decide whether width and height are
     * swapped, so orientation must be set before resolution for the swap to take effect.
     */
    private boolean portrait = true;

    private Context context;
    /**
     * Maps a remote stream id to true once setupRemoteVideo has started playback for it; entries
     * leave through stopRemoteVideo or are all dropped by destroy.
     */
    private Map<String, Boolean> playingStreams = new HashMap<String, Boolean>();

    private String zegoToken;
    private String zegoStreamId;
    private long   zegoAppId;
    private byte[] zegoAppSign;
    private String roomId;
    private String userId;

    /**
     * Copies the room, user and Zego credentials out of the stream info; no SDK call happens until
     * init.
     */
    public ZegoLiveManager(Context context, CCStreamInfo ccStreamInfo, CCStreamCallback liveManagerListener) {
        this.context = context;
        this.roomId = ccStreamInfo.getRoomId();
        this.userId = ccStreamInfo.getUserId();
        this.zegoToken = ccStreamInfo.getZegoInfo().getZegoToken();
        this.zegoStreamId = ccStreamInfo.getZegoInfo().getZegoStreamId();
        this.zegoAppId = ccStreamInfo.getZegoInfo().getZegoAppId();
        this.zegoAppSign = ccStreamInfo.getZegoInfo().getZegoAppSign();
        this.liveManagerListener = liveManagerListener;

        Tools.log(TAG, "initSDK:roomId=" + roomId + ",userId=" + userId
                + ",zegoStreamId=" + zegoStreamId + ",zegoAppId=" + zegoAppId + ",zegoAppSign=" + zegoAppSign);
    }

    @Override
    public void init() {
        // The SDK context with user id and log settings is set before initZegoSDK runs.
        ZGBaseHelper.sharedInstance().setSDKContextEx(userId, logPath, null, logSize, context);

        // The result arrives asynchronously; code 0 reports onInitSuccess and any other code is
        // forwarded unchanged to onInitFailure.
        ZGBaseHelper.sharedInstance().initZegoSDK(zegoAppId, zegoAppSign, false, new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int i) {
                if (i == 0) {
                    Tools.log(TAG, "initSDK-success");
                    if (liveManagerListener != null) {
                        liveManagerListener.onInitSuccess();
                    }
                } else {
                    Tools.log(TAG, "initSDK-fail:" + i);
                    if (liveManagerListener != null) {
                        liveManagerListener.onInitFailure(i);
                    }
                }
            }
        });
    }

    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        // Without a successful init no login is tried and onInitFailure(1000) is reported instead.
        if (ZGBaseHelper.sharedInstance().isInitSDKSuccess()) {
            // The returned boolean tells only whether the login request was accepted; the real
            // outcome comes in onLoginCompletion, and both failure paths report the same code
            // 1001.
            boolean success = ZGBaseHelper.sharedInstance().loginRoom(zegoToken, roomId, roomRole, new IZegoLoginCompletionCallback() {

                @Override
                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                    Tools.log(TAG, "loginZegoRoom:" + errorCode + ",zegoStreamInfos:" + zegoStreamInfos.length);

                    // The room callback is registered whether or not login succeeded, so
                    // disconnect, reconnect and stream events are delivered from this point.
                    ZGBaseHelper.sharedInstance().setZegoRoomCallback(roomCallback);
                    if (errorCode == 0) {
                        if (liveManagerListener != null) {
                            liveManagerListener.onJoinChannelSuccess();
                        }
                        ZGBaseHelper.sharedInstance().setZegoLiveEventCallBack(new CCLiveEventCallBack() {
                            @Override
                            public void onLiveEvent(int errorCode, HashMap<String, String> hashMap) {
                                if (liveManagerListener != null) {
                                    liveManagerListener.onLiveEvent(errorCode, hashMap);
                                }
                            }
                        });
                        // Streams already published at login are reported through onUserJoined
                        // just as later additions are; for example "abc-1-x" splits into
                        // ["abc","1","x"] giving type "1", while an id with no dash gives "" and
                        // is treated as a camera stream.
                        for (ZegoStreamInfo zegoStreamInfo: zegoStreamInfos) {
                            CCStream ccs = new CCStream();
                            ccs.setUserid(zegoStreamInfo.userID);
                            String[] streamIdSegments = zegoStreamInfo.streamID.split("-");
                            String streamType = streamIdSegments.length > 1 ? streamIdSegments[1] : "";
                            // 1为桌面共享流 10为在线学情流，其他为普通摄像头流
                            if ("1".equals(streamType)) {
                                ccs.setHasVideo(true);
                                ccs.setHasAudio(false);
                                ccs.setScreenStream(true);
                                ccs.setHasImprove(false);
                            } else if ("10".equals(streamType)) {
                                ccs.setHasVideo(true);
                                ccs.setHasAudio(false);
                                ccs.setScreenStream(false);
                                ccs.setHasImprove(true);
                            } else {
                                // Only the camera branch marks the stream as not local.
                                ccs.setRemoteIsLocal(false);
                                ccs.setHasVideo(true);
                                ccs.setHasAudio(true);
                                ccs.setScreenStream(false);
                                ccs.setHasImprove(false);
                            }
                            ccs.setStreamId(zegoStreamInfo.streamID);
                            liveManagerListener.onUserJoined(ccs);
                        }
                    } else {
                        if (liveManagerListener != null) {
                            liveManagerListener.onJoinFailure(1001);
                        }
                    }
                }
            });
            if (!success) {
                if (liveManagerListener != null) {
                    liveManagerListener.onJoinFailure(1001);
                }
            }
        } else {
            if (liveManagerListener != null) {
                liveManagerListener.onInitFailure(1000);
            }
        }
    }

    @Override
    public void leaveChannel() {
        // Leaving only stops the local preview; logout from the room and SDK teardown happen in
        // destroy.
        Tools.log(TAG, "leaveChannel");
        // 停止预览
        ZGPublishHelper.sharedInstance().stopPreviewView();
    }

    @Override
    public SurfaceView startPreview(Context context, int renderMode) {
        Tools.log(TAG, "startPreview:renderMode=" + renderMode);
        SurfaceView view = createRendererView(context);
        // renderMode 2 maps to view mode 0 and any other value to 1; setupRemoteVideo uses the
        // same mapping for playback.
        if (renderMode == 2) {
            ZGConfigHelper.sharedInstance().setPreviewViewMode(0);
        } else {
            ZGConfigHelper.sharedInstance().setPreviewViewMode(1);
        }
        ZGPublishHelper.sharedInstance().startPreview(view);
        return view;
    }

    @Override
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        ZGPublishHelper.sharedInstance().stopPreviewView();
    }

    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        try {
            // The publisher callback is set before startPublishing so the state update for this
            // publish reaches onPublishStateUpdate.
            ZGPublishHelper.sharedInstance().setPublisherCallback(publisherCallback);
            // Extra traffic-control JSON carries platform 1 plus the audio and video flags last
            // stored by setResolution through setPublishAV.
            JSONObject trafficControl = new JSONObject();
            trafficControl.put("platform", 1);
            trafficControl.put("audio", ZGConfigHelper.sharedInstance().getPublishAV().get("audio"));
            trafficControl.put("video", ZGConfigHelper.sharedInstance().getPublishAV().get("video"));
            // Publishes under the stream id taken from the constructor; the returned flag is only
            // logged, and success or failure reaches the listener through onPublishStateUpdate.
            boolean success = ZGPublishHelper.sharedInstance().startPublishing(zegoStreamId, "", 0, trafficControl.toString());
            Tools.log(TAG, "startPublish:" + success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");
        ZGPublishHelper.sharedInstance().stopPublishing();
    }

    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        // Teardown runs in this order: log out of the room, drop the room callback, uninit the SDK
        // and release the helper; the map is then cleared so no stream counts as playing.
        ZGBaseHelper.sharedInstance().loginOutRoom();
        ZGBaseHelper.sharedInstance().releaseZegoRoomCallback();
        ZGBaseHelper.sharedInstance().unInitZegoSDK();
        ZGBaseHelper.sharedInstance().release();
        playingStreams.clear();
    }

    @Override
    public String getStreamId() {
        return zegoStreamId;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode) {
        Tools.log(TAG, "setupRemoteVideo:" + stream.getStreamId());
        SurfaceView view = createRendererView(context);

        // The player callback is registered on every call, before playback starts, so state
        // updates reach onPlayStateUpdate.
        ZGPlayHelper.sharedInstance().setPlayerCallback(playerCallback);
        // A stream id absent from the map counts as not playing.
        boolean playing = playingStreams.containsKey(stream.getStreamId()) ? playingStreams.get(stream.getStreamId()).booleanValue() : false;
        if (playing) {
            // For a stream already playing, the new view replaces the old one instead of starting
            // a second playback; null is returned if the SDK refuses the swap.
            if (ZGBaseHelper.sharedInstance().getZegoLiveRoom().updatePlayView(stream.getStreamId(), view)) {
                return view;
            }
            return null;
        }

        boolean success = ZGPlayHelper.sharedInstance().startPlaying(stream.getStreamId(), view);
        if (renderMode == 2) {
            ZGConfigHelper.sharedInstance().setPlayViewMode(0, stream.getStreamId());
        } else {
            ZGConfigHelper.sharedInstance().setPlayViewMode(1, stream.getStreamId());
        }
        // The id is recorded as playing even when startPlaying returned false, so a later call for
        // the same id takes the updatePlayView path until stopRemoteVideo removes it.
        playingStreams.put(stream.getStreamId(), true);
        if (success) {
            return view;
        } else {
            return null;
        }
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
        Tools.log(TAG, "stopRemoteVideo");
        // Playback is stopped in the SDK whether or not the id is in the map.
        ZGPlayHelper.sharedInstance().stopPlaying(stream.getStreamId());
        if (playingStreams.containsKey(stream.getStreamId())) {
            playingStreams.remove(stream.getStreamId());
        }
    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        Tools.log(TAG, "createRendererView");
        SurfaceView view = new SurfaceView(context);
        // The view fills its parent and uses RelativeLayout parameters.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        Tools.log(TAG, "enableLocalVideo:" + enable);
        ZGConfigHelper.sharedInstance().enableCamera(enable);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        Tools.log(TAG, "enableLocalAudio:" + enable);
        ZGConfigHelper.sharedInstance().enableMic(enable);
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean receive) {
        Tools.log(TAG, "muteRemoteVideoStream:" + stream.getStreamId() + "-" + receive);
        // The receive flag is passed straight through as the activate argument of the SDK call.
        ZGConfigHelper.sharedInstance().activateVideoPlayStream(stream.getStreamId(), receive);
    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean receive) {
        Tools.log(TAG, "muteRemoteAudioStream:" + stream.getStreamId() + "-" + receive);
        ZGConfigHelper.sharedInstance().activateAudioPlayStream(stream.getStreamId(), receive);
    }

    @Override
    public void setAppOrientation(int orientation) {
        Tools.log(TAG, "setAppOrientation:" + orientation);
        // Orientation 1 or 3 is treated as landscape and any other value as portrait; the raw
        // value is also handed to the config helper.
        if (orientation == 1 || orientation == 3) {
            portrait = false;
        } else {
            portrait = true;
        }
        ZGConfigHelper.sharedInstance().setAppOrientation(orientation);
    }

    @Override
    public void setResolution(int resolution) {
        Tools.log(TAG, "setResolution:" + resolution);
        // Index into the ZegoConfig width and height arrays: 240 gives 2, 480 gives 1, 720 gives
        // 0, and any other value keeps 0, the same as 720.
        int index = 0;
        switch (resolution) {
            case 240:
                index = 2;
                break;
            case 480:
                index = 1;
                break;
            case 720:
                index = 0;
                break;
        }
        // Portrait passes the width entry as width; landscape swaps the two, so the same table
        // serves both orientations.
        if (portrait) {
            ZGConfigHelper.sharedInstance().setPublishResolution(ZegoConfig.ZegoResolutionWidth[index], ZegoConfig.ZegoResolutionHeight[index]);
        } else {
            ZGConfigHelper.sharedInstance().setPublishResolution(ZegoConfig.ZegoResolutionHeight[index], ZegoConfig.ZegoResolutionWidth[index]);
        }
        ZGConfigHelper.sharedInstance().setPublishVideoFps(fps);
        // The value from bitrateForResolution is multiplied by 1000 before it is set, e.g. 480
        // gives 500 and then 500000.
        int bitrate = bitrateForResolution(resolution);
        ZGConfigHelper.sharedInstance().setVideoBitrate(bitrate * 1000);

        // Every resolution change enables both audio and video in the publish map that
        // startPublish later reads.
        HashMap<String, Boolean> publishAV = new HashMap<String, Boolean>();
        publishAV.put("audio", true);
        publishAV.put("video", true);
        ZGConfigHelper.sharedInstance().setPublishAV(publishAV);
    }

    @Override
    public void setLocalVideoMirrorMode(boolean enable) {
        Tools.log(TAG, "setLocalVideoMirrorMode:" + enable);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().enablePreviewMirror(enable);
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream stream, boolean enable) {
        // Only logs; no SDK call is made for remote mirroring.
        Tools.log(TAG, "setRemoteVideoMirrorMode:" + enable);
    }

    @Override
    public void setVideoMirrorMode(int mirrorMode) {
        // The mirror mode is passed unchanged, with 0 as the second argument.
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setVideoMirrorMode(mirrorMode, 0);
    }

    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera:" + frontCamera);
        // 切换摄像头方向
        boolean bSuccess = ZGConfigHelper.sharedInstance().setFrontCam(!frontCamera);
        // On failure the flag keeps its value, -90001 is logged and false is returned to the
        // caller.
        if (bSuccess) {
            frontCamera = !frontCamera;
        } else {
            Log.e("switchCamera", "error: " + "-90001");
        }
        return bSuccess;
    }

    /**
     * Maps 240 to 250, 480 to 500 and 720 to 800; any other resolution gets the initial 250.
     */
    private int bitrateForResolution(int resolution) {
        int bitrate = 250;
        switch (resolution) {
            case 240:
                bitrate = 250;
                break;
            case 480:
                bitrate = 500;
                break;
            case 720:
                bitrate = 800;
            default:
                break;
        }
        return bitrate;
    }

    /**
     * Forwards only disconnect, reconnect and stream add/remove to the listener; kick-out,
     * temporary break, extra-info updates and custom commands are just logged.
     */
    private IZegoRoomCallback roomCallback = new IZegoRoomCallback(){
        @Override
        public void onKickOut(int i, String s, String s1) {
            Tools.log(TAG, "onKickOut");
        }

        @Override
        public void onDisconnect(int errCode, String roomID)
        {
            Tools.log(TAG, "onDisconnect");
            if (liveManagerListener != null) {
                //网络断开
                liveManagerListener.onDisconnect();
            }
        }

        @Override
        public void onReconnect(int errCode, String roomID)
        {
            Tools.log(TAG, "onReconnect");
            if (liveManagerListener != null) {
                //网络重连成功
                liveManagerListener.onReconnect();
            }
        }

        @Override
        public void onTempBroken(int errCode, String roomID) {
            Tools.log(TAG, "onTempBroken");
        }
        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {
            // Each stream in the batch is handled on its own; update types other than 2001 and
            // 2002 are ignored.
            for (ZegoStreamInfo stream: streamList) {
                Tools.log(TAG, "onStreamUpdated: type=" + type + ",streamID=" + stream.streamID);
                String []streamIdSegments = stream.streamID.split("-");
                String streamType = streamIdSegments.length > 1 ? streamIdSegments[1] : "";

                // 流新增
                if (type == 2001) {
                    // A new stream is classified the same way as the streams reported at login,
                    // then passed to onUserJoined.
                    CCStream ccs = new CCStream();
                    ccs.setUserid(stream.userID);
                    // 1为桌面共享流 10为在线学情流，其他为普通摄像头流
                    if ("1".equals(streamType)) {
                        ccs.setHasVideo(true);
                        ccs.setHasAudio(false);
                        ccs.setScreenStream(true);
                        ccs.setHasImprove(false);
                    } else if ("10".equals(streamType)) {
                        ccs.setHasVideo(true);
                        ccs.setHasAudio(false);
                        ccs.setScreenStream(false);
                        ccs.setHasImprove(true);
                    } else {
                        ccs.setRemoteIsLocal(false);
                        ccs.setHasVideo(true);
                        ccs.setHasAudio(true);
                        ccs.setScreenStream(false);
                        ccs.setHasImprove(false);
                        ccs.setStreamId(stream.streamID);
                    }
                    ccs.setStreamId(stream.streamID);
                    if (liveManagerListener != null) {
                        liveManagerListener.onUserJoined(ccs);
                    }
                }
                // 流删除
                else if (type == 2002) {
                    // A removed stream starts as a camera stream and then only its screen or
                    // improve flag is overridden, so removing "x-1" reports screen stream true
                    // with hasAudio still true.
                    CCStream ccs = new CCStream();
                    ccs.setUserid(stream.userID);
                    ccs.setRemoteIsLocal(false);
                    ccs.setHasVideo(true);
                    ccs.setHasAudio(true);
                    ccs.setScreenStream(false);
                    ccs.setHasImprove(false);
                    ccs.setScreenStream(false);
                    ccs.setStreamId(stream.streamID);
                    if ("1".equals(streamType)) {
                        ccs.setScreenStream(true);
                    } else if ("10".equals(streamType)) {
                        ccs.setHasImprove(true);
                    }
                    // True only when the removed id equals this client's own publish id, so the
                    // listener can tell its own stream apart from a remote user leaving.
                    boolean myStream = false;
                    if (zegoStreamId.equals(stream.streamID)) {
                        myStream = true;
                    }
                    if (liveManagerListener != null) {
                        liveManagerListener.onUserOffline(ccs, myStream);
                    }
                }
            }
        }
        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomId) {
            Tools.log(TAG, "onStreamExtraInfoUpdated");
        }
        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
            Tools.log(TAG, "onRecvCustomCommand");
        }
    };

    /**
     * Play state 0 reports onRemoteStreamSuccess and any other code reports onRemoteStreamFailure
     * with that code and an empty message; quality updates are ignored and the other events are
     * only logged.
     */
    private IZegoLivePlayerCallback playerCallback = new IZegoLivePlayerCallback() {
        @Override
        public void onPlayStateUpdate(int errorCode, String streamID) {
            if (errorCode == 0) {
                liveManagerListener.onRemoteStreamSuccess(streamID);
            } else {
                liveManagerListener.onRemoteStreamFailure(streamID, errorCode, "");
            }
        }
        @Override
        public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
        }
        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
            Tools.log(TAG, "onInviteJoinLiveRequest");
        }
        @Override
        public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
            Tools.log(TAG, "onRecvEndJoinLiveCommand");
        }
        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {
            Tools.log(TAG, "onVideoSizeChangedTo");
        }
    };

    /**
     * State 0 reports onPublishSuccess with this client's stream id; any other state reports
     * onPublishFailure with that id, the state code and the SDK's stream id as third argument.
     */
    private IZegoLivePublisherCallback publisherCallback = new IZegoLivePublisherCallback() {
        @Override
        public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
            Tools.log(TAG, "onPublishStateUpdate:" + stateCode);
            if (stateCode == 0) {
                liveManagerListener.onPublishSuccess(zegoStreamId);
            } else {
                liveManagerListener.onPublishFailure(zegoStreamId, stateCode, streamID);
            }
        }
        @Override
        public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {

        }
        @Override
        public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
            Tools.log(TAG, "onJoinLiveRequest");
        }
        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {
            Tools.log(TAG, "onCaptureVideoSizeChangedTo:i=" + i + ";i1=" + i1);
        }
        @Override
        public void onCaptureVideoFirstFrame() {
            Tools.log(TAG, "onCaptureVideoFirstFrame");
        }
        @Override
        public void onCaptureAudioFirstFrame() {
            Tools.log(TAG, "onCaptureAudioFirstFrame");
        }
    };

}
