/*
 * Value object for the room-join response. fromJson copies each field from the data object with
 * the org.json opt getters, so a missing key falls back to a default instead of throwing. The rest
 * of the class is getters plus setters for values that can change after joining, such as live id
 * and time, media and lianmai mode, audio and chat permissions and user settings.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/**
 * 加入互动房间后的房间、用户、直播与推流平台信息（join 接口的 data）
 */
public class CCInteractBean {
    private Room room;
    private String userId, userName, userRole, userSessionId, liveId, liveTime, chatURL, newMqServer, mqServerToken;
    private String agoAppId, agoToken, agoRtmpCdn, zegoToken, zegoStreamId, techRoomId, followId, videZoom;
    private String videoId, mediaType, areaCode, isp, docServer;
    /**
     * mediaMode starts at 1 and the resolutions at 720 and 480. These match the fallbacks used in
     * fromJson, so absent keys and a plain new bean agree.
     */
    private int platform, liveStatus, aid, pubCdnSwitch, doubleTechSwitch, assistantSwitch, mediaMode = 1, lianmaiMode;
    private int maxResolution = 720, defaultResolution = 480, presenterBitrate, template, roomMaxMaiCount, talkerOpenAudio;
    private long zegoAppId;
    private byte[] zegoAppSign;
    /**
     * Audio and chat start allowed, matching the fromJson fallbacks.
     */
    private boolean allAllowAudio = true, allowChat = true, lock;
    private JSONObject audio, video;
    private UserSetting userSetting = new UserSetting();

    /**
     * d must not be null; a null d throws NullPointerException at the first opt call.
     */
    public static CCInteractBean fromJson(JSONObject d) {
        CCInteractBean b = new CCInteractBean();
        // optString returns an empty string for a missing key, so string fields read here are
        // empty rather than null unless a null fallback is passed.
        b.room = new Room(d.optString("roomid"));
        b.userId = d.optString("userid");
        b.userName = d.optString("username");
        b.userRole = d.optString("userrole");
        b.userSessionId = d.optString("sessionid");
        // optInt gives 0 for a missing key, so platform, live status and the switch fields read 0
        // unless the server sends them.
        b.platform = d.optInt("platform");
        b.liveStatus = d.optInt("live_status");
        // The null fallback leaves liveId null, not empty, when the key is absent; techRoomId
        // works the same way.
        b.liveId = d.optString("liveid", null);
        b.liveTime = d.optString("live_time", "0");
        b.chatURL = d.optString("chat_url");
        b.newMqServer = d.optString("mq_server");
        b.mqServerToken = d.optString("mq_token");
        b.docServer = d.optString("doc_server");
        b.agoAppId = d.optString("agora_appid");
        b.aid = d.optInt("aid");
        b.agoToken = d.optString("agora_token");
        b.pubCdnSwitch = d.optInt("pub_cdn_switch");
        b.agoRtmpCdn = d.optString("agora_rtmp_cdn");
        // optLong gives 0 when the key is missing or not numeric.
        b.zegoAppId = d.optLong("zego_appid");
        // Stored as the string's bytes in the platform default charset; a missing key gives an
        // empty array, never null.
        b.zegoAppSign = d.optString("zego_appsign").getBytes();
        b.zegoToken = d.optString("zego_token");
        b.zegoStreamId = d.optString("zego_stream_id");
        b.doubleTechSwitch = d.optInt("double_tech_switch");
        b.techRoomId = d.optString("tech_room_id", null);
        b.assistantSwitch = d.optInt("assistant_switch");
        b.mediaMode = d.optInt("media_mode", 1);
        b.lianmaiMode = d.optInt("lianmai_mode");
        b.allAllowAudio = d.optBoolean("allow_audio", true);
        b.allowChat = d.optBoolean("allow_chat", true);
        b.followId = d.optString("follow_id");
        b.videZoom = d.optString("video_zoom");
        b.maxResolution = d.optInt("max_resolution", 720);
        b.defaultResolution = d.optInt("default_resolution", 480);
        b.presenterBitrate = d.optInt("presenter_bitrate");
        b.template = d.optInt("template");
        // The max_streams key fills roomMaxMaiCount, which is 0 when absent.
        b.roomMaxMaiCount = d.optInt("max_streams");
        b.videoId = d.optString("video_id");
        b.mediaType = d.optString("media_type");
        b.areaCode = d.optString("area_code");
        b.isp = d.optString("isp");
        // audio and video stay null when the key is absent or is not an object; getHasAudioMedia
        // and getHasVideoMedia report exactly that.
        b.audio = d.optJSONObject("audio");
        b.video = d.optJSONObject("video");
        // When user_setting is absent, UserSetting.fromJson receives null, and whatever it returns
        // replaces the default instance.
        b.userSetting = UserSetting.fromJson(d.optJSONObject("user_setting"));
        return b;
    }

