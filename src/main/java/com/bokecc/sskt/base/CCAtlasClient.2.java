package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCChatSocketListener;
import com.bokecc.sskt.base.socket.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.socket.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.socket.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.socket.listener.CCSocketListener;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.CCStreamCallback;
import com.bokecc.stream.bean.CCStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：atlas 分发
 */

public final class CCAtlasClient {

    private static final String TAG;
    // 房间状态相关标志
    @Deprecated
    private int legacyFlag = 0;
    private boolean connected = false;
    private boolean audioSwitching = false;
    private boolean publishing = false;
    private boolean allowDraw = false;
    // remoteStream管理
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> bufferedStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();

    private ConcurrentHashMap<String, String> publishedStreamIds = new ConcurrentHashMap<>();
    private boolean doubleTeacherSetUpTeacher = false;
    private ArrayList<String> answeredIds = new ArrayList<>();
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();

    private int platform = 4;
    // 超时设置
    private final long startTime = 10000L;
    private final long endTime = 10000L;
    private final long initTimeout = 10000L;
    private final int maxRetries = 3000;
    private final int mqttQos = 20;
    private long heartbeatSeq = 1;
    private int errorCount = 1;
    //回调
    private CCStreamCallback liveManagerListener = new CCStreamCallback() {
        @Override
        public void onInitSuccess() {
            Tools.log(TAG, "onInitSuccess");
            // Exceptions from joining or from observers are swallowed, so a failure here leaves no
            // trace in the log.
            try {
                // Role 0 does not join here; it publishes after joining instead (see
                // onJoinChannelSuccess). Every other role joins the channel as soon as the stream
                // SDK is initialized.
                if (classRole != 0) {
                    liveManager.joinChannel();
                }
                if (mClientObserver != null) {
                    mClientObserver.onServerInitSuccess();
                }
                CCYktLogManager.streamInitLog();
            } catch (Exception e) {
            }

        }

        @Override
        public void onInitFailure(int errCode) {
            Tools.log(TAG, "onInitFailure:" + errCode);
            if (mClientObserver != null) {
                mClientObserver.onServerInitFail();
            }
            CCYktLogManager.streamInitFailLog(errCode);
        }

        @Override
        public void onJoinChannelSuccess() {
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            Tools.log(TAG, "onJoinChannelSuccess");
            CCYktLogManager.streamJoinLog();
            // Only role 0 publishes automatically once the channel is joined.
            if (classRole == 0) {
                liveManager.startPublish();
            }
        }

        @Override
        public void onJoinFailure(int errCode) {
            Tools.log(TAG, "onJoinFailure" + errCode);
            CCYktLogManager.streamJoinFailLog(errCode);
        }

        @Override
        public void onPublishSuccess(String streamId) {
            Tools.log(TAG, "onPublishSuccess:streamId=" + streamId);
            // Order matters: the lianmai update and the stream-add request run before the
            // publishing flag is set, so code they reach still sees publishing as false.
            updateLianmai(streamId);
            requestStreamAdd();
            publishing = true;
            CCYktLogManager.streamPublishLog(platform, streamId);
        }

        @Override
        public void onPublishFailure(String streamId, int errCode, String msg) {
            Tools.log(TAG, "onPublishFailure:code=" + errCode + ",errorMsg=" + msg);
            CCYktLogManager.streamPublishFailLog(platform, streamId, errCode, msg);
        }

        @Override
        public void onRemoteStreamSuccess(String streamId) {
            Tools.log(TAG, "onRemoteStreamSuccess");
            CCYktLogManager.streamRemoteLog(platform, streamId);
        }

        @Override
        public void onRemoteStreamFailure(String streamId, int errCode, String errMsg) {
            Tools.log(TAG, "onRemoteStreamFailure:errCode=" + errCode + ",errorMsg=" + errMsg);
            CCYktLogManager.streamRemoteFailLog(platform, streamId, errCode, errMsg);
        }

        @Override
        public void onLiveEvent(int event, HashMap<String, String> map) {
            if (liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(event, map);
            }
        }

        @Override
        public void onDisconnect() {
            if (mClientObserver != null) {
                mClientObserver.onServerDisconnected();
            }
            Tools.log(TAG, "onDisconnect");
            // 401 is logged as the stream disconnect code and 400 as reconnect, matching the
            // pusher socket codes below.
            CCYktLogManager.streamSocketLog(401);
        }

        @Override
        public void onReconnect() {
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            Tools.log(TAG, "onReconnect");
            CCYktLogManager.streamSocketLog(400);
        }

        @Override
        public void onUserJoined(CCStream stream) {
            Tools.log(TAG, "onUserJoined:" + stream.toString());
            // A joined stream is added both to the full remote list and to removedStreams. Nothing
            // removes it from mAllRemoteStreams here, so a stream that goes offline stays in that
            // list.
            mAllRemoteStreams.add(stream);
            removedStreams.add(stream);
            if (barLeyClass) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamAdded(stream);
                }
            }
            CCYktLogManager.streamUserJoinLog(stream);
        }

        @Override
        public void onUserOffline(CCStream stream, boolean normal) {
            Tools.log(TAG, "onUserOffline:" + stream.toString());
            // Offline streams are collected in bufferedStreams, not taken out of
            // mAllRemoteStreams.
            bufferedStreams.add(stream);
            if (barLeyClass) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamRemoved(stream);
                }
            }
            // A stream-remove request goes out only when the SDK reports a normal exit.
            if (normal) {
                requestStreamRemove();
            }
            CCYktLogManager.streamUserOfflineLog(stream);
        }
    };
    private OnClassStatusListener classStatusListener;
    // 回调
    private OnRecivePublishError publishErrorListener;
    private OnRoomTimerListener roomTimerListener;
    private OnChatManagerListener chatManagerListener;
    private OnServerListener serverListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnLockListener lockListener;
    private OnMediaListener mediaListener;
    private OnVideoControlListener videoControlListener;
    private OnDocSyncMessageListener docSyncListener;
    private OnRollCallListener rollCallListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnTeacherDownListener teacherDownListener;
    private OnTeacherGoListener teacherGoListener;
    // rollCall 相关
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private NamedInfo namedInfo;
    private ApiService apiService;
    private int liveState;
    private volatile RoomContext roomContext;
    private CCInteractBean interactBean;
    private int classRole;
    private Handler mainHandler;
    private BaseLiveManager liveManager;
    private Context context;
    private boolean isLiveManagerReady = false;
    private OnInterludeMediaListener interludeMediaListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnOperationDocListener operationDocListener;
    private OnBrainStomListener brainStormListener;
    private OnBallotListener ballotListener;
    private CustomCallback customCallback;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnBarLeyListener barLeyListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    public OnNotifyStreamListener mClientObserver;
    ArrayList<CCUser> onlineUsers = null;
    private volatile boolean isUserListLoaded = false;
    private volatile ArrayList<CCUser> latestUsers = null;
    private volatile ArrayList<CCUser> onlineUsers2 = null;
    private boolean initialized = false;
    private boolean barLeyClass = false;
    private boolean connected2 = false;
    private CCChatSocketListener chatSocketListener = new CCChatSocketListener() {
        @Override
        public void chatmessagelistener(String chatmessage) {

            if (chatManagerListener != null) {
                chatManagerListener.onChatMessage(chatmessage);
            }

        }

        @Override
        public void chatimagelistener(String chatimage) {

            if (chatManagerListener != null) {
                chatManagerListener.onChatImage(chatimage);
            }
        }
    };
    private CCLiveSocketListener liveSocketListener = new CCLiveSocketListener() {
        @Override
        public void startlivelistener(String liveStartTime) {
            try {
                // When already live, liveTime is only filled in if it is empty or a single space.
                // A repeated start message therefore keeps the original start time.
                if (liveState == 1) {
                    if (TextUtils.isEmpty(interactBean.getLiveTime()) || " "
                            .equals(interactBean.getLiveTime())) {
                        interactBean.setLiveTime("" + System.currentTimeMillis());
                    }
                } else {
                    // On the first start, liveTime is set to the local clock in milliseconds and
                    // onStart fires once. If interactBean is null, the exception is caught and
                    // logged, and liveState stays unchanged.
                    interactBean.setLiveTime("" + System.currentTimeMillis());
                    liveState = 1;
                    if (null != classStatusListener) {
                        classStatusListener.onStart();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("startlivelistener:" + e.getMessage());
            }
        }

        @Override
        public void stoplistener(String liveStopTime) {
            try {
                // A stop while already stopped is ignored, so listeners never see onStop twice in
                // a row.
                if (liveState == 0) {
                    return;
                }
                liveState = 0;
                legacyFlag = 0;
                connected = false;
                if (classStatusListener != null) {
                    classStatusListener.onStop();
                }
                // Stopping resets everyone's audio and video permission to allowed and sets
                // liveTime to "0". It also re-enables local media and reports onAudio and onVideo
                // for the local user only.
                subscriptionBeans.clear();
                if (interactBean != null) {
                    interactBean.getUserSetting().setAllowAudio(true);
                    interactBean.getUserSetting().setAllowVideo(true);
                    interactBean.setLiveTime("0");
                }
                // The loop below is skipped without the room context, but the flags and
                // interactBean above are already reset by then.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                ArrayList<CCUser> ccUsers = roomContext.getOnLineUsers();
                for (CCUser ccUser : ccUsers) {
                    ccUser.getUserSetting().setAllowAudio(true);
                    ccUser.getUserSetting().setAllowVideo(true);
                    if (interactBean != null && ccUser.getUserId()
                            .equals(interactBean.getUserId())) {
                        if (liveManager != null) {
                            liveManager.enableLocalVideo(true);
                            liveManager.enableLocalAudio(true);
                        }
                        if (mediaListener != null) {
                            mediaListener.onAudio(ccUser.getUserId(), true, true);
                        }
                        if (mediaListener != null) {
                            mediaListener.onVideo(ccUser.getUserId(), true, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("stoplistener:" + e.getMessage());
            }
        }

        @Override
        public void roomusercountlistener(Count count) {
            if (userCountUpdateListener != null) {
                userCountUpdateListener.onUpdate(count.getClassCount(),
                        count.getAudienceCount());
            }
        }

        @Override
        public void RoomContextListener(String roomContext) {

            try {

                ArrayList<CCUser> preList = null;

                // 更新liveTime
                if (interactBean != null) {
                    // Applied only once per client, on the first room context. This shifts the
                    // stored live time by the local clock minus the server timestamp. For example,
                    // a live time of 1000, a server time of 5000 and a local time of 5300 give
                    // 1300. A non-numeric live time is left as it is.
                    if (interactBean.getLiveTime() != null && !isUserListLoaded) {
                        long serverTime = ParseUtil.parseTimestamp(roomContext);
                        long localTime = System.currentTimeMillis();
                        long diff = localTime - serverTime;
                        try {
                            interactBean.setLiveTime(String.valueOf(
                                    Long.valueOf(interactBean.getLiveTime()) + diff));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isUserListLoaded = true;
                    }
                }

                // The online list from before this update is kept, so growth in the user count can
                // be detected after parsing.
                if (CCAtlasClient.this.roomContext != null) {
                    preList = CCAtlasClient.this.roomContext.getOnLineUsers();
                }

                // latestUsers holds the list saved from the previous call. It is compared after
                // parsing to report exits when the count did not grow.
                if (onlineUsers2 != null) {
                    latestUsers = onlineUsers2;
                }

                // The previous context is passed in, and the parse may merge into it. The result
                // replaces the field even when it is null, and the loop at 431 would then throw a
                // NullPointerException that only JSONException handling does not cover.
                CCAtlasClient.this.roomContext = ParseUtil
                        .parseRoomContext(roomContext, CCAtlasClient.this.roomContext,
                                interactBean);

                // Joins are detected only by size. A join and an exit in the same update that
                // leave the count unchanged go to notifyExitedUsers instead.
                if (preList != null && CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext
                        .getOnLineUsers().size() > preList.size()) {
                    notifyJoinedUsers(preList);
                }

                if (latestUsers != null && CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext
                        .getOnLineUsers().size() <= latestUsers.size()) {
                    notifyExitedUsers(latestUsers);
                }

                if (CCAtlasClient.this.roomContext != null) {
                    onlineUsers2 = CCAtlasClient.this.roomContext.getOnLineUsers();
                }
                boolean isContain = false;
                for (CCUser ccUser : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                    if (interactBean != null && ccUser.getUserId().equals(interactBean.getUserId())) {
                        // The local user counts as present only with a role other than 3. The
                        // "inspector" role string always counts as present.
                        if (ccUser.getUserRole() != 3) {
                            isContain = true;
                            handleUserStatus(ccUser);
                        }
                    }
                }

                if (interactBean != null && interactBean.getUserRole().equals("inspector")) {
                    isContain = true;
                }
                // If the local user is missing from a later room context, and no kick-out has been
                // seen yet, the chat socket is released and initialized again. The previous list
                // is kept in onlineUsers.
                if (preList != null) {
                    if (!isContain && !isLiveManagerReady) {
                        onlineUsers = preList;
                        CCSocketManager.getInstance().release();
                        CCSocketManager.getInstance().init(buildChatUrl());
                    }
                }
                if (teacherGoListener != null) {
                    // True means no user with role 0 is online in this context.
                    boolean go = true;
                    ArrayList<CCUser> users = CCAtlasClient.this.roomContext.getOnLineUsers();
                    for (CCUser user : users) {
                        if (user.getUserRole() == 0) {
                            go = false;
                        }
                    }
                    teacherGoListener.OnTeacherGo(go);
                }
                Tools.log(TAG, "xyz---->atlas--1-->RoomContextListener: ");
                if (barLeyListener != null) {
                    barLeyListener.onRoomContext(roomContext);
                }
            } catch (JSONException e) {
                Tools.log(TAG, "xyz----->RoomContextListener: " + e.toString());
                e.printStackTrace();
            }
        }

        @Override
        public void KickOutListener(String qos) {
            if (barLeyListener != null) {
                barLeyListener.onKickOut(qos);
            }
            // After a kick-out notice, the reconnect at 444 no longer runs even when the local
            // user is absent.
            isLiveManagerReady = true;
        }

        @Override
        public void QueueMaiListener(String queueMai) {

            try {
                // Queue updates are dropped until a room context with an online list exists.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                ArrayList<CCUser> newUsers = ParseUtil
                        .parseOnLineUsers(queueMai, roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(newUsers);
                if (barLeyListener != null) {
                    barLeyListener.onQueueMai(queueMai);
                }
                //通知举手
                for (CCUser ccUser : newUsers) {
                    // A hand-up is reported only in lianmai mode 1, on the transition from status
                    // 0 to 1 between the previous and current parse.
                    if (interactBean != null && interactBean.getLianmaiMode() == 1 && ccUser
                            .getLianmaiStatusPre() == 0 && ccUser.getLianmaiStatus() == 1) {
                        if (userHandListener != null) {
                            userHandListener.UserHand(ccUser);
                        }
                    }
                    // lianmaiStatus follows the role 4 user. Any nonzero lianmai status counts as
                    // 1, and with several role 4 users the last one in the list wins.
                    if (ccUser.getUserRole() == 4) {
                        if (ccUser.getLianmaiStatus() == 0) {
                            lianmaiStatus = 0;
                        }else {
                            lianmaiStatus = 1;
                        }
                    }
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        @Override
        public void usersettinglistener(String usersetting) {
            try {
                UserSettingResult usersettingResult = ParseUtil
                        .parseUserSetting(usersetting);
                if (barLeyListener != null) {
                    barLeyListener.switchSetting(usersettingResult);
                }
                if (roomContext != null && roomContext.getOnLineUsers() != null) {
                    for (CCUser ccUser : roomContext.getOnLineUsers()) {
                        if (ccUser.getUserId().equals(usersettingResult.getUserId())) {
                            // reset 时保留聊天、画笔、副讲权限
                            boolean allowChat = ccUser.getUserSetting().isAllowChat();
                            boolean allowDraw = ccUser.getUserSetting().isAllowDraw();
                            boolean teacher = ccUser.getUserSetting().isSetupTeacher();
                            ccUser.setUserSetting(usersettingResult.getUserSetting());
                            // getChanged() must not be null here, or the switch below would throw
                            // a NullPointerException that is not caught.
                            if (usersettingResult.getChanged().equals("reset")) {
                                ccUser.getUserSetting().setAllowChat(allowChat);
                                ccUser.getUserSetting().setAllowDraw(allowDraw);
                                ccUser.getUserSetting().setSetupTeacher(teacher);
                            }
                            break;
                        }
                    }
                }
                //本地用户权限
                if (interactBean != null) {
                    if (interactBean.getUserId().equals(usersettingResult.getUserId())) {
                        boolean allowChat = interactBean.getUserSetting().isAllowChat();
                        boolean allowDraw = interactBean.getUserSetting().isAllowDraw();
                        boolean teacher = interactBean.getUserSetting().isSetupTeacher();
                        interactBean.setUserSetting(usersettingResult.getUserSetting());
                        if (usersettingResult.getChanged().equals("reset")) {
                            interactBean.getUserSetting().setAllowChat(allowChat);
                            interactBean.getUserSetting().setAllowDraw(allowDraw);
                            interactBean.getUserSetting().setSetupTeacher(teacher);
                        }
                    }
                }
                switch (usersettingResult.getChanged()) {
                    case "allow_chat":
                        // 禁言权限
                        if (chatManagerListener != null) {
                            chatManagerListener.onGagOne(usersettingResult.getUserId(),
                                    usersettingResult.getUserSetting().isAllowChat());
                        }
                        break;
                    case "allow_audio":
                        // 音频权限
                        onAudioSettingChanged(usersettingResult, false);
                        break;
                    case "allow_video":
                        // 视频权限
                        onVideoSettingChanged(usersettingResult, false);
                        break;
                    case "allow_draw":
                        // 画笔权限
                        allowDraw = usersettingResult.getUserSetting().isAllowDraw();
                        // Draw and assistant changes reach the doc listener only while the switch
                        // flag is off; switchOn sets it.
                        if (operationDocListener != null && !connected) {
                            operationDocListener.onAuth(usersettingResult.getUserId(),
                                    usersettingResult.getUserSetting().isAllowDraw());
                        }
                        break;
                    case "hand_up":
                        // 举手权限
                        if (barLeyListener != null) {
                            barLeyListener.onHandup(usersettingResult.getUserId(),
                                    usersettingResult.getUserSetting().isHandUp());
                        }
                        break;
                    case "allow_assistant":
                        // 副讲权限
                        doubleTeacherSetUpTeacher = usersettingResult.getUserSetting().isSetupTeacher();
                        if (operationDocListener != null && !connected) {
                            operationDocListener.onSetTeacherStatus(
                                    usersettingResult.getUserId(),
                                    usersettingResult.getUserSetting().isSetupTeacher());
                        }
                        break;
                    case "reset":
                        //全权限更新
                        onAudioSettingChanged(usersettingResult, true);
                        onVideoSettingChanged(usersettingResult, true);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void locklistener(String lock) {
            try {
                JSONObject lockObject = ParseUtil.parseLockData(lock);
                String userid = lockObject.getString("id");
                boolean islocked = lockObject.getBoolean("lock");
                if (lockListener != null) {
                    lockListener.onLock(userid, islocked);
                }
                // Assumes interactBean and roomContext are set. Null values here throw a
                // NullPointerException, which the JSONException catch does not handle.
                if (interactBean.getUserId().equals(userid)) {
                    interactBean.setLock(islocked);
                }
                for (CCUser ccUser : roomContext.getOnLineUsers()) {
                    if (ccUser.getUserId().equals(userid)) {
                        ccUser.setLock(islocked);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 设备错误相关回调
        @Override
        public void devicefaillistener(String deviceinfo) {
            try {
                JSONObject deviceobject = new JSONObject(deviceinfo);
                if (publishErrorListener != null) {
                    publishErrorListener.onError(deviceobject.getString("userid"),
                            deviceobject.getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void teatcherdownlistener() {
            if (teacherDownListener != null) {
                teacherDownListener.onTeacherDown();
            }
        }

        @Override
        public void onUpdate(int mediaMode) {
            // interactBean must be set before these socket callbacks arrive; each one dereferences
            // it without a check.
            interactBean.setMediaMode(mediaMode);
            if (barLeyListener != null) {
                barLeyListener.onUpdate(mediaMode);
            }
        }

        @Override
        public void onGag(boolean status) {
            interactBean.setAollowChat(status);
            if (chatManagerListener != null) {
                chatManagerListener.onGag(status);
            }
        }

        @Override
        public void onUpdateLianmaiMode(int status) {
            interactBean.setLianmaiMode(status);
            if (barLeyListener != null) {
                // The lianmai mode change is reported through the same onUpdate as the media mode,
                // so the listener cannot tell the two apart.
                barLeyListener.onUpdate(status);
            }
        }

        @Override
        public void onFollow(String userId) {
            interactBean.setFollowId(userId);
            if (followUpdateListener != null) {
                followUpdateListener.onFollow(userId);
            }
        }

        @Override
        public void onAllowAudio(boolean allAllowAudio) {
            interactBean.setAllAllowAudio(allAllowAudio);
            // Roles 0 and 4 never have their audio toggled by the room-wide switch. The
            // audioSwitching flag is raised only for the duration of the enable or disable call.
            if (classRole != 0 && classRole != 4) {
                audioSwitching = true;
                if (interactBean.isAllAllowAudio()) {
                    enableAudio(true);
                    interactBean.setAllAllowAudio(true);
                } else {
                    disableAudio(true);
                    interactBean.setAllAllowAudio(false);
                }
                audioSwitching = false;
            }
        }

        @Override
        public void onAllowKickOut() {
            if (roomContext == null || roomContext.getOnLineUsers() == null || barLeyListener == null) {
                return;
            }
            barLeyListener.onAllowKickOut();
        }

        // 连麦发言人相关
        @Override
        public void OnTalkerAudioStatus(int status) {
            interactBean.setTalkerOpenAudio(status);
            if (talkerAudioStatusListener != null) {
                talkerAudioStatusListener.OnTalkerAudioStatus(status);
            }
        }

        @Override
        public void videoScale(String qos, String url) {
            if (videoControlListener != null) {
                videoControlListener.OnVideoControl(qos, url);
            }
        }

        @Override
        public void onTeacherSwitchPlatform(String qos, String url) {
            routeSwitchPlatform(qos, url);
        }

        @Override
        public void onTalkerSwitchPlatform() {
            switchTalkerPlatform();
        }
    };

    private CCInteractSocketListener interactSocketListener = new CCInteractSocketListener() {
        @Override
        public void roomtimerlistener(long[] timer) {
            if (roomTimerListener != null) {
                // timer[1] below zero means the timer stopped; otherwise both values are passed
                // on. The array needs at least two elements.
                if (timer[1] < 0) {
                    roomTimerListener.onStop();
                } else {
                    roomTimerListener.onTimer(timer[0], timer[1]);
                }

            }
        }

        @Override
        public void StartRollCallListener(NamedInfo namedInfo) {
            CCAtlasClient.this.namedInfo = namedInfo;
            // Roll-call start goes to roles 1 and 3; the result list goes to roles 0 and 4.
            if ((CCAtlasClient.this.classRole == 1 || CCAtlasClient.this.classRole == 3)
                    && receiveNamedListener != null) {
                receiveNamedListener.onReceived(CCAtlasClient.this.namedInfo.getDuration());
            }
        }

        @Override
        public void RollCallListListener(NamedResult namedResult) {
            // A new roll-call result list clears earlier answers, so the same user can be counted
            // again in the next round.
            answeredIds.clear();
            if ((CCAtlasClient.this.classRole == 0 || CCAtlasClient.this.classRole == 4)
                    && startNamedListener != null) {
                startNamedListener.onStartNamedResult(namedResult.isAllow(), namedResult.getNamedids());
            }
        }

        @Override
        public void AnswerRollCallListener(String answer) {
            // Duplicate answers are dropped. The listener receives the ids answered before this
            // one, because the add comes after the callback.
            if (!answeredIds.contains(answer)) {
                if (answerNamedListener != null) {
                    answerNamedListener.onAnswered(answer, answeredIds);
                }
                answeredIds.add(answer);
            }
        }

        // 问答开始
        @Override
        public void startanswerlistener(Vote vote) {
            if (null != rollCallListener) {
                rollCallListener.onStart(vote);
            }
        }

        // 问答结束
        @Override
        public void stopanswerlister(String vote) {
            if (null != rollCallListener) {
                rollCallListener.onStop(vote);
            }
        }

        // 问答结果
        @Override
        public void answerresultlistener(VoteResult voteResult) {
            if (null != rollCallListener) {
                rollCallListener.onResult(voteResult);
            }
        }

        @Override
        public void sendBrainstom(BrainStom brainStom) {
            if (brainStormListener != null) {
                brainStormListener.onStart(brainStom);
            }
        }

        @Override
        public void endBrainstom(String stormId) {
            if (brainStormListener != null) {
                brainStormListener.onStop(stormId);
            }
        }

        @Override
        public void sendVote(Ballot ballot) {
            if (ballotListener != null) {
                ballotListener.onStart(ballot);
            }
        }

        @Override
        public void endVote(BallotResult ballotResult) {
            if (ballotListener != null) {
                ballotListener.onResult(ballotResult);
            }
        }

        @Override
        public void cup(SendReward sendReward) {
            // Rewards are ignored unless the room is live and has an online list. Flowers only
            // count for users with role 0.
            if (roomContext == null || roomContext.getOnLineUsers() == null || !isRoomLive()) {
                return;
            }
            for (CCUser ccUser : roomContext.getOnLineUsers()) {
                if (ccUser.getUserId().equals(sendReward.getUserId())) {
                    ccUser.setSendCup(true);
                    // The cup and flower index is reset to 0 on each new reward.
                    ccUser.setCupIndex(0);
                    if (sendCupListener != null) {
                        sendCupListener.onSendCup(sendReward);
                    }
                    break;
                }
            }
        }

        @Override
        public void flower(SendReward sendReward) {
            if (roomContext == null || roomContext.getOnLineUsers() == null || !isRoomLive()) {
                return;
            }
            for (CCUser ccUser : roomContext.getOnLineUsers()) {
                if (ccUser.getUserRole() == 0) {
                    if (ccUser.getUserId().equals(sendReward.getUserId())) {
                        ccUser.setSendFlower(true);
                        ccUser.setFlowerIndex(0);
                        if (sendFlowerListener != null) {
                            sendFlowerListener.onSendFlower(sendReward);
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void hammer(SendReward sendReward) {
            if (roomContext == null || roomContext.getOnLineUsers() == null || !isRoomLive()) {
                return;
            }
            for (CCUser ccUser : roomContext.getOnLineUsers()) {
                if (ccUser.getUserId().equals(sendReward.getUserId())) {
                    if (sendHammerListener != null) {
                        sendHammerListener.onSendHammer(sendReward);
                    }
                    break;
                }
            }
        }
    };
    private OnUserHand userHandListener;
    private OnSendFlowerListener sendFlowerListener;
    private OnSendHammerListener sendHammerListener;
    private OnSendCupListener sendCupListener;
    private CCOtherSocketListener otherSocketListener = new CCOtherSocketListener() {
        @Override
        public void avMedia(JSONObject object) {
            if (interludeMediaListener != null) {
                interludeMediaListener.onInterlude(object);
            }
        }

        @Override
        public void mediaSync(JSONObject object) {
            if (mediaSyncListener != null) {
                mediaSyncListener.OnMediaSync(object);
            }
        }

        @Override
        public void audioSync(JSONObject object) {
            if (mediaSyncListener != null) {
                mediaSyncListener.OnMediaSync(object);
            }
        }

        @Override
        public void warmOpen(String data) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(data);
            }
        }

        @Override
        public void warmClose(String data) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(data);
            }
        }

        @Override
        public void publishMessage(JSONObject object) {
            if (publishMessageListener != null) {
                publishMessageListener.onPublishMessage(object);
            }
        }

        @Override
        public void rtmp_sync(boolean isRtmp) {
            // rtmp推流状态回调
            if (rtmpSyncListener != null) {
                rtmpSyncListener.onRtmpSync(isRtmp);
            }
        }

        @Override
        public void information(CCCustomBean customBean) {
            if (roomContext != null) {
                ArrayList<CCUser> onLineUsers = roomContext.getOnLineUsers();
                // Every matching entry is updated, with no break, so a user listed twice fires the
                // callback twice.
                for (CCUser ccUser : onLineUsers) {
                    if (ccUser.getUserId().equals(customBean.getUserId())) {
                        ccUser.setCustom(customBean.getCustom());
                        if (customCallback != null) {
                            customCallback.customStatusUpdated(customBean);
                        }
                    }
                }
            }
        }

        @Override
        public void switchOn() {
            connected = true;
            notifyDoubleTeacherAllowed();
        }

        @Override
        public void switchOff() {
            connected = false;
            notifyDoubleTeacherRemoved();
        }

        @Override
        public void publishStreamEvent(String streamId, String status) {
            if (status != null && streamId != null) {
                // Only the first status for a stream id is kept; later events for the same id are
                // ignored.
                publishedStreamIds.putIfAbsent(streamId, status);
            }
        }

        @Override
        public void roombroadcastlistener(String content) {
            if (roomBroadcastListener != null) {
                roomBroadcastListener.onReceiveContent(content);
            }
        }

        @Override
        public void AnnouncementListener(String content) {

        }
    };

    private CCSocketListener socketListener = new CCSocketListener() {
        @Override
        public void onConnect() {
            if (serverListener != null) {
                serverListener.onConnect();
            }
            // An empty string is logged as the URL when no interactBean exists yet.
            CCYktLogManager.pusherLog(200, interactBean != null ? interactBean.getChatURL() : "");
        }

        @Override
        public void onReconnecting() {
            if (serverListener != null) {
                serverListener.onReconnecting();
            }
        }

        @Override
        public void onReconnect() {
            if (serverListener != null) {
                serverListener.onReconnect();
            }
            CCYktLogManager.pusherLog(400, interactBean != null ? interactBean.getChatURL() : "");
        }

        @Override
        public void onDisconnect() {
            if (serverListener != null) {
                // 3 is the fixed reason code reported for a chat socket disconnect.
                serverListener.onDisconnect(3);
            }
            CCYktLogManager.pusherLog(401, interactBean != null ? interactBean.getChatURL() : "");
        }
    };
    private OnRtmpSyncListener rtmpSyncListener;
    private OnPublishMessageListener publishMessageListener;

    private CCLiveEventCallBack liveEventCallBack;
    /**
     * Written only by queue updates from role 4 users.
     */
    private int lianmaiStatus = 0;        // 连麦状态 0未连麦 1 连麦

    /**
     * 静态内部类单例模式
     */
    private static class InstanceHolder {
        /**
         * Built lazily on first access to the holder class; class initialization makes creation
         * happen once even under concurrent first calls. The context comes from CCInteractSDK, so
         * that SDK must hold a context before the client is first used.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceOnlyMarker {}

    /**
     * Any exception during setup is caught and printed, so the singleton can exist with fields
     * left unset, such as apiService or mainHandler, and later calls must cope with that.
     */
    private CCAtlasClient(Context context) {
        try {
            this.context = context;
            // Bound to the main looper so posted work runs on the UI thread whatever thread built
            // the client.
            mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            apiService = ApiService.getInstance();
            // The same 10000 ms value is passed for all three timeouts.
            ApiService.getInstance().setTimeout(startTime, endTime, initTimeout);
            initialize();
            CCLogManager.getInstance().init("3001", "6.1.9");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
