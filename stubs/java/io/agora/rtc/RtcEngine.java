/* Stand-in for Agora's RtcEngine (Agora's SDK is only an Android AAR whose engine is native code
   that cannot load here): only the members this project calls. No media flows. Engines of this
   process that join the same channel see each other: joinChannel reports onJoinChannelSuccess and
   the broadcasters already there; a broadcaster (client role 1) is reported to the others with
   onUserJoined / onUserOffline; a second join without leaving reports error 17. */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No media flows, and only engines inside this process can see each other through the static
 * channel table.
 */
public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private int role = 2;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Unlike Agora, which reports on its own thread, the callbacks run on the calling thread
     * before this returns. A uid of 0 stays 0 here, whereas Agora assigns one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> broadcasters = new ArrayList<>();
        synchronized (CHANNELS) {
            if (channel != null) {
                handler.onError(17);
                return -17;
            }
            channel = channelName;
            uid = optionalUid;
            List<RtcEngine> members = CHANNELS.get(channel);
            if (members == null) CHANNELS.put(channel, members = new ArrayList<>());
            for (RtcEngine e : members) if (e.role == 1) broadcasters.add(e);
            members.add(this);
        }
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine e : broadcasters) handler.onUserJoined(e.uid, 0);
        if (role == 1) announce(true);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        if (role == 1) announce(false);
        synchronized (CHANNELS) {
            CHANNELS.get(channel).remove(this);
            channel = null;
        }
        handler.onLeaveChannel();
        return 0;
    }

    public int setClientRole(int role) {
        boolean wasBroadcaster = this.role == 1;
        this.role = role;
        if (channel != null && wasBroadcaster != (role == 1)) announce(role == 1);
        return 0;
    }

    private void announce(boolean joined) {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            others = new ArrayList<>(CHANNELS.get(channel));
        }
        for (RtcEngine e : others) {
            if (e == this) continue;
            if (joined) e.handler.onUserJoined(uid, 0);
            else e.handler.onUserOffline(uid, 0);
        }
    }

    /**
     * This method and every video, audio and CDN call below it does nothing and returns 0.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }
}