    public Room getRoom() { return room; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserRole() { return userRole; }
    public String getUserSessionId() { return userSessionId; }
    public int getPlatform() { return platform; }
    public int getLiveStatus() { return liveStatus; }
    public String getLiveId() { return liveId; }
    /**
     * These setters overwrite values first read from the join response.
     */
    public void setLiveId(String liveId) { this.liveId = liveId; }
    public String getLiveTime() { return liveTime; }
    public void setLiveTime(String liveTime) { this.liveTime = liveTime; }
    public String getChatURL() { return chatURL; }
    public String getNewMqServer() { return newMqServer; }
    public String getMqServerToken() { return mqServerToken; }
    public String getDocServer() { return docServer; }
    public String getAgoAppId() { return agoAppId; }
    public int getAid() { return aid; }
    public String getAgoToken() { return agoToken; }
    public int getPubCdnSwitch() { return pubCdnSwitch; }
    public String getAgoRtmpCdn() { return agoRtmpCdn; }
    public long getmZegoAppId() { return zegoAppId; }
    /**
     * Returns the stored array itself, so a caller that changes it changes the bean.
     */
    public byte[] getmZegoAppsign() { return zegoAppSign; }
    public String getmZegoToken() { return zegoToken; }
    public String getZegoStreamId() { return zegoStreamId; }
    public int getDoubleTechSwitch() { return doubleTechSwitch; }
    public String getTechRoomId() { return techRoomId; }
    public int getAssistantSwitch() { return assistantSwitch; }
    public int getMediaMode() { return mediaMode; }
    public void setMediaMode(int mediaMode) { this.mediaMode = mediaMode; }
    public int getLianmaiMode() { return lianmaiMode; }
    public void setLianmaiMode(int lianmaiMode) { this.lianmaiMode = lianmaiMode; }
    public boolean isAllAllowAudio() { return allAllowAudio; }
    public void setAllAllowAudio(boolean allAllowAudio) { this.allAllowAudio = allAllowAudio; }
    public void setAollowChat(boolean allowChat) { this.allowChat = allowChat; }
    public void setLock(boolean lock) { this.lock = lock; }
    public void setTalkerOpenAudio(int talkerOpenAudio) { this.talkerOpenAudio = talkerOpenAudio; }
    public String getFollowId() { return followId; }
    public void setFollowId(String followId) { this.followId = followId; }
    public String getVideZoom() { return videZoom; }
    public UserSetting getUserSetting() { return userSetting; }
    public void setUserSetting(UserSetting userSetting) { this.userSetting = userSetting; }
    public int getMax_resolution() { return maxResolution; }
    public int getDefault_resolution() { return defaultResolution; }
    /**
     * True whenever the response had an audio object, even an empty one.
     */
    public boolean getHasAudioMedia() { return audio != null; }
    public boolean getHasVideoMedia() { return video != null; }
    public JSONObject getAudio() { return audio; }
    public JSONObject getVideo() { return video; }
    public String getVideoId() { return videoId; }
    public String getMediaType() { return mediaType; }
    public String getAreaCode() { return areaCode; }
    public String getIsp() { return isp; }
    public int getPresenterBitrate() { return presenterBitrate; }
    public int getTemplate() { return template; }
    public int getRoomMaxMaiCount() { return roomMaxMaiCount; }
}
