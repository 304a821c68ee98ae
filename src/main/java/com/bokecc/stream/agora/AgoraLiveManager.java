/*
 * Adapts the Agora RTC engine to the BaseLiveManager contract. It copies room, uid, token and CDN
 * settings from CCStreamInfo, drives a WorkerThread that holds the RtcEngine, and reports results
 * to the CCStreamCallback listener. init() has to run first, because most methods act on
 * workerThread and either skip their work or fail when it is null. Engine events arrive in
 * eventHandler, which turns remote uids into CCStream objects. When role is 0 and pubCdnSwitch is
 * 1, eventHandler also rebuilds a LiveTranscoding layout from remoteUids, localUid and pinnedUid
 * and pushes it to the rtmpCdn URL.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.CCStreamCallback;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamInfo;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AgoraLiveManager extends BaseLiveManager {
    private final String TAG = AgoraLiveManager.class.getName();

    private Context context;

    private WorkerThread workerThread;

    /**
     * Each key equals its value. The map holds remote camera users (uids of 10 or more digits),
     * plus localUid while a pinned user takes the main slot. Its HashMap iteration order sets the
     * thumbnail order in the mixed layout.
     */
    private Map<Integer, Integer> remoteUids = new HashMap<>();

    private int pubCdnSwitch = 0;// CDN发布开关

    private boolean updateRtmpLayout = false; //true为仅布局音视频流,false为线上混流模式

    /**
     * When nonzero, updateTranscoding gives this uid the whole 1280x720 canvas, and the local user
     * drops to a thumbnail.
     */
    private int pinnedUid = 0; //固定视频的用户uid，默认为0

    /**
     * Written only by updateTranscoding, which clears it and then sets it again when pinnedUid is
     * nonzero.
     */
    private volatile boolean hasPinnedUser = false;

    /**
     * Filled in by onJoinChannelSuccess with the uid the engine reports. It is the main host in
     * the transcoding layout when nothing is pinned.
     */
    private int localUid = 0; //本地用户id

    private static final int ROLE_BROADCASTER = 1; //主播

    private static final int ROLE_AUDIENCE = 2; //观众

    /**
     * Set on the first joinChannel() call and cleared on leave or destroy, so only the first call
     * after that reaches the engine.
     */
    private boolean joinRequested = false;

    // Agora属性
    private String roomId;
    private int role;
    private String agoraAppId;
    private int agoraUid;
    private String agoraToken;
    private String rtmpCdn;

    /**
     * Stored by setVideoMirrorMode and read by startPreview. Values 0 and 1 map to canvas mirror
     * mode 1, and any other value maps to 2.
     */
    private int mirrorMode;


    /**
     * Only copies settings and logs them here; no engine work happens until init(). The token is
     * masked in the log line.
     */
    public AgoraLiveManager(Context context, CCStreamInfo ccStreamInfo, CCStreamCallback listener) {
        this.context = context;
        // 获取通讯信息
        roomId = ccStreamInfo.getRoomId();
        role = ccStreamInfo.getRole();
        agoraAppId = ccStreamInfo.getAgoraInfo().getAgoraAppId();
        agoraUid = ccStreamInfo.getAgoraInfo().getAgoraUid();
        agoraToken = ccStreamInfo.getAgoraInfo().getAgoraToken();
        pubCdnSwitch = ccStreamInfo.getAgoraInfo().getPubCdnSwitch();
        rtmpCdn = ccStreamInfo.getAgoraInfo().getAgoRtmpCdn();
        updateRtmpLayout = ccStreamInfo.getAgoraInfo().isUpdateRtmpLayout();
        this.liveManagerListener = listener;

        StringBuilder sb = new StringBuilder();
        sb.append("AgoraInitSdk:");
        sb.append("roomId=" + roomId + ",");
        sb.append("agoraAppId=" + agoraAppId + ",");
        sb.append("agoraUid=" + agoraUid + ",");
        // 令牌不写入日志
        sb.append("agoraToken=" + (agoraToken == null ? null : "***") + ",");
        sb.append("pubCdnSwitch=" + pubCdnSwitch + ",");
        sb.append("agoRtmpCdn=" + rtmpCdn + ",");
        sb.append("isUpdateRtmpLayout=" + updateRtmpLayout);
        Tools.log(TAG, sb.toString());
        joinRequested = false;
    }

    @Override
    public void init() {
        Tools.log(TAG, "init");
        // The worker is built only once per lifetime. It is started and waited on before
        // eventHandler() is used below, and destroy() sets it back to null so a later init()
        // builds a new one.
        if (workerThread == null) {
            workerThread = new WorkerThread(context, agoraAppId);
            workerThread.start();
            workerThread.waitForReady();
        }
        // Registered here and removed again in destroy().
        workerThread.eventHandler().addEventHandler(eventHandler);
        if (liveManagerListener != null) liveManagerListener.onInitSuccess();
    }

    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        // After the first request, later calls skip the engine and report success to the listener
        // at once. The first call's success is reported later by
        // eventHandler.onJoinChannelSuccess.
        if (joinRequested) {
            liveManagerListener.onJoinChannelSuccess();
        } else {
            joinRequested = true;
            // The uid goes to the engine as a decimal string, so 12345 becomes "12345".
            if (workerThread != null) workerThread.joinChannel(roomId, "" + agoraUid, agoraToken);
        }
    }

    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");
        joinRequested = false;
        // Leaves the channel recorded in the engine config, not roomId.
        if (workerThread != null) workerThread.leaveChannel(workerThread.getEngineConfig().mChannel);
    }

    @Override
    public SurfaceView startPreview(Context context, int mode) {
        Tools.log(TAG, "startPreview:renderMode=" + mode);
        if (null != workerThread) {
            // The engine must be in broadcaster role (1) before the local canvas is set up and
            // preview starts.
            workerThread.setClientRole(ROLE_BROADCASTER);
            SurfaceView surfaceView = createRendererView(context);
            // Render mode 2 passes through unchanged and any other value becomes 1. Uid 0 marks
            // the canvas as local.
            VideoCanvas localVideoCanvas = new VideoCanvas(surfaceView, mode == 2 ? 2 : 1, 0);
            // For example, mirrorMode 3 gives canvas mirror mode 2, while 0 or 1 give 1.
            localVideoCanvas.mirrorMode = (mirrorMode == 1 || mirrorMode == 0) ? 1 : 2;
            workerThread.getRtcEngine().setupLocalVideo(localVideoCanvas);
            workerThread.preview(true, surfaceView, 0);
            return surfaceView;
        }
        return null;
    }

    @Override
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        if (null != workerThread) {
            // Stopping preview also drops the engine to audience role (2), which stops sending
            // local media.
            workerThread.setClientRole(ROLE_AUDIENCE);
            workerThread.stopPreview();
        }
    }

    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        // The engine is not called here. Local media go out through the broadcaster role set in
        // startPreview, and agoraUid serves as the stream id.
        liveManagerListener.onPublishSuccess("" + agoraUid);
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");
        // Only a manager built with role 1 changes role here; for other roles the call only logs.
        if (role == ROLE_BROADCASTER) {
            if (null != workerThread) {
                workerThread.setClientRole(ROLE_AUDIENCE);
                workerThread.stopPreview();
            }
        }
    }

    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        joinRequested = false;
        // Steps run in order: stop preview, leave the channel, unregister the handler, ask the
        // thread to exit, then wait for it to end. The field is cleared even when the wait is
        // interrupted.
        if (workerThread != null && workerThread.eventHandler() != null) {
            workerThread.stopPreview();
            workerThread.leaveChannel(workerThread.getEngineConfig().mChannel);
            workerThread.eventHandler().removeEventHandler(eventHandler);
            workerThread.exit();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            workerThread = null;
        }
    }

    @Override
    public String getStreamId() {
        // The same decimal agoraUid that startPublish reports.
        return String.valueOf(agoraUid);
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode) {
        Tools.log(TAG, "setupRemoteVideo:stream=" + stream.toString() + ",renderMode=" + renderMode);
        // The stream's userid must parse as an int, or NumberFormatException is thrown.
        // workerThread is not checked, so init() must have run first.
        int uid = Integer.parseInt(stream.getUserid());
        SurfaceView surfaceView = createRendererView(context);

        if (renderMode == 2) {
            workerThread.getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, 2, uid));
        } else {
            workerThread.getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));
        }
        liveManagerListener.onRemoteStreamSuccess(stream.getStreamId());

        return surfaceView;
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
        // Only logs; the remote canvas is not released here.
        Tools.log(TAG, "stopRemoteVideo:stream=" + stream.toString());
    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        Tools.log(TAG, "enableLocalVideo:" + enabled);
        if (workerThread != null) workerThread.getRtcEngine().enableLocalVideo(enabled);
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        Tools.log(TAG, "enableLocalAudio:" + enabled);
        // Any exception from the engine call is swallowed.
        try {
            if (workerThread != null && workerThread.getRtcEngine() != null)
                workerThread.getRtcEngine().enableLocalAudio(enabled);
        } catch (Exception e) {

        }
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean receive) {
        Tools.log(TAG, "muteRemoteVideoStream:stream=" + stream.toString() + ",receive=" + receive);
        // The uid stored by onUserJoined is passed on, and receive is inverted into the mute flag,
        // so receive=true unmutes.
        if (workerThread != null) workerThread.getRtcEngine().muteRemoteVideoStream(stream.getUserInfo(), !receive);
    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean receive) {
        Tools.log(TAG, "muteRemoteAudioStream:stream=" + stream.toString() + ",receive=" + receive);
        if (workerThread != null) workerThread.getRtcEngine().muteRemoteAudioStream(stream.getUserInfo(), !receive);
    }

    @Override
    public void setAppOrientation(int degree) {
        Tools.log(TAG, "setAppOrientation:orientation=" + degree);
    }

    @Override
    public void setResolution(int res) {
        Tools.log(TAG, "setResolution:" + res);
        if (workerThread != null) {
            VideoEncoderConfiguration.VideoDimensions dimension = null;
            int index = 0;
            // Picks an index into Constant.VIDEO_DIMENSIONS: 240 gives 2, 360 gives 0, 480 gives
            // 1. Any other value, such as 720, falls back to index 0, the same as 360.
            switch (res) {
                case 240:
                    index = 2;
                    break;
                case 360:
                    index = 0;
                    break;
                case 480:
                    index = 1;
                    break;
                default:
                    index = 0;
                    break;
            }
            dimension = Constant.VIDEO_DIMENSIONS[index];
            workerThread.configEngine(dimension);
        }
    }

    @Override
    public void setLocalVideoMirrorMode(boolean enable) {
        Tools.log(TAG, "setLocalVideoMirrorMode:" + enable);
        if (workerThread != null) {
            // true maps to engine mirror mode 1 and false to 2.
            if (enable) {
                workerThread.getRtcEngine().setLocalVideoMirrorMode(1);
            } else {
                workerThread.getRtcEngine().setLocalVideoMirrorMode(2);
            }
        }
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream ccStream, boolean enable) {
        Tools.log(TAG, "setRemoteVideoMirrorMode:stream=" + ccStream.toString() + "," + "mirror" +enable);
    }

    @Override
    public void setVideoMirrorMode(int mode) {
        // The encoder mirrors for modes 1 and 3, while the local view mirrors (mode 1) for modes 0
        // and 1. Mode 3, for example, mirrors the encoded stream but sets the view to mode 2.
        // workerThread is not checked here.
        workerThread.setEncoderMirroMode(mode == 1 || mode == 3);
        mirrorMode = mode;
        workerThread.getRtcEngine().setLocalVideoMirrorMode((mode == 1 || mode == 0) ? 1 : 2);

    }

    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera");
        // Returns true only when the engine reports 0; with no worker it returns false.
        return workerThread != null && workerThread.getRtcEngine().switchCamera() == 0;
    }

    /**
     * 事件回调
     */
    private AGEventHandler eventHandler = new AGEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Tools.log(TAG, "onFirstRemoteVideoDecoded");
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            Tools.log(TAG, "onFirstRemoteAudioFrame");
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            Tools.log(TAG, "onFirstRemoteVideoFrame");
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Tools.log(TAG, "onJoinChannelSuccess: " + channel + "uid: " + uid);

            // Must be stored before updateTranscoding, which places localUid in the layout.
            localUid = uid;

            // The layout is pushed before the CDN URL is added with transcoding enabled, so the
            // stream starts with the mixed layout.
            if (role == 0 && pubCdnSwitch == 1) { // 角色为0且CDN开关打开
                updateTranscoding();
                addPublishUrl(rtmpCdn, true);
            }
            liveManagerListener.onJoinChannelSuccess();
        }

        @Override
        public void onError(int err) {
            Tools.log(TAG, "onError:  " + err);

            // Errors 17 and 102 both become join failure code 2001; any other error is only
            // logged.
            switch (err) {
                case 17:
                case 102:
                    liveManagerListener.onJoinFailure(2001);
                    break;
            }
        }

        @Override
        public void OnLeaveChannel() {
            Tools.log(TAG, "OnLeaveChannel");
        }

        @Override
        public void onConnectionLost() {
            Tools.log(TAG, "onConnectionLost");
            if (liveManagerListener != null) liveManagerListener.onDisconnect();
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Tools.log(TAG, "onUserJoined: uid: " + uid);
            CCStream newCCStream = new CCStream();
            newCCStream.setUserid(String.valueOf(uid));
            // A uid with fewer than 10 decimal digits is treated as a screen stream: video only
            // and never added to remoteUids, so it gets no CDN thumbnail. For example, 123456789
            // (9 digits) is a screen stream and 1234567890 is a camera stream.
            if (String.valueOf(uid).length() < 10) {
                newCCStream.setHasVideo(true);
                newCCStream.setHasAudio(false);
                newCCStream.setScreenStream(true);
                newCCStream.setHasImprove(false);
            } else {
                newCCStream.setRemoteIsLocal(false);
                newCCStream.setHasVideo(true);
                newCCStream.setHasAudio(true);
                newCCStream.setScreenStream(false);
                newCCStream.setHasImprove(false);

                remoteUids.put(uid, uid);
            }
            newCCStream.setUserInfo(uid);
            newCCStream.setStreamId(uid + "");

            // Runs after remoteUids is updated, so the new camera user already appears in the
            // rebuilt layout.
            if (role == 0 && pubCdnSwitch == 1) { // 角色为0且CDN开关打开
                updateTranscoding();
            }
            liveManagerListener.onUserJoined(newCCStream);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Tools.log(TAG, "onUserOffline: uid: " + uid);
            CCStream newCCStream = new CCStream();
            newCCStream.setUserid(String.valueOf(uid));
            newCCStream.setRemoteIsLocal(false);
            newCCStream.setHasVideo(true);
            newCCStream.setHasAudio(true);
            newCCStream.setHasImprove(false);
            newCCStream.setUserInfo(uid);
            newCCStream.setStreamId(uid + "");
            // Uses the same digit-count split as onUserJoined; only camera uids are removed from
            // remoteUids before the layout is rebuilt.
            if (String.valueOf(uid).length() < 10) {
                newCCStream.setScreenStream(true);
            } else {
                remoteUids.remove(uid);
                newCCStream.setScreenStream(false);
            }
            if (role == 0 && pubCdnSwitch == 1) { // 角色为0且CDN开关打开
                updateTranscoding();
            }
            // The second argument is true when the uid that went offline equals this manager's own
            // agoraUid.
            liveManagerListener.onUserOffline(newCCStream, agoraUid == uid);
        }

        @Override
        public void onLastmileQuality(int quality) {
            Tools.log(TAG, "onLastmileQuality");
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
            Tools.log(TAG, "onLastmileProbeResult");
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
            Tools.log(TAG, "onRemoteAudioStats");
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            Tools.log(TAG, "onRemoteVideoStats:" + stats.toString());
        }

        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
            Tools.log(TAG, "onLocalVideoStats" + stats.toString());
        }
    };

    // 该方法可以将本地主播或者远端互动用户的视音频流发布到 CDN，并进行实时转码。转码选项在 LiveTranscoding 中设置
    private void addPublishUrl(String rtmpUrl, boolean transcodingEnabled) {
        if (workerThread != null)
            workerThread.getRtcEngine().addPublishStreamUrl(rtmpUrl, transcodingEnabled);
    }

    //该方法可以把一路旁路直播流删除
    private void removePublishUrl(String rtmpUrl) {
        if (workerThread != null)
            workerThread.getRtcEngine().removePublishStreamUrl(rtmpUrl);
    }

    /**
     * The main host is placed first in the user list with zOrder 0, below every thumbnail. With a
     * pin, the pinned uid fills the canvas and localUid joins the thumbnails. Without one,
     * localUid gets a 426x720 column from x 426 to 852 and is removed from the thumbnails.
     */
    private void updateTranscoding() {
        hasPinnedUser = false;
        LiveTranscoding.TranscodingUser mainHost = null;
        if (pinnedUid != 0) {
            mainHost = createTranscodingUser(pinnedUid, 0, 0, 0, 1280, 720);
            hasPinnedUser = true;
            remoteUids.put(localUid, localUid);
        }
        if (!hasPinnedUser) {
            mainHost = createTranscodingUser(localUid, 0, 426, 0, 426, 720);
            remoteUids.remove(localUid);
        }

        ArrayList<LiveTranscoding.TranscodingUser> users = buildUserList();
        users.add(0, mainHost);
        setTranscoding(users);
    }

    /**
     * Thumbnails fill rows of five, starting from the bottom: index i goes to x=(i%5)*256 and
     * y=720-(i/5+1)*144. For example, i=0 lands at (0,576) and i=6 at (256,432). zOrder is i+1,
     * and in layout-only mode each thumbnail is sized 1x1.
     */
    private synchronized ArrayList<LiveTranscoding.TranscodingUser> buildUserList() {
        ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<LiveTranscoding.TranscodingUser>();
        Iterator it = remoteUids.keySet().iterator();
        int index = 0;
        int x, y;
        while (it.hasNext()) {
            int uid = remoteUids.get(it.next());
            x = index % 5 * 256;
            y = 720 - (index / 5 + 1) * 144;
            if (updateRtmpLayout) {
                users.add(createTranscodingUser(uid, index + 1, x, y, 1, 1));
            } else {
                users.add(createTranscodingUser(uid, index + 1, x, y, 256, 144));
            }
            index++;
        }
        return users;
    }

    /**
     * audioChannel is always set to 0 for every user built here.
     */
    private LiveTranscoding.TranscodingUser createTranscodingUser(int uid, int zOrder, int x, int y, int width, int height) {
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = uid;
        user.x = x;
        user.y = y;
        user.width = width;
        user.height = height;
        user.zOrder = zOrder;
        user.audioChannel = 0;
        return user;
    }

    /**
     * Builds a fresh 1280x720, 15 fps canvas with 44.1 kHz stereo audio, so every call replaces
     * the whole previous user list.
     */
    private void setTranscoding(ArrayList<LiveTranscoding.TranscodingUser> users) {
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        transcoding.audioChannels = 2;
        transcoding.audioBitrate = 48;
        transcoding.width = 1280;
        transcoding.height = 720;
        transcoding.videoFramerate = 15;
        transcoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
        transcoding.setUsers(users);
        if (workerThread != null) workerThread.getRtcEngine().setLiveTranscoding(transcoding);
    }
}
