package com.bokecc.sskt.base;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.bean.CCStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton facade over the live engine, socket and HTTP API for one classroom session. The stream
 * lists are copy-on-write so that network and timer callback threads can iterate them while other
 * threads modify them.
 */
public final class CCAtlasClient {
    private static final String TAG;
    private Context context;
    private BaseLiveManager liveManager;
    private volatile RoomContext roomContext;
    private CCInteractBean interactBean;
    private OnDocSyncMessageListener docSyncListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    private int classRole;


    /**
     * Recording state, 0 ended, 1 recording, 2 paused, set only by the record methods below.
     */
    @Deprecated
    private int isRecording = 0;// 录制状态
    private CopyOnWriteArrayList<CCStream> localStream = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private OnMediaListener mediaListener;
    private ApiService apiService;
    private final long startTime;
    private final long endTime;
    private String userId;
    private CopyOnWriteArrayList<CCStream> needAddStreamList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> removeStreamList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();// 可订阅的远端流
    private boolean audioLocked = false;
    private boolean isMicOn = false;
    private List<EasyCall> pendingCalls = new ArrayList<>();// 存储未结束的请求
    /**
     * Platform defaults to 4; only the value 1 changes behaviour in the reconnect path.
     */
    private int platform = 4;

    /**
     * Holder idiom: the instance is built on first access, using the context the SDK holds at that
     * moment.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface RoomLiveState {
    }

    @Deprecated
    public void setTalkerAudio(int volume) {
        if (this.interactBean == null) {
            return;
        }
        apiService.updateTalkerAudio(this.interactBean.getUserId(), this.interactBean.getRoom().getRoomId(), volume, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
            }
        });

    }


    @Deprecated
    public int getRecorderStatus() {
        return this.isRecording;
    }

    /**
     * 开始录制
     */
    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // Without a cached live id, the id is fetched first and read from the "liveid" field of
        // the reply. If that query fails or its body cannot be parsed, the callback is never
        // invoked.
        if (interactBean.getLiveId() == null) {
            apiService.queryLiveId(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    JSONObject job;
                    try {
                        job = ParseUtil.getJsonObj(response.string());
                        EasyCall mCall = apiService.startRecord(job.optString("liveid"), new EasyCallback() {

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String resultText = response.string();
                                // The recording state becomes 1 as soon as a reply arrives, before
                                // the body is validated. It therefore stays 1 even when the
                                // failure callback fires for a bad body.
                                isRecording = 1;
                                try {
                                    ParseUtil.getJsonObj(resultText);
                                    notifySuccess(callback, null);
                                } catch (Exception e) {
                                    notifyFailure(1004,
                                            e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable t) {
                                notifyFailure(1004, t.getMessage(), callback);
                            }
                        });
                        // Each issued call is kept in pendingCalls. The list is a plain ArrayList,
                        // and the add happens on the callback thread.
                        pendingCalls.add(mCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable t) {
                }
            });
        } else {
            EasyCall mCall = apiService.startRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String resultText = response.string();
                    // Same rule as above: the state is set to 1 before the body is parsed.
                    isRecording = 1;
                    try {
                        ParseUtil.getJsonObj(resultText);
                        notifySuccess(callback, null);
                    } catch (Exception e) {
                        notifyFailure(1004,
                                e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable t) {
                    notifyFailure(1004, t.getMessage(), callback);
                }
            });
            pendingCalls.add(mCall);
        }
    }

    /**
     * 结束录制
     */
    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            apiService.queryLiveId(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    JSONObject job;
                    try {
                        job = ParseUtil.getJsonObj(response.string());
                        EasyCall mCall = apiService.endRecord(job.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                response.string();
                                // Ending a recording sets the state to 0 and reports success
                                // without inspecting the body.
                                isRecording = 0;
                                notifySuccess(callback, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable t) {
                                notifyFailure(1004, t.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(mCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable t) {
                }
            });
        } else {
            EasyCall mCall = apiService.endRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    response.string();
                    isRecording = 0;
                    notifySuccess(callback, null);
                }

                @Override
                public void onFailure(EasyCall call, Throwable t) {
                    notifyFailure(1004, t.getMessage(), callback);
                }
            });
            pendingCalls.add(mCall);
        }
    }

    /**
     * 暂停录制
     */
    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            apiService.queryLiveId(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    JSONObject job;
                    try {
                        job = ParseUtil.getJsonObj(response.string());
                        EasyCall mCall = apiService.pauseRecord(job.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String resultText = response.string();
                                // Pausing sets the state to 2 before the body is validated.
                                isRecording = 2;
                                try {
                                    ParseUtil.getJsonObj(resultText);
                                    notifySuccess(callback, null);
                                } catch (Exception e) {
                                    notifyFailure(1004,
                                            e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable t) {
                                notifyFailure(1004, t.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(mCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable t) {
                }
            });
        } else {
            EasyCall mCall = apiService.pauseRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String resultText = response.string();
                    isRecording = 2;
                    try {
                        ParseUtil.getJsonObj(resultText);
                        notifySuccess(callback, null);
                    } catch (Exception e) {
                        notifyFailure(1004,
                                e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable t) {
                    notifyFailure(1004, t.getMessage(), callback);
                }
            });
            pendingCalls.add(mCall);
        }
    }


    /**
     * 恢复录制
     */
    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> callback) {
        // Resume uses the cached live id with no lookup and leaves the recording state unchanged.
        EasyCall mCall = apiService.resumeRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {

                String resultText = response.string();

                try {
                    ParseUtil.getJsonObj(resultText);
                    notifySuccess(callback, null);

                } catch (Exception e) {
                    notifyFailure(1004,
                            e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                notifyFailure(1004, t.getMessage(), callback);
            }
        });
        pendingCalls.add(mCall);
    }


    @Deprecated
    public ArrayList<CCUser> getRoomUserList() {
        if (roomContext == null) {
            return null;
        }
        return roomContext.getOnLineUsers();
    }

    @Deprecated
    public String getVideoZoom() {
        checkInitialized();
        // Before the session bean exists the local user id is returned. Once it exists, the result
        // is the user whose stream id matches the zoomed video id, or null.
        if (this.interactBean == null) {
            return this.userId;
        }
        String vid = this.interactBean.getVideZoom();
        String user = null;
        // An empty zoom id skips the search and yields null. A user whose stream id is null would
        // throw here.
        if (this.roomContext != null && this.roomContext.getOnLineUsers() != null && !Objects.equals(vid, "")) {
            Iterator<CCUser> it = roomContext.getOnLineUsers().iterator();
            while (it.hasNext()) {
                CCUser userInfo = it.next();
                if (userInfo.getStreamId().equals(vid)) {
                    user = userInfo.getUserId();
                    break;
                }
            }
        }
        return user;
    }

    @Deprecated
    public void getPlayerVideoUrl(String streamId, final CCAtlasCallBack<String> callBack) {
        apiService.getPlayUrl(userId, streamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String s = response.string();
                try {
                    JSONObject jb = ParseUtil.getJsonObj(s).getJSONObject("data");
                    String url = null;
                    // When "app_playurl" is missing or null, success is still reported, with a
                    // null url. Parse errors and network failures only log, and the callback is
                    // not called.
                    if (!jb.isNull("app_playurl")) {
                        url = jb.getString("app_playurl");
                    }
                    notifySuccess(callBack, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    @Deprecated
    public void streamServerReConnect(final CCAtlasCallBack<String> callBack) {
        // With platform 1 no token is renewed and no stream is touched. Success is reported at
        // once with the marker "otherLive".
        if (this.platform == 1) {
            this.notifySuccess(callBack, "otherLive");
            return;
        }
        if (mAllRemoteStreams != null)
            for (int i = 0; i < removeStreamList.size(); i++) {
                if (barLeyClientObserver != null)
                    barLeyClientObserver.onStreamRemoved(removeStreamList.get(i));
                removeStreamList.remove(i);
                i--;
            }
        // Token renewal runs on a new Timer thread after 100 ms, so the callback never runs on the
        // caller's thread. Nothing happens when interactBean is null at that moment.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (interactBean != null) {
                    reacquireToken(interactBean.getAreaCode(), classRole, "1", new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Session state is cleared before the caller is notified, so onSuccess
                            // sees empty stream lists and a null roomContext. Code that runs after
                            // a reconnect must rebuild roomContext before using it.
                            clearState2();
                            mNotifyRemoteStreams.clear();
                            localStream.clear();
                            needAddStreamList.clear();
                            mSubableRemoteStreams.clear();
                            mAllRemoteStreams.clear();
                            removeStreamList.clear();
                            roomContext = null;
                            notifySuccess(callBack, result);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            notifyFailure(1004, errMsg, callBack);
                        }
                    });
                }
            }
        }, 100);
    }

    @Deprecated
    private void reacquireToken(String region, int roleType, String name, final CCAtlasCallBack<String> callback) {
        // The region must not be null; the token request is never sent without it.
        ObjectHelper.requireNonNull(region, "region == null");
        EasyCall mCall = apiService.createToken(interactBean.getRoom().getRoomId(), userId, region, roleType, name, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String responseString = response.string();
                try {
                    JSONObject dataObj = new JSONObject(responseString);
                    String result = dataObj.getString("result");
                    // A result other than "OK" reports failure, yet the reply is still logged
                    // afterwards. No success path to the callback exists in this method.
                    if (!result.equals("OK")) {
                        notifyFailure(1004, "重新获取token失败", callback);
                    }
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: " + "createToken: " + response.string());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: " + "createToken: " + t.getMessage());
                notifyFailure(1004, t.getMessage(), callback);
            }
        });
        pendingCalls.add(mCall);
    }

    @Deprecated
    public SurfaceView setSubRender(final SurfaceView surfaceView, final CCStream stream) {
        // The passed SurfaceView is not used; a view is produced for the stream with render mode
        // 2.
        return setSubRender(context, stream, 2);
    }

    public void mediaSwitchAudioUserid(final boolean havaSent, String streamId, int liveRole, final CCAtlasCallBack<String> callback) {
        // The server expects the flag as the literal strings "true" or "false".
        String ishavaSent = havaSent ? "true" : "false";
        String lineType = ParseUtil.parseRole(liveRole);
        apiService.switchAudioUser(ishavaSent, true, streamId, lineType, getRoomId
                (), this.interactBean.getLiveId(), interactBean.getUserRole(), new
                EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String s = response.string();
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.optString("result");
                            String msg = object.optString("msg");
                            // Only result "OK" counts as success; any other value forwards the
                            // server's msg with code 1004.
                            if ("OK".equals(result)) {
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure(1004, msg);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is reported as failure 1004 with a fixed
                            // message.
                            callback.onFailure(1004, "返回数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(1004, t.getMessage());
                        }
                    }
                });

    }

    @Deprecated
    public void createLocalStream(int liveId) {
        try {
            if (this.interactBean == null) {
                return;
            }
            // Only class roles 1 and 3 are muted here. Each mute touches three places in this
            // order: the local engine, the user setting on the server, and the socket broadcast.
            if (this.classRole == 1 || this.classRole == 3) {
                // A liveId of 0 turns the camera off.
                if (liveId == 0) {
                    if (this.liveManager != null) {
                        this.liveManager.enableLocalVideo(false);
                    }
                    applyUserSetting(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, this.interactBean.getUserId());
                }
                // Audio stays on only when the room allows audio for everyone.
                if (!this.interactBean.isAllAllowAudio()) {
                    if (this.liveManager != null) {
                        this.liveManager.enableLocalAudio(false);
                    }
                    applyUserSetting(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, this.interactBean.getUserId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public int getHuoDePlatform() {
        return this.platform;
    }

    @Deprecated
    public void changeServerDomain(final String serverId, final String liveId, final String liveRoomId, final CCAtlasCallBack<Void> callback) {
        // A custom base URL wins outright: it is applied and success is reported with no network
        // request.
        if (ApiService.getInstance().getCustomBaseUrl() != null) {
            ApiService.getInstance().setBaseUrl(ApiService.getInstance().getCustomBaseUrl());
            notifySuccess(callback, null);
        } else {
            // The default base URL is set first, so the domain lookup itself goes to the default
            // host.
            ApiService.getInstance().setBaseUrl("https://service.example/");
            apiService.getRoomDomain(liveRoomId, new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        RoomDomain roomDomain = ParseUtil.parseRoomDomain(response.string());
                        int abroad = 0;
                        // "abroad" counts as 0 when absent or null.
                        if (!ParseUtil.getJsonObj(response.string()).isNull("abroad")) {
                            abroad = ParseUtil.getJsonObj(response.string()).getInt("abroad");
                        }
                        if (liveId != null) {
                            // An empty dispatch list keeps the default base URL.
                            if (roomDomain.getDispatchBean().size() == 0) {
                                notifySuccess(callback, null);
                                return;
                            }
                            // The first entry whose area code equals liveId decides the host.
                            // Abroad 1 uses that entry's domain, abroad 0 uses the default host,
                            // and with no match the default stays.
                            for (int i = 0; i < roomDomain.getDispatchBean().size(); i++) {
                                String areaCode = roomDomain.getDispatchBean().get(i).getAreaCode();
                                String domain = "https://" + roomDomain.getDispatchBean().get(i).getDomain() + "/";
                                if (roomDomain.getDispatchBean().get(i).getAbroad() == 1) {
                                    if (areaCode.equals(liveId)) {
                                        ApiService.getInstance().setBaseUrl(domain);
                                        NetConfig.BASE_URL = domain;
                                        break;
                                    }
                                } else if (roomDomain.getDispatchBean().get(i).getAbroad() == 0) {
                                    if (areaCode.equals(liveId)) {
                                        ApiService.getInstance().setBaseUrl("https://service.example/");
                                        NetConfig.BASE_URL = "https://service.example/";
                                        break;
                                    }
                                }
                            }
                            notifySuccess(callback, null);
                        } else {
                            // Without a liveId, only the room-level abroad flag matters: 1
                            // switches to the overseas host, and anything else keeps the default.
                            if (abroad == 1) {
                                ApiService.getInstance().setBaseUrl("https://service-overseas.example/");
                                NetConfig.BASE_URL = "https://service-overseas.example/";
                            }
                            notifySuccess(callback, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifySuccess(callback, null);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable t) {
                    notifySuccess(callback, null);
                }
            });
        }
    }

    /**
     * 关闭本地视频
     *
     * @param toServer 是否同时通知服务器
     */
    @Deprecated
    public void enableVideoNotUpdate(boolean toServer) {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        // Turning the camera off also sets isMicOn. The server and socket are told only when
        // toServer is true.
        isMicOn = true;
        if (toServer) {
            applyUserSetting(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    /**
     * 关闭本地音频
     *
     * @param toServer 是否同时通知服务器
     */
    @Deprecated
    public void enableAudioNotUpdate(boolean toServer) {
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        // Once audioLocked is set, local audio is treated as locked.
        audioLocked = true;

        if (toServer) {
            applyUserSetting(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
    }

    @Deprecated
    public void disableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
    }

    @Deprecated
    public void switchSpeak() {
        // Acts only while the room is live and the assistant switch equals 1, and only on the
        // entry for the local user.
        if (isRoomLive()) {
            if (getInteractBean().getAssistantSwitch() == 1) {
                for (final CCUser talker : this.roomContext.getOnLineUsers()) {
                    if (talker.getUserId().equals(interactBean.getUserId())) {
                        // For a role-0 user with lianmai status 3, speaking rights are revoked.
                        // Once that succeeds, every other online user with role 4 is removed; any
                        // other status restores the speakers.
                        if (talker.getUserRole() == 0) {
                            if (talker.getLianmaiStatus() == 3) {
                                revokeSpeaker(talker.getUserId(), new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        // This runs later on the callback thread and reads
                                        // roomContext again, which may be null by then if a
                                        // reconnect cleared it.
                                        for (CCUser user : roomContext.getOnLineUsers()) {
                                            if (!user.getUserId().equals(talker.getUserId())) {
                                                if (user.getUserRole() == 4) {
                                                    removeUser(user.getUserId(), null);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg) {

                                    }
                                });
                            } else {
                                this.restoreSpeakers(talker);
                            }

                        } else if (talker.getUserRole() == 4) {
                            if (talker.getLianmaiStatus() == 3) {
                                stopSpeaker(talker.getUserId(), new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        for (CCUser user : roomContext.getOnLineUsers()) {
                                            if (!user.getUserId().equals(talker.getUserId())) {
                                                if (user.getUserRole() == 0) {
                                                    removeUser(user.getUserId(), null);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg) {

                                    }
                                });
                            } else {
                                this.restoreSpeakers(talker);
                            }
                        }
                    }
                }
            }
        }
    }


}
