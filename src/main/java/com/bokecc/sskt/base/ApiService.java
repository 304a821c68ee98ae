/*
 * Singleton client for the classroom REST API. Every endpoint method goes through post, which
 * turns alternating key/value arguments into a parameter map and enqueues an asynchronous call on
 * the current EasyOKHttp client. The client is rebuilt whenever the base URL or the timeouts
 * change. Those changes and post share the instance lock, so a call is never created while the
 * client is being replaced. Some methods return the EasyCall to the caller; the rest discard it.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 课堂 REST 接口（表单 POST 到当前 baseUrl），回调在网络线程
 */
public class ApiService {
    /**
     * Created eagerly; the constructor builds the first client from NetConfig's default base URL
     * and the 10000 timeouts below.
     */
    private static final ApiService INSTANCE = new ApiService();
    private String baseUrl = NetConfig.baseUrl();
    /**
     * Timeouts are kept as fields so that a base-URL change rebuilds the client with the same
     * values.
     */
    private long connectTimeout = 10000L, readTimeout = 10000L, writeTimeout = 10000L;
    private EasyOKHttp client;

    private ApiService() {
        rebuild();
    }

    public static ApiService getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a fresh client from the current fields. Apart from the constructor, callers hold the
     * instance lock, so post never sees a half-updated client.
     */
    private void rebuild() {
        client = new EasyOKHttp.Builder().baseUrl(baseUrl).timeout(connectTimeout, readTimeout, writeTimeout).build();
    }

    public synchronized void setTimeout(long connect, long read, long write) {
        connectTimeout = connect;
        readTimeout = read;
        writeTimeout = write;
        rebuild();
    }

    /**
     * Resets to whatever NetConfig reports now. It goes through setBaseUrl so the stored
     * preference is updated as well.
     */
    public void refreshDomain() {
        setBaseUrl(NetConfig.baseUrl());
    }

    /**
     * 指定的服务地址（系统属性 cc.api.base），未指定为 null
     */
    public String getCustomBaseUrl() {
        return NetConfig.customBaseUrl();
    }

    /**
     * 切换服务地址，并记为 "severUrl" 供连麦、聊天接口使用
     */
    public synchronized void setBaseUrl(String url) {
        // The new client is built before the URL is stored, and both happen under the lock. If the
        // preferences were never initialized, the put is skipped.
        baseUrl = url;
        rebuild();
        CCSharePBaseUtil.getInstance().put("severUrl", url);
    }

    private synchronized EasyCall post(String path, EasyCallback callback, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        // Arguments are read as (key, value) pairs; the loop stops when fewer than two items
        // remain, so a trailing key without a value is dropped. Example: ("roomid","R","status",1)
        // gives {roomid=R, status=1}. A non-String key throws ClassCastException, and a repeated
        // key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        EasyCall call = client.createCall(path, new EasyOptions.OKHttpOptionsBuilder().path(path).params(params).build());
        // Enqueue returns at once; the result arrives only through the callback.
        call.enqueue(callback);
        return call;
    }

    public void getRoomDomain(String liveRoomId, EasyCallback cb) {
        post("api/dispatch/domain", cb, "roomid", liveRoomId);
    }

    /**
     * Numeric and boolean values go into the map as boxed objects; their encoding is left to
     * EasyOKHttp.
     */
    public void updateLianmaiStatus(String roomId, String userId, int status, String streamId, EasyCallback cb) {
        post("api/user/lianmai/status", cb, "roomid", roomId, "userid", userId, "status", status, "streamid", streamId);
    }

    public void requestRewardHistory(String roomId, String liveId, EasyCallback cb) {
        post("api/reward/history", cb, "roomid", roomId, "liveid", liveId);
    }

    public void requestUploadImageUrl(String userId, String fileName, long fileSize, String roomId, EasyCallback cb) {
        post("api/chat/image/url", cb, "userid", userId, "filename", fileName, "filesize", fileSize, "roomid", roomId);
    }

    public void requestPicUploadToken(String userId, String roomId, EasyCallback cb) {
        // The type value is fixed, so this token request is always for chat images.
        post("api/oss/token", cb, "userid", userId, "roomid", roomId, "type", "chatimg");
    }

    public void updateUserStatus(String roomId, String userId, int status, EasyCallback cb) {
        post("api/user/status", cb, "roomid", roomId, "userid", userId, "status", status);
    }

    public void logout(String roomId, EasyCallback cb) {
        post("api/room/logout", cb, "roomid", roomId);
    }

    /**
     * Sends the stream's offset, audio bitrate and maximum bitrate plus the caller's timestamp;
     * reportUnpublish sends the same set without maxbitrate.
     */
    public void reportPublish(String roomId, String userId, String streamId, int offsetX, int audioBitrate, int maxBitrate, long ts, EasyCallback cb) {
        post("api/stream/report/publish", cb, "roomid", roomId, "userid", userId, "streamid", streamId,
                "offsetx", offsetX, "audiobitrate", audioBitrate, "maxbitrate", maxBitrate, "time", ts);
    }

    public void reportUnpublish(String roomId, String userId, String streamId, int offsetX, int audioBitrate, long ts, EasyCallback cb) {
        post("api/stream/report/unpublish", cb, "roomid", roomId, "userid", userId, "streamid", streamId,
                "offsetx", offsetX, "audiobitrate", audioBitrate, "time", ts);
    }

    public void updateTalkerAudio(String userId, String roomId, int volume, EasyCallback cb) {
        post("api/room/talker/audio", cb, "userid", userId, "roomid", roomId, "volume", volume);
    }

    public void queryLiveId(String roomId, EasyCallback cb) {
        post("api/live/id", cb, "roomid", roomId);
    }

    /**
     * The four record calls post only the live id and, unlike most endpoints, return the EasyCall.
     */
    public EasyCall startRecord(String liveId, EasyCallback cb) {
        return post("api/record/start", cb, "liveid", liveId);
    }

    public EasyCall endRecord(String liveId, EasyCallback cb) {
        return post("api/record/end", cb, "liveid", liveId);
    }

    public EasyCall pauseRecord(String liveId, EasyCallback cb) {
        return post("api/record/pause", cb, "liveid", liveId);
    }

    public EasyCall resumeRecord(String liveId, EasyCallback cb) {
        return post("api/record/resume", cb, "liveid", liveId);
    }

    public void getPlayUrl(String userId, String streamId, EasyCallback cb) {
        post("api/stream/playurl", cb, "userid", userId, "streamid", streamId);
    }

    /**
     * Returns the call; roleType is posted under the key role.
     */
    public EasyCall createToken(String roomId, String userId, String region, int roleType, String name, EasyCallback cb) {
        return post("api/token/create", cb, "roomid", roomId, "userid", userId, "region", region, "role", roleType, "name", name);
    }

    /**
     * isHaveSent is posted as a string, and switchOn as a boolean under the key switch.
     */
    public void switchAudioUser(String isHaveSent, boolean switchOn, String streamId, String lineType, String roomId,
                                String liveId, String userRole, EasyCallback cb) {
        post("api/speak/audio/switch", cb, "havesent", isHaveSent, "switch", switchOn, "streamid", streamId,
                "linetype", lineType, "roomid", roomId, "liveid", liveId, "role", userRole);
    }

    /**
     * Same parameter set as reportPublish, sent to the profile-update path; resetStreamProfile
     * mirrors reportUnpublish.
     */
    public void updateStreamProfile(String roomId, String userId, String streamId, int offsetX, int audioBitrate, int maxBitrate, long ts, EasyCallback cb) {
        post("api/stream/profile/update", cb, "roomid", roomId, "userid", userId, "streamid", streamId,
                "offsetx", offsetX, "audiobitrate", audioBitrate, "maxbitrate", maxBitrate, "time", ts);
    }

    public void resetStreamProfile(String roomId, String userId, String streamId, int offsetX, int audioBitrate, long ts, EasyCallback cb) {
        post("api/stream/profile/reset", cb, "roomid", roomId, "userid", userId, "streamid", streamId,
                "offsetx", offsetX, "audiobitrate", audioBitrate, "time", ts);
    }

    /**
     * rotatesEvent is posted under the key event.
     */
    public void updateSpeakStatus(String userId, String roomId, String rotatesEvent, String streamId, EasyCallback cb) {
        post("api/speak/status", cb, "userid", userId, "roomid", roomId, "event", rotatesEvent, "streamid", streamId);
    }

    public void revokeSpeak(String userId, String roomId, EasyCallback cb) {
        post("api/speak/revoke", cb, "userid", userId, "roomid", roomId);
    }

    public void stopSpeak(String userId, String roomId, EasyCallback cb) {
        post("api/speak/stop", cb, "userid", userId, "roomid", roomId);
    }

    public void removeUser(String userId, String roomId, EasyCallback cb) {
        post("api/room/user/remove", cb, "userid", userId, "roomid", roomId);
    }

    /**
     * Returns the call; classRole is posted under the key role.
     */
    public EasyCall setRegion(String roomId, String userId, String streamId, int classRole, EasyCallback cb) {
        return post("api/stream/region", cb, "roomid", roomId, "userid", userId, "streamid", streamId, "role", classRole);
    }

    /**
     * uid is posted under the key userid.
     */
    public void getRoomReward(String roomId, String uid, EasyCallback cb) {
        post("api/reward/room", cb, "roomid", roomId, "userid", uid);
    }
}
