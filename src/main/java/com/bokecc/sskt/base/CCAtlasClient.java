/*
 * Singleton client that runs one classroom session. login settles the API domain and logs in; join
 * loads the room bean, builds a stream manager for platform 1 (AgoraLiveManager) or 2
 * (ZegoLiveManager), opens the chat socket and MQTT link and starts a heartbeat, after which
 * preview, publish, subscribe and permission calls act on that manager and report over socket or
 * HTTP. Socket listeners and the stream callback turn server and engine events into shared state
 * (interactBean, roomContext, liveState, publishing, stream lists) and pass them to listeners
 * registered through the setters. leave unpublishes, destroys the manager and clears state, so
 * join must run again.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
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
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.exception.InitializeException;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCDispatchRequest;
import com.bokecc.sskt.base.common.network.CCGetWarmVideoRequest;
import com.bokecc.sskt.base.common.network.CCJoinRequest;
import com.bokecc.sskt.base.common.network.CCLoginRequest;
import com.bokecc.sskt.base.common.network.CCReportRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRoomMsgRequest;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.stream.CCGetLiveStatusRequest;
import com.bokecc.sskt.base.common.network.stream.CCStartLiveRequest;
import com.bokecc.sskt.base.common.network.stream.CCStopLiveRequest;
import com.bokecc.sskt.base.common.network.stream.CCStreamAddRequest;
import com.bokecc.sskt.base.common.network.stream.CCStreamRemoveRequest;
import com.bokecc.sskt.base.common.network.stream.CCSwitchStartLiveRequest;
import com.bokecc.sskt.base.common.network.stream.CCSwitchStopLiveRequest;
import com.bokecc.sskt.base.common.network.stream.CCUpdateLianmaiRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CCStartBean;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCChatSocketListener;
import com.bokecc.sskt.base.socket.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.socket.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.socket.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.socket.listener.CCSocketListener;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.CCStreamCallback;
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.bean.CCAgoraInfo;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamInfo;
import com.bokecc.stream.bean.CCZegoInfo;
import com.bokecc.stream.zego.ZegoLiveManager;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CC Base SDK - 核心客户端
 */
public final class CCAtlasClient {
    private static final String TAG = "CCAtlasClient";
    /**
     * Public list of remote streams the stream manager has reported as joined. onUserJoined
     * appends, onUserOffline drops entries with the same stream id, and clearState,
     * changeDomainRelease and a successful talker rejoin empty it. setSubStreamAudio and
     * setSubscribeRemoteStreams walk it. Loops over a CopyOnWriteArrayList see a snapshot, so
     * entries may be removed while iterating.
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * Streams reported offline by onUserOffline. Entries stay until a full clear, and
     * SubscribeStream rejects any stream still listed here. A stream that went offline therefore
     * cannot be subscribed again until leave or a reconnect empties the list.
     */
    private CopyOnWriteArrayList<CCStream> bufferedStreams = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList <SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
    /**
     * Receives every stream passed to onUserJoined. streamServerReConnect reports each entry
     * through barLeyClientObserver.onStreamRemoved and empties the list, and switchTalkerPlatform
     * clears it after a successful rejoin.
     */
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();
    /**
     * Filled by publishStreamEvent with putIfAbsent, so the first status seen for a stream id is
     * kept and later statuses for that id are dropped.
     */
    private ConcurrentHashMap<String, String> publishedStreamIds = new ConcurrentHashMap<>();

    // 状态管理
    private boolean connected = false;
    /**
     * One-shot flag set by every local audio toggle (enableAudio, disableAudio,
     * enableAudioNotUpdate). The next allow_audio setting for the local user clears it and returns
     * from onAudioSettingChanged without touching capture or calling the media listener, so the
     * server echo of a local toggle is not applied a second time.
     */
    private boolean audioLocked = false;
    /**
     * Same one-shot rule for video. enableVideo, disableVideo and enableVideoNotUpdate set it even
     * when no socket message is sent, and onVideoSettingChanged consumes it by skipping the next
     * local allow_video change.
     */
    private boolean isMicOn = false;
    /**
     * True only while onAllowAudio applies a room-wide audio switch. applyUserSetting passes its
     * inverse as the third media-listener argument, so those callbacks report false while direct
     * toggles report true.
     */
    private boolean audioSwitching = false;
    private boolean audioOnly = false;
    /**
     * Last resolution accepted by setResolution, already limited to 240, 480 or 720 and capped by
     * the room's maximum. Stream add and remove reports carry it, and the deprecated speaker paths
     * apply it again.
     */
    private int resolution = 480;
    private boolean liveStarted = false;
    private AtomicBoolean isClosing = new AtomicBoolean(false);
    private final int maxRetryCount = DEFAULT_RETRY_TIMES;
    private final int retryInterval = 3000;

    private int rotateStatus;
    private TimerTask heartbeatTask;
    private List<EasyCall> pendingCalls = new ArrayList<>();

    /**
     * Sent as the size field of the status report built in reportStatus.
     */
    private String resolutionSize = "640x480"; // 分辨率

    private AtlasClientHelper clientHelper;
    // 当前命名信息
    private NamedInfo namedInfo;

    private OnPublishMessageListener publishMessageListener; // 消息发送监听
    /**
     * Receives the user id and device name from each device-failure socket message.
     */
    private OnRecivePublishError publishErrorListener; // 消息发送错误监听
    /**
     * Socket connectivity events from socketListener go here; a disconnect is passed on as
     * onDisconnect(3).
     */
    private OnServerListener serverListener;

    private OnLockListener lockListener; // 锁定监听

    private OnFollowUpdateListener followUpdateListener;

    /**
     * Receives both warm-open and warm-close payloads; the two events share this one callback and
     * the listener must tell them apart from the data.
     */
    private OnInterWramMediaListener interWramMediaListener; // 暖场切换监听

    /**
     * Gets interlude payloads from two sources: the socket avMedia event unchanged, and MQTT
     * avMedia messages after messageArrived reshapes them.
     */
    private OnInterludeMediaListener interludeMediaListener; // 间奏切换监听

    /**
     * Receives both mediaSync and audioSync socket payloads through the same OnMediaSync call.
     * clearState sets it back to null, so it has to be registered again after leave.
     */
    private OnMediaSyncListener mediaSyncListener; // 媒体同步监听

    private OnRoomBroadcastListener roomBroadcastListener; // 房间广播监听

    private OnChatManagerListener chatManagerListener; // 聊天管理监听

    /**
     * Only notified of draw and assistant permission changes while the double-teacher switch
     * (connected) is off.
     */
    private OnOperationDocListener operationDocListener; // 操作文档

    private OnClassStatusListener classStatusListener; // 房间状态监听

    private OnDoubleTeacherDocListener doubleTeacherDocListener; // 双师课文档

    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;

    private OnDoubleTeacherListener doubleTeacherListener; // 双师课堂状态监听

    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;

    /**
     * Gets class and audience counts from every room count message. The heartbeat asks the socket
     * for the count on each 3 s tick.
     */
    private OnUserCountUpdateListener userCountUpdateListener; // 课程活跃人数监听

    private OnSwitchSpeak switchSpeakListener; // 插话监听

    private OnReceiveNamedListener receiveNamedListener; // 收到名单

    private OnAnswerNamedListener answerNamedListener; // 点名答案

    /**
     * Stream add and remove notices from the stream callback reach this observer only when
     * barLeyClass is true. streamServerReConnect also reports removals to it, whatever that flag
     * is.
     */
    private OnBarLeyClientObserver barLeyClientObserver;

    private OnRoomTimerListener roomTimerListener; // 计时器监听

    private OnRollCallListener rollCallListener; // 签到

    private OnBrainStomListener brainStormListener; // 头脑风暴

    private OnBallotListener ballotListener; // 投票

    private OnSendCupListener sendCupListener; // 领奖杯

    private OnSendFlowerListener sendFlowerListener; // 献花

    private OnSendHammerListener sendHammerListener; // 小锤子

    private OnTeacherDownListener teacherDownListener; // 老师退出

    /**
     * Receives true when the latest room context holds no user with role 0, and false otherwise.
     * clearState resets it to null.
     */
    private OnTeacherGoListener teacherGoListener; // 老师加入

    /**
     * Fired from QueueMaiListener when, in lianmai mode 1, a user's previous status is 0 and the
     * new one is 1.
     */
    private OnUserHand userHandListener; // 同步举手状态

    private OnRtmpSyncListener rtmpSyncListener; // 同步rtmp

    private CustomCallback customCallback;

    // 连麦相关状态
    public static final int TEMPLATE_SPEAK = 1;
    public static final int TEMPLATE_SINGLE = 2;
    public static final int TEMPLATE_TILE = 4;
    public static final int TEMPLATE_DOUBLE_TEACHER = 16;

    /**
     * QueueMaiListener compares the room's lianmai mode with the value 1 to decide whether a
     * status change from 0 to 1 counts as a raised hand.
     */
    public static final int LIANMAI_MODE_FREE = 0;      // 举手上麦
    public static final int LIANMAI_MODE_NAMED = 1;     // 指名上麦
    public static final int LIANMAI_MODE_AUTO = 3;      // 免举手上麦

    /**
     * handleUserStatus re-sends a saved status of 1, 2 or 4 after the local user reappears in the
     * room context, and skips 3.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;       // 空闲状态 - 可以举手
    public static final int LIANMAI_STATUS_IN_MAI = 1;     // 在麦上 - 可以下麦
    public static final int LIANMAI_STATUS_UP_MAI = 2;     // 上麦中 - 等待加载上麦
    public static final int LIANMAI_STATUS_MAI_ING = 3;    // 上麦中 - 视频通话加载中
    public static final int LIANMAI_STATUS_INVITE_MAI = 4; // 邀请上麦中 - 等待邀请者同意
    public static final int LIANMAI_STATUS_PRE_MAI = 5;    // 准备上麦中 - 等待管理员开启

    // 重试常量
    private static final int DEFAULT_RETRY_TIMES = 4;
    private static final int RETRY_MODE_SINGLE = 1;
    private static final int RETRY_MODE_DOUBLE = 2;

    private int retryTimes = 4;
    /**
     * Replaced on every room-context socket message by ParseUtil.parseRoomContext, which is handed
     * the previous context and interactBean. Its online user list is what most handlers search by
     * user id. It is null until the first message arrives, and again after clearState,
     * changeDomainRelease or a token reacquire.
     */
    private volatile RoomContext roomContext;

    // 定时器常量
    private static final int MSG_RECONNECT_START = 0x2002;
    private static final int MSG_RECONNECT_END = 0x2003;

    // 用户数据
    ArrayList<CCUser> onlineUsers;
    /**
     * Draw permission from the most recent allow_draw message, for whichever user that message
     * named. The double-teacher notifications pass it to the draw listener, inverted on switch-on.
     */
    private boolean allowDraw = false;
    /**
     * Like allowDraw, but for the allow_assistant setting.
     */
    private boolean doubleTeacherSetUpTeacher = false;
    /**
     * Ids that answered the current roll call. AnswerRollCallListener uses it to drop repeats, and
     * RollCallListListener empties it.
     */
    private ArrayList<String> answeredIds = new ArrayList<>();
    /**
     * Copy of onlineUsers2 taken at the start of each room-context message, that is, the list
     * stored by the previous message. Exit detection compares the new list against it.
     */
    private volatile ArrayList<CCUser> latestUsers;

    // 内部MQTT回调处理
    private MqttCallbackHandler mqttCallback =  new MqttCallbackHandler();

    private static final int IDLE = 0x2001;

    /* 角色 */
    public static final int PRESENTER = 0;
    /**
     * join maps the server role names presenter, talker and inspector to 0, 1 and 3 and fails on
     * any other name. The checks that also admit 4 compare against the ASSISTANT value.
     */
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;
    public static final int INSPECTOR = 3;
    public static final int ASSISTANT = 4;

    public static final int PC = 0;
    public static final int MOBILE = 1;

    /* 清晰度 */
    public static final int Resolution_240P = 240;
    public static final int Resolution_480P = 480;
    public static final int Resolution_720P = 720;

    /* 视频码率 */
    public static final int Bitrate_Level240 = 200;
    public static final int Bitrate_Level480 = 300;
    public static final int Bitrate_Level720 = 750;

    /* 旋转状态 */
    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int ROTATE_STATUS_MODIFY = 2;

    // 媒体模式
    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;

    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";

    /**
     * SubscribeStream stores the subscribe callback here under the stream id; clearState empties
     * it.
     */
    private final HashMap<Object, CCAtlasCallBack> callbacksByKey = new HashMap<>();

    // 平台常量
    public static final int PLATFORM_NETWORK = 1;
    /**
     * join only builds a stream manager for platform 1 or 2; any other platform value ends the
     * join with 8001.
     */
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_PUSHER = 3;

    // 依赖组件
    private BaseLiveManager liveManager;
    // 房间状态相关标志
    @Deprecated
    private int legacyFlag = 0;
    // 超时设置
    private final long startTime = 10000L;
    /**
     * These three 10000 ms values go to ApiService.setTimeout in the constructor, in this order.
     */
    private final long endTime = 10000L;
    private final long initTimeout = 10000L;
    private final int maxRetries = 3000;
    private final int mqttQos = 20;
    /**
     * Sequence number written with each heartbeat log entry. It grows by one per entry and resets
     * to 1 in startHeartbeat and stopHeartbeat.
     */
    private long heartbeatSeq = 1;
    /**
     * Tick counter for the heartbeat log. It starts at 1, grows by one per 3 s tick and reaches 20
     * on the 19th tick, which writes a log and resets it to 1. A log therefore goes out every 19
     * ticks, about 57 s apart, the first about 55 s after start (1 s delay plus 18 × 3 s).
     */
    private int errorCount = 1;
    //回调
    private CCStreamCallback liveManagerListener = new CCStreamCallback() {
        // Stream-manager callback shared by both managers created in join. For any role other than
        // 0, a successful init joins the channel at once. A presenter joins only when publish
        // runs, and then starts publishing from onJoinChannelSuccess.
        @Override
        public void onInitSuccess() {
            Tools.log(TAG, "onInitSuccess");
            try {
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
            // Init failure only reaches the observer and the log; nothing is retried here and the
            // failed manager stays in liveManager.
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
            // For a presenter, a successful channel join is the step that leads to startPublish;
            // other roles call startPublish straight from publish.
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
            // Runs once the engine confirms the local stream. The stream id goes out through
            // updateLianmai (as its micStatus argument), whose failure withdraws the publish
            // again. requestStreamAdd then reports the stream, and only after that does publishing
            // become true. That flag makes publish refuse a second call and makes finishUnpublish
            // send a remove request.
            Tools.log(TAG, "onPublishSuccess:streamId=" + streamId);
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
            // Engine events pass through unchanged with their key/value map; nothing here reacts
            // to them.
            if (liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(event, map);
            }
        }

        @Override
        public void onDisconnect() {
            // Engine disconnect and reconnect map onto the observer's disconnected and connected
            // callbacks. onReconnect reuses onServerConnected, so the observer gets the same call
            // as after a first channel join.
            if (mClientObserver != null) {
                mClientObserver.onServerDisconnected();
            }
            Tools.log(TAG, "onDisconnect");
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
            // removes it from mAllRemoteStreams here; onUserOffline takes it out of that list
            // again.
            mAllRemoteStreams.add(stream);
            removedStreams.add(stream);
            // barLeyClientObserver hears of the new stream only when isBarLeyClass(true) has been
            // called; otherwise the stream is just recorded in the two lists.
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
            // Offline streams are collected in bufferedStreams and taken out of
            // mAllRemoteStreams. The offline stream is a new object, so the joined one is found by
            // its stream id.
            bufferedStreams.add(stream);
            // The loop runs over a snapshot, so removing during it is allowed, and every entry
            // with the offline stream's id is dropped, not just the first.
            for (CCStream joined : mAllRemoteStreams) {
                if (TextUtils.equals(joined.getStreamId(), stream.getStreamId())) {
                    mAllRemoteStreams.remove(joined);
                }
            }
            if (barLeyClass) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamRemoved(stream);
                }
            }
            // normal is true only when the departed stream is this client's own (see the
            // managers), and only then does a stream-remove request go out.
            if (normal) {
                requestStreamRemove();
            }
            CCYktLogManager.streamUserOfflineLog(stream);
        }
    };
    // rollCall 相关
    private OnStartNamedListener startNamedListener;
    /**
     * Set once by a kick-out and never cleared; RoomContextListener checks it before reopening the
     * socket.
     */
    private boolean isLiveManagerReady = false;
    /**
     * Ensures the liveTime clock adjustment in RoomContextListener happens only once.
     */
    private volatile boolean isUserListLoaded = false;
    /**
     * Online list stored at the end of each room-context message; clearState clears it.
     */
    private volatile ArrayList<CCUser> onlineUsers2 = null;
    private boolean initialized = false;
    private boolean connected2 = false;
    private CCChatSocketListener chatSocketListener = new CCChatSocketListener() {
        @Override
        public void chatmessagelistener(String chatmessage) {

            // Chat text and chat image messages are forwarded as raw strings to
            // chatManagerListener; nothing is parsed or stored here.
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
                // A start event while already live (liveState 1) only fills liveTime if it is
                // empty or a single space, so repeated start messages never fire onStart twice.
                // Otherwise liveTime becomes the local clock in ms as a string, liveState turns 1
                // and onStart fires.
                if (liveState == 1) {
                    if (TextUtils.isEmpty(interactBean.getLiveTime()) || " "
                            .equals(interactBean.getLiveTime())) {
                        interactBean.setLiveTime("" + System.currentTimeMillis());
                    }
                } else {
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
                // Returns early when already stopped, so onStop fires once per live session.
                // Stopping also turns the double-teacher switch off, empties subscriptionBeans,
                // sets liveTime to "0", and grants audio and video back to the local bean and to
                // every online user.
                if (liveState == 0) {
                    return;
                }
                liveState = 0;
                legacyFlag = 0;
                connected = false;
                if (classStatusListener != null) {
                    classStatusListener.onStop();
                }
                subscriptionBeans.clear();
                if (interactBean != null) {
                    interactBean.getUserSetting().setAllowAudio(true);
                    interactBean.getUserSetting().setAllowVideo(true);
                    interactBean.setLiveTime("0");
                }
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                ArrayList<CCUser> ccUsers = roomContext.getOnLineUsers();
                for (CCUser ccUser : ccUsers) {
                    ccUser.getUserSetting().setAllowAudio(true);
                    ccUser.getUserSetting().setAllowVideo(true);
                    // For the local user the stop also re-enables local capture and tells the
                    // media listener with true as the third argument. For example, a student whose
                    // video was off gets onVideo(id, true, true) and a live camera again.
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
            // Count fields are passed straight through; no count is stored on the client.
            if (userCountUpdateListener != null) {
                userCountUpdateListener.onUpdate(count.getClassCount(),
                        count.getAudienceCount());
            }
        }

        @Override
        public void RoomContextListener(String roomContext) {

            // Each room-context message rebuilds roomContext and derives four things from the
            // change: a clock offset for liveTime, join and exit notices, whether the local user
            // is still listed, and whether any presenter is online. Only JSONException is caught
            // here.
            try {

                ArrayList<CCUser> preList = null;

                // 更新liveTime
                if (interactBean != null) {
                    // Runs once per process, because nothing resets isUserListLoaded, not even
                    // leave; after a later join, liveTime stays as join supplied it. The bean's
                    // liveTime is moved by local time minus server time. For example, liveTime
                    // 1000000, server stamp 5000 and local clock 5300 give a diff of 300 and a
                    // liveTime of 1000300.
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

                // preList is the online list before this message; onlineUsers2, copied into
                // latestUsers just below, is the list stored at the end of the previous message.
                if (CCAtlasClient.this.roomContext != null) {
                    preList = CCAtlasClient.this.roomContext.getOnLineUsers();
                }

                if (onlineUsers2 != null) {
                    latestUsers = onlineUsers2;
                }

                CCAtlasClient.this.roomContext = ParseUtil
                        .parseRoomContext(roomContext, CCAtlasClient.this.roomContext,
                                interactBean);

                // Only a longer list counts as a join, and notifyJoinedUsers reports just the
                // first user not in preList, so two users arriving in one message yield one
                // notice.
                if (preList != null && CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext
                        .getOnLineUsers().size() > preList.size()) {
                    notifyJoinedUsers(preList);
                }

                // An equal or shorter list triggers the exit check, which reports the first user
                // of the previous list that is gone. With equal sizes and nobody gone, no notice
                // is sent.
                if (latestUsers != null && CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext
                        .getOnLineUsers().size() <= latestUsers.size()) {
                    notifyExitedUsers(latestUsers);
                }

                if (CCAtlasClient.this.roomContext != null) {
                    onlineUsers2 = CCAtlasClient.this.roomContext.getOnLineUsers();
                }
                // isContain ends true only if the local user is listed with a role other than 3.
                // Such a match also hands the entry to handleUserStatus, which re-sends any status
                // saved before a drop.
                boolean isContain = false;
                for (CCUser ccUser : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                    if (interactBean != null && ccUser.getUserId().equals(interactBean.getUserId())) {
                        if (ccUser.getUserRole() != 3) {
                            isContain = true;
                            handleUserStatus(ccUser);
                        }
                    }
                }

                // An inspector bean always counts as present, so inspectors never trigger the
                // socket restart below.
                if (interactBean != null && interactBean.getUserRole().equals("inspector")) {
                    isContain = true;
                }
                // Suppose the local user has dropped out of a list that existed before, and no
                // kick-out has arrived. The previous list is then kept in onlineUsers for
                // handleUserStatus, and the chat socket is released and reopened with the same
                // URL. A kick-out sets isLiveManagerReady, and since nothing clears that flag, it
                // blocks this restart from then on.
                if (preList != null) {
                    if (!isContain && !isLiveManagerReady) {
                        onlineUsers = preList;
                        CCSocketManager.getInstance().release();
                        CCSocketManager.getInstance().init(buildChatUrl());
                    }
                }
                if (teacherGoListener != null) {
                    // go starts true and turns false on any user with role 0, so the listener gets
                    // true exactly when no presenter is in the new list.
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
                // barLeyListener receives the raw JSON string, not the parsed context.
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
            // Records that a kick-out arrived, so RoomContextListener stops reopening the socket
            // when the local user is absent from the list.
            isLiveManagerReady = true;
        }

        @Override
        public void QueueMaiListener(String queueMai) {

            try {
                // With no room context yet the message is dropped. Otherwise the queue message is
                // parsed against the current online list and the result replaces it.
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
                    // Hand-up notice: in lianmai mode 1, each user whose previous status was 0 and
                    // whose new status is 1 is passed to userHandListener, once per message.
                    if (interactBean != null && interactBean.getLianmaiMode() == 1 && ccUser
                            .getLianmaiStatusPre() == 0 && ccUser.getLianmaiStatus() == 1) {
                        if (userHandListener != null) {
                            userHandListener.UserHand(ccUser);
                        }
                    }
                    // Role-4 users set lianmaiStatus: status 0 gives 0 and any other status gives
                    // 1. With several role-4 users, the last one in the list decides what
                    // getSpeakStatus returns.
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
                // The parsed setting replaces the stored one on the first matching online user and
                // on the local bean. On a "reset" change the chat, draw and assistant flags are
                // copied back from the old setting, so a reset never changes those three. The
                // switch then routes the changed key to its listener.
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
                // Keys not listed here still update the stored settings above and reach
                // barLeyListener, but nothing else.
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
                // The lock message carries a user id and a lock flag. The listener hears first,
                // then the local bean and every matching online user are updated. This path
                // expects interactBean and roomContext to be set.
                JSONObject lockObject = ParseUtil.parseLockData(lock);
                String userid = lockObject.getString("id");
                boolean islocked = lockObject.getBoolean("lock");
                if (lockListener != null) {
                    lockListener.onLock(userid, islocked);
                }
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
                // Only JSON with userid and name keys reaches the listener; a parse error is
                // printed and dropped.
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
            // Media mode goes into the bean, where getMediaMode and startPreview read it; a value
            // of 0 makes startPreview turn a student's video off.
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
            // The new lianmai mode is stored and sent to barLeyListener through the same onUpdate
            // call used for media mode, so that listener gets both kinds of value without a tag.
            interactBean.setLianmaiMode(status);
            if (barLeyListener != null) {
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
            // The room-wide flag is stored for everyone, but only roles other than 0 and 4 act on
            // it. enableAudio or disableAudio with true updates capture, the stored setting and
            // the socket. They also set audioLocked, so the server echo for this user is skipped
            // once. audioSwitching marks these media-listener calls with false.
            interactBean.setAllAllowAudio(allAllowAudio);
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
            // Forwards only when the room context and its user list have arrived and a listener is
            // set.
            if (roomContext == null || roomContext.getOnLineUsers() == null || barLeyListener == null) {
                return;
            }
            barLeyListener.onAllowKickOut();
        }

        // 连麦发言人相关
        @Override
        public void OnTalkerAudioStatus(int status) {
            // Talker audio status is stored on the bean before the listener hears it.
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
            // Both switch-platform events start rejoin flows. routeSwitchPlatform returns at once
            // for non-presenters, and switchTalkerPlatform returns at once for presenters.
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
                // A negative second value means the timer ended; otherwise both values go to
                // onTimer. For example, {120, -1} gives onStop and {120, 30} gives onTimer(120,
                // 30).
                if (timer[1] < 0) {
                    roomTimerListener.onStop();
                } else {
                    roomTimerListener.onTimer(timer[0], timer[1]);
                }

            }
        }

        @Override
        public void StartRollCallListener(NamedInfo namedInfo) {
            // The roll-call info is kept for studentNamed, which needs its publisher and roll-call
            // ids. Only roles 1 and 3 are told a roll call started, together with its duration.
            CCAtlasClient.this.namedInfo = namedInfo;
            if ((CCAtlasClient.this.classRole == 1 || CCAtlasClient.this.classRole == 3)
                    && receiveNamedListener != null) {
                receiveNamedListener.onReceived(CCAtlasClient.this.namedInfo.getDuration());
            }
        }

        @Override
        public void RollCallListListener(NamedResult namedResult) {
            // A new roll-call list starts a fresh answer set; only roles 0 and 4 get the result.
            answeredIds.clear();
            if ((CCAtlasClient.this.classRole == 0 || CCAtlasClient.this.classRole == 4)
                    && startNamedListener != null) {
                startNamedListener.onStartNamedResult(namedResult.isAllow(), namedResult.getNamedids());
            }
        }

        @Override
        public void AnswerRollCallListener(String answer) {
            // Repeats are ignored, and the listener sees the list before the new id is added. The
            // first "u1" gives onAnswered("u1", []) and leaves ["u1"]; a second "u1" does nothing.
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
            // Rewards count only while live and after the room context exists. The first user
            // whose id matches gets the cup flag with index 0, and the listener is called only
            // when such a user is found.
            if (roomContext == null || roomContext.getOnLineUsers() == null || !isRoomLive()) {
                return;
            }
            for (CCUser ccUser : roomContext.getOnLineUsers()) {
                if (ccUser.getUserId().equals(sendReward.getUserId())) {
                    ccUser.setSendCup(true);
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
                // Flowers match only users with role 0, so a flower naming a student is dropped
                // without a callback.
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
            // A hammer changes no user state; it only notifies, and only if the named user is
            // online.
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
    private CCOtherSocketListener otherSocketListener = new CCOtherSocketListener() {
        @Override
        public void avMedia(JSONObject object) {
            if (interludeMediaListener != null) {
                // avMedia payloads from the socket reach the interlude listener unchanged; MQTT
                // avMedia messages arrive there reshaped by messageArrived.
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
            // Every online user with the id gets the custom value, and the callback fires once per
            // match. Before the first room context the message is dropped.
            if (roomContext != null) {
                ArrayList<CCUser> onLineUsers = roomContext.getOnLineUsers();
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
            // connected is the double-teacher switch. join sets it from the room's switch value,
            // these two events flip it, and stoplistener and clearState clear it. It is assigned
            // before the notify call because that call passes it to doubleTeacherListener.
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
                // The first status per stream id wins; a null id or status is ignored.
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
            // Connectivity changes are forwarded and logged with the chat URL, or with an empty
            // string before join.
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
                // A socket disconnect reaches serverListener with the value 3 and is logged with
                // 401, the same code the engine disconnect logs.
                serverListener.onDisconnect(3);
            }
            CCYktLogManager.pusherLog(401, interactBean != null ? interactBean.getChatURL() : "");
        }
    };

    private CCLiveEventCallBack liveEventCallBack;
    private int lianmaiStatus = 0;        // 连麦状态 0未连麦 1 连麦

    /**
     * 静态内部类单例模式
     */
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, with whatever context
         * CCInteractSDK holds at that moment, so CCInteractSDK must be set up before then. The
         * holder class is initialised only once, so concurrent first calls share one instance.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    private CCAtlasClient(Context context) {
        // Builds the main-thread handler used by notifySuccess and notifyFailure. It points the
        // shared-preference helper and ApiService at this context and these timeouts, registers
        // the socket listeners and starts the log manager. An exception here is printed and leaves
        // the singleton partly built.
        try {
            this.context = context;
            mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            apiService = ApiService.getInstance();
            ApiService.getInstance().setTimeout(startTime, endTime, initTimeout);
            initialize();
            CCLogManager.getInstance().init("3001", "6.1.9");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化：注册 socket 回调
     */
    private void initialize() {
        // Registers this client's listener objects on the CCSocketManager singleton, replacing
        // whatever was set there before, and marks the client initialised.
        checkInitialized();
        registerSocketListeners();
        initialized = true;
    }

    /**
     * Application context passed to the stream managers and SysUtils. setSubRender's deprecated
     * overload and attachLocalCameraStram use it when the caller gives none.
     */
    private Context context;

    /**
     * Room data returned by join. It is null before join and after leave, which is why many
     * getters return a default or an empty bean instead.
     */
    private CCInteractBean interactBean;// 本次房间信息bean

    private final long CONNECTION_TIMEOUT = 10000L;

    private final long CONNECTION_TIMEOUT_LIMIT = 30000L;

    // 所有的view对象
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<Object, SurfaceView>();

    /**
     * Timer that runs the heartbeat task. stopHeartbeat sets it to null, and the task checks for
     * that on each tick.
     */
    private Timer heartbeatTimer;

    /**
     * City list stored by dispatch. updateDomainForArea searches it when join is given an area
     * code, so dispatch has to run first for the area to change the domain.
     */
    private ArrayList<CCCityInteractBean> cityInteractBeans;// 多数据中心互动房间信息

    // 用户角色：0：presenter，1：talker，3：inspector
    private int classRole;

    // 直播状态，1 为直播中
    private int liveState;

    // 会话id
    private String roomId;
    //区域code
    private String areaCode;

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceMarker {}

    /**
     * 获取实例对象
     */
    public static CCAtlasClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 检查初始化
     */
    private void checkInitialized() {
        // The exception is thrown and caught on the spot, so no caller is stopped; the check only
        // leaves a stack trace when the SDK singleton is null.
        if (CCInteractSDK.getInstance() == null) {
            try {
                throw new InitializeException("请调用CCInteractSDK.init()进行初始化操作");
            } catch (InitializeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册监听器
     */
    private void registerSocketListeners() {
        // socket回调
        CCSocketManager.getInstance().setLiveSocketListener(liveSocketListener);

        // 注册聊天回调
        CCSocketManager.getInstance().setChatSocketListener(chatSocketListener);

        // 注册互动回调
        CCSocketManager.getInstance().setInteractSocketListener(interactSocketListener);

        // 注册sokcet联通性回调
        CCSocketManager.getInstance().setSocketListener(socketListener);

        // 注册其他回调
        CCSocketManager.getInstance().setOtherSocketListener(otherSocketListener);
    }

    /**
     * 视频镜像模式
     *
     * @param cc_video_mirror_enable 镜像模式
     */
    public void setVideoMirrorMode(int cc_video_mirror_enable) {
        liveManager.setVideoMirrorMode(cc_video_mirror_enable);
    }

    /**
     * 通知成功
     *
     * @param callback
     * @param <T>
     */
    private <T> void notifySuccess(final CCAtlasCallBack<T> callback,
                                   final T result) {
        // The result is captured and the callback runs later on the main looper; a null callback
        // is skipped there rather than here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(result);
            }
        });
    }

    /**
     * 通知失败
     *
     * @param errCode
     * @param errMsg
     * @param callback
     * @param <T>
     */
    private <T> void notifyFailure(final int errCode, final String errMsg,
                                   final CCAtlasCallBack<T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onFailure(errCode, errMsg);
            }
        });
    }

    // 和主线程关联的Handler引用，用于将子线程的事件跳转到主线程中
    private Handler mainHandler;

    private void runOnUiThread(Runnable runnable) {
        // Handler.post queues even when already on the main thread, so the runnable always runs
        // after the current message, never inline.
        mainHandler.post(runnable);
    }

    /**
     * 获取当前房间信息
     */
    public CCInteractBean getInteractBean() {
        checkInitialized();
        // With no bean, a fresh empty one is returned on each call, and changes made to it are not
        // kept.
        return interactBean == null ? new CCInteractBean() : interactBean;
    }

    /**
     * 获取插播拉流地址、没有返回null
     */
    public String getIntercutAudioUrl() {
        // 音频流地址
        return (interactBean == null || !interactBean.getHasAudioMedia()) ? null
                : interactBean.getAudio().optString("src");
    }

    /**
     * 获取视频播放链接、没有返回null
     */
    public String getIntercutVideoUrl() {
        // 视频流地址
        return (interactBean == null || !interactBean.getHasVideoMedia()) ? null
                : interactBean.getVideo().optString("src");
    }

    /**
     * 是否直播中
     *
     * @return
     */
    public boolean isRoomLive() {
        return liveState == 1;
    }

    /**
     * 获取用户角色 0：presenter，1：talker，3：inspector
     */
    public int getRole() {
        return classRole;
    }

    /**
     * 获取房间id
     *
     * @return roomId
     */
    public String getRoomId() {
        checkInitialized();
        // Room id from the joined bean, which can differ from the session id passed to join and
        // returned by getmSessionId.
        return interactBean != null ? interactBean.getRoom().getRoomId() : "";
    }

    /**
     * 获取会话id
     *
     */
    public String getmSessionId() {
        return roomId;
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取直播中的用户id
     *
     */
    public String getUserIdInPusher() {
        return interactBean != null ? interactBean.getUserId() : "";
    }

    /**
     * 老师切换摄像头跟随用户id
     */
    public String teacherFollowUserID() {
        return interactBean != null ? interactBean.getFollowId() : "";
    }

    /**
     * 获取房间信息
     */
    public Room getRoom() {
        checkInitialized();
        return interactBean != null ? interactBean.getRoom() : null;
    }

    /**
     * 获取直播时间
     */
    public String getLiveTime() {
        if (interactBean == null) {
            // Without a bean this returns the current local time in ms as a string, a new value on
            // every call.
            CCInteractBean bean = new CCInteractBean();
            bean.setLiveTime("" + System.currentTimeMillis());
            return bean.getLiveTime();
        }
        return interactBean.getLiveTime();
    }

    /**
     * 获取房间内在线用户列表
     */
    @Nullable
    public ArrayList<CCUser> getUserList() {
        checkInitialized();
        return roomContext == null ? null : roomContext.getOnLineUsers();
    }

    /**
     * 获取直播模式   0语音模式 1视频模式
     *
     * @return
     */
    public int getMediaMode() {
        checkInitialized();
        // Defaults to 1 (video) before join; startPreview treats 0 as audio-only.
        return interactBean == null ? 0x1 : interactBean.getMediaMode();
    }

    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return surfaceViews;
    }

    /**
     * 获取可订阅的流列表，已过时   自行维护
     *
     * @return
     */
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return mSubableRemoteStreams;
    }

    /**
     * 获取域名地址
     *
     * @return
     */
    public String getDomainUrl() {
        // Reads the "severUrl" key from the shared preferences; this class never writes that key.
        return CCSharePBaseUtil.getInstance().getString("severUrl");
    }

    /**
     * 获取房间信息
     *
     * @param roomId
     * @param callback
     */
    public synchronized void getRoomMsg(String roomId,
                                        final CCAtlasCallBack<String> callback) {
        // The callback is called without a null check, on whatever thread CCRoomMsgRequest answers
        // on.
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new CCRoomMsgRequest(roomId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String value) {
                callback.onSuccess(value);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 多数据中心 预加载
     *
     * @param userid
     * @param callback
     */
    public synchronized void dispatch(@NonNull String userid, final CCAtlasCallBack<CCCityListSet> callback) {
        ObjectHelper.requireNonNull(userid, "userid == null");

        new CCDispatchRequest(userid, new CCRequestCallback() {
            @Override
            public void onSuccess(Object value) {
                // The city list is stored before the caller hears of success, so a join started
                // from the callback already sees it.
                storeCityListAndNotify((CCCityListSet) value);
            }

            public void storeCityListAndNotify(CCCityListSet cityListSet) {
                // 保存多数据中心信息
                cityInteractBeans = cityListSet.getLiveListSet();

                callback.onSuccess(cityListSet);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 地域号切换域名地址 接口
     *
     * @param mDataareacode 地域号
     */
    private void updateDomainForArea(String mDataareacode) {
        // Without a dispatch result or an area code the base URL is left alone. Otherwise the
        // first entry whose area code matches sets NetConfig.BASE_URL to its domain with the https
        // scheme, and no match leaves the URL as it was.
        if (cityInteractBeans == null || mDataareacode == null)
            return;
        // 根据选择地域号切换  域名
        for (int i = 0; i < cityInteractBeans.size(); i++) {
            CCCityInteractBean temp = cityInteractBeans.get(i);
            if (temp.getdataareacode().equals(mDataareacode)) {
                NetConfig.BASE_URL = "https://" + temp.getDomain();
                break;
            }
        }
    }

    /**
     * 登录房间
     *
     * @param roomid    房间号
     * @param userid    用户id
     * @param role      角色
     * @param nickname  用户在房间内显示的名称
     * @param avatar    用户头像的URL;
     * @param callback
     */
    public synchronized void login(@NonNull String roomid,
                                   @NonNull String userid,
                                   @NonNull int role,
                                   @NonNull String nickname,
                                   @NonNull String avatar,
                                   @NonNull final CCAtlasCallBack<String> callback) {
        ObjectHelper.requireNonNull(roomid, "roomid == null");
        ObjectHelper.requireNonNull(userid, "userid == null");
        ObjectHelper.requireNonNull(nickname, "nickname == null");

        // changeServerDomain reports success on every path, including network and parse errors, so
        // the login request always follows. Only the user id is passed, as the room-domain lookup
        // key, with a null liveId. That success arrives on the main looper, while the login result
        // comes from the request's own callback.
        this.changeServerDomain(null, null, userid, new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                new CCLoginRequest(roomid, userid, role, nickname, avatar, new CCRequestCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        callback.onSuccess(value);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 加入实时互动房间
     *
     * @param sessionId    会话id
     * @param appId        用户id
     * @param dataareacode 区域code
     * @param isLinkMic    是否更新旁路推流布局
     * @param callback
     */
    public void join(@NonNull String sessionId, @NonNull String appId, String dataareacode, boolean isLinkMic, @NonNull final CCAtlasCallBack<CCInteractBean> callback) {
        ObjectHelper.requireNonNull(sessionId, "sessionId == null");
        ObjectHelper.requireNonNull(appId, "appId == null");

        // The session id, user id and area code are kept in fields because the switch-platform
        // flows call join again with them.
        long joinTime = System.currentTimeMillis();
        roomId = sessionId;
        userId = appId;
        areaCode = dataareacode;
        // 切换域名地址
        updateDomainForArea(areaCode);

        new CCJoinRequest(userId, roomId, areaCode, new CCRequestCallback() {
            @Override
            public void onSuccess(Object value) {
                // interactBean, platform and liveState are replaced before the role check, so a
                // join that fails on the role still leaves the new bean in place.
                interactBean = (CCInteractBean) value;
                platform = interactBean.getPlatform();

                Tools.log(TAG, "join-huoDePlatform:" + platform);

                liveState = interactBean.getLiveStatus();

                // Only these three role names are accepted. Any other name fails with 8002 and
                // returns before a stream manager is created.
                switch (interactBean.getUserRole()) {
                    case "presenter":
                        classRole = 0;
                        break;
                    case "talker":
                        classRole = 1;
                        break;
                    case "inspector":
                        classRole = 3;
                        break;
                    default:
                        callback.onFailure(8002, Tools.getString(R.string.cc_join_error_role));
                        Tools.log(TAG, "8002" + Tools.getString(R.string.cc_join_error_role));
                        CCYktLogManager.joinFailLog(appId, sessionId, 8002, Tools.getString(R.string.cc_join_error_role), joinTime);
                        return;
                }

                // A previous manager, as on a rejoin from the switch-platform flows, is destroyed
                // before a new one replaces it.
                if (liveManager != null) {
                    liveManager.destroy();
                }

                // Platform 1 gets AgoraLiveManager, built from the bean's app id, uid, token and
                // CDN settings, with isLinkMic controlling the RTMP layout update flag. Platform 2
                // gets ZegoLiveManager, which also takes the user id. Any other value fails with
                // 8001.
                if (platform == 1) {
                    CCStreamInfo streamInfo = new CCStreamInfo();
                    streamInfo.setRoomId(interactBean.getRoom().getRoomId());
                    streamInfo.setRole(classRole);
                    streamInfo.setPlatform(interactBean.getPlatform());

                    CCAgoraInfo agoraInfo = new CCAgoraInfo();
                    agoraInfo.setAgoraAppId(interactBean.getAgoAppId());
                    agoraInfo.setAgoraUid(interactBean.getAid());
                    agoraInfo.setAgoraToken(interactBean.getAgoToken());
                    agoraInfo.setPubCdnSwitch(interactBean.getPubCdnSwitch());
                    agoraInfo.setAgoRtmpCdn(interactBean.getAgoRtmpCdn());
                    agoraInfo.setUpdateRtmpLayout(isLinkMic);
                    streamInfo.setAgoraInfo(agoraInfo);

                    liveManager = new AgoraLiveManager(context, streamInfo, liveManagerListener);
                } else if (platform == 2) {
                    CCStreamInfo streamInfo = new CCStreamInfo();
                    streamInfo.setRoomId(interactBean.getRoom().getRoomId());
                    streamInfo.setRole(classRole);
                    streamInfo.setPlatform(interactBean.getPlatform());
                    streamInfo.setUserId(interactBean.getUserId());

                    CCZegoInfo zegoInfo = new CCZegoInfo();
                    zegoInfo.setZegoAppId(interactBean.getmZegoAppId());
                    zegoInfo.setZegoAppSign(interactBean.getmZegoAppsign());
                    zegoInfo.setZegoToken(interactBean.getmZegoToken());
                    zegoInfo.setZegoStreamId(interactBean.getZegoStreamId());
                    streamInfo.setZegoInfo(zegoInfo);

                    liveManager = new ZegoLiveManager(context, streamInfo, liveManagerListener);
                } else {
                    callback.onFailure(8001, Tools.getString(R.string.cc_join_error_platform));
                    Tools.log(TAG, "8001" + Tools.getString(R.string.cc_join_error_platform));
                    CCYktLogManager.joinFailLog(appId, sessionId, 8001, Tools.getString(R.string.cc_join_error_platform), joinTime);
                    return;
                }

                // 初始化信息
                liveManager.init();

                // The chat socket URL comes from the new bean; CCSocketManager delivers its events
                // to the listeners registered in the constructor.
                CCSocketManager.getInstance().init(buildChatUrl());

                // clearState sets the MQTT handler to null, so a join after leave has to build a
                // new one.
                if (mqttCallback == null) {
                    mqttCallback = new MqttCallbackHandler();
                }

                // The MQTT link uses the bean's server, room id and token, and routes messages to
                // MqttCallbackHandler; dealUserSync and dealDocSync publish with the same room id.
                MqttManager.getInstance().creatConnect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(),
                        interactBean.getMqServerToken(), mqttCallback);

                // 接口回调，是否双讲
                if (null != doubleTeacherListener) {
                    doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }

                // 是否双讲状态
                connected = interactBean.getDoubleTechSwitch() == 1;

                // 初始化日志类
                CCLogManager.getInstance().setBaseInfo(appId, interactBean.getUserRole(), interactBean.getRoom().getRoomId(),
                        interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), dataareacode);
                // 打印日志
                CCYktLogManager.joinLog(appId, sessionId, joinTime);
                // The heartbeat starts only after a successful join. The caller hears of success
                // afterwards, directly on the request's callback thread.
                startHeartbeat();

                callback.onSuccess(interactBean);

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
                CCYktLogManager.joinFailLog(appId, sessionId, errCode, errMsg, joinTime);
            }
        });
    }

    private void startHeartbeat() {
        // Resets both counters and schedules the tick with a 1000 ms delay and a 3000 ms period;
        // each call creates a new Timer.
        heartbeatSeq = 1;
        errorCount = 1;
        heartbeatTimer = new Timer();
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                // stopHeartbeat sets the timer to null, so a tick already running at that moment
                // skips its work.
                if (heartbeatTimer == null) {
                    return;
                }
                // Each tick asks the socket for the room count.
                CCSocketManager.getInstance().getRoomCount();

                errorCount++;
                if (errorCount >= 20) {
                    errorCount = 1;
                    CCYktLogManager.heartLog(heartbeatSeq++,
                            interactBean != null ? interactBean.getLiveTime() : "");
                }
            }
        };
        heartbeatTimer.schedule(heartbeatTask, 1000, 3000);
    }

    private void stopHeartbeat() {
        // Cancels the timer and its task. errorCount is left as is, and the next startHeartbeat
        // resets it.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
            heartbeatTask.cancel();
            heartbeatTask = null;
            heartbeatSeq = 1;
        }
    }

    /**
     * 获取暖场视频地址
     *
     * @param callback
     */
    public void getWarmVideoUrl(final CCAtlasCallBack callback) {
        if (interactBean == null) {
            // Without a joined bean the callback fails at once with 9002; otherwise the request
            // uses the bean's video id and media type.
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }

        new CCGetWarmVideoRequest(userId, interactBean.getVideoId(), interactBean.getMediaType(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object value) {
                callback.onSuccess(value);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    private String buildChatUrl() {
        // For example, chat URL "wss-host", room "r1" and session "s1" give
        // "wss-host/r1?sessionid=s1&platform=2&terminal=1". Without a bean the result is null.
        if (interactBean == null) {
            return null;
        }
        return interactBean.getChatURL() + "/" + interactBean.getRoom().getRoomId() + "?sessionid=" + interactBean.getUserSessionId()
                + "&platform=2&terminal=1";
    }

    /**
     * 开始预览视频
     * SurfaceView
     *
     * @param context
     */
    public SurfaceView startPreview(Context context, int renderMode) {
        Tools.log(TAG, "startPreview:renderMode=" + renderMode);
        if (liveManager != null) {
            // The local preview view is stored under key 0 in surfaceViews. For talkers and
            // inspectors the room settings are then applied to the new camera. Audio-only media
            // mode turns local video off, and a room-wide audio ban turns local audio off. Each
            // change is also recorded in the local setting and announced on the socket.
            SurfaceView surfaceView = liveManager.startPreview(context, renderMode);
            surfaceViews.put(0, surfaceView);

            if (classRole == 1 || classRole == 3) {
                if (getMediaMode() == 0) {
                    if (liveManager != null)
                        liveManager.enableLocalVideo(false);
                    applyUserSetting(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }

                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager != null)
                        liveManager.enableLocalAudio(false);
                    applyUserSetting(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }

            return surfaceView;
        }
        return null;
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        if (liveManager != null) {
            liveManager.stopPreview();
        }
    }

    /**
     * 推流
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callback) {
        // Refuses with 1007 while publishing is true, the flag onPublishSuccess sets once the
        // engine confirms a stream.
        if (publishing) {
            if (callback != null)
                callback.onFailure(1007, "already publish");
            return;
        }

        // 打开推流
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {

            @Override
            public void onSuccess(CCStartBean startBean) {
                // Success is reported as soon as the start call is issued. Presenters join the
                // channel, and publishing follows in onJoinChannelSuccess; other roles start
                // publishing directly. A room that is not live fails with 1008, and no manager
                // fails with 1006.
                if (startBean.getStart()) {
                    if (liveManager != null) {
                        if (classRole == 0) {
                            liveManager.joinChannel();
                        } else {
                            liveManager.startPublish();
                        }
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(1006, "joinChannel:streamManager=null!");
                    }
                } else {
                    callback.onFailure(1008, "Live does not start");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 取消推流
     */
    public synchronized void unpublish(final CCAtlasCallBack<Void> callback) {
        // A live presenter stops the live session first. On success publishing is forced true, so
        // finishUnpublish also sends the stream-remove request; on failure publishing is cleared
        // and the error returned. Other roles, and a presenter who is not live, unpublish locally
        // at once. With a null callback, only a live presenter's stopLive request goes out and
        // nothing is stopped locally.
        if (classRole == 0) { // 老师
            if (isRoomLive()) { // 直播中
                stopLive(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (callback != null) {
                            publishing = true;
                            finishUnpublish(callback);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (callback != null) {
                            publishing = false;

                            callback.onFailure(errCode, errMsg);
                        }
                    }
                });
            } else if (callback != null) {
                finishUnpublish(callback);
            }
        } else if (callback != null) { // 学生
            finishUnpublish(callback);
        }
    }

    private synchronized void finishUnpublish(CCAtlasCallBack<Void> callback) {
        // Shared tail of the unpublish paths, also used by leave, a failed mic update and the
        // deprecated speaker revokes. It stops the engine publish and sends the stream remove only
        // if publishing was true. It then clears publishing and posts success on the main looper;
        // a null callback is allowed.
        if (liveManager != null) { // 停止推流
            liveManager.stopPublish();
        }

        if (publishing) { // 移除流
            requestStreamRemove();
        }

        publishing = false;
        notifySuccess(callback, null);
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceOnlyAnnotation {}
    private int audioBitrate;
    private int offsetX;
    private final long initTimestamp = System.currentTimeMillis();
    /**
     * Set by the result of updateLianmai, not by the MQTT client. While publishing is true and
     * this is false, the setting handlers report audio and video to the media listener as off.
     */
    private boolean isMqttConnected = false;

    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> bs){
        // Fails with 1009 before join. A successful reply also stores its live id on the bean,
        // where requestStreamAdd, recording and reward history read it.
        if (interactBean == null){
            bs.onFailure(1009,"ERR_NO_InteractBean");
            return;
        }
        new CCGetLiveStatusRequest(interactBean.getRoom().getRoomId(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                CCStartBean bean = (CCStartBean) object;
                if (interactBean != null){
                    interactBean.setLiveId(bean.getLiveId());
                }
                bs.onSuccess(bean);
            }

            @Override
            public void onFailure(int i, String s) {
                bs.onFailure(i,s);
            }
        });
    }

    //startLive
    public void startLive(final int bitrate, final CCAtlasCallBack<Void> bs){
        if (interactBean == null){
            bs.onFailure(1009,"ERR_NO_InteractBean");
            return;
        }
        // start is taken before the request so the log can record its duration. Success sets
        // liveState to 1 and stores the live id the server returned.
        final long start = System.currentTimeMillis();
        new CCStartLiveRequest(interactBean.getRoom().getRoomId(), userId, bitrate, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                liveState = 1;
                liveStarted = true;
                interactBean.setLiveId((String)object);
                bs.onSuccess(null);
                CCYktLogManager.streamStartLiveLog(interactBean.getRoom().getRoomId(),
                        userId, bitrate, start);
            }

            @Override
            public void onFailure(int i, String s) {
                bs.onFailure(i,s);
                CCYktLogManager.streamStartLiveFailLog(interactBean.getRoom().getRoomId(),
                        userId, bitrate, i, s, start);
            }
        });
    }
    //stopLive
    public void stopLive(final CCAtlasCallBack<Void> bs){
        if (interactBean == null){
            bs.onFailure(1009,"ERR_NO_InteractBean");
            return;
        }
        // Success only resets liveState and liveStarted; the stored live id stays on the bean.
        new CCStopLiveRequest(interactBean.getRoom().getRoomId(),userId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                liveState = 0;
                liveStarted = false;
                bs.onSuccess(null);
            }

            @Override
            public void onFailure(int i, String s) {
                bs.onFailure(i,s);
            }
        });
    }
    /**
     * 推流数量上报
     */
    private void requestStreamAdd(){
        // Builds a stream-add request from the room id, the local user id, the manager's current
        // stream id, the bean's live id and the current resolution. Before join it returns without
        // building anything.
        if (interactBean == null) return;
        CCStreamAddRequest addRequest = new CCStreamAddRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                liveManager.getStreamId(),
                interactBean.getLiveId(),
                offsetX,
                audioBitrate,
                resolution);
    }
    /**
     * 推流数量上报
     */
    private void requestStreamRemove(){
        // Counterpart of requestStreamAdd for the remove report, with the same fields;
        // finishUnpublish and onUserOffline call it.
        if (interactBean == null) return;
        CCStreamRemoveRequest removeRequest = new CCStreamRemoveRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                liveManager.getStreamId(),
                interactBean.getLiveId(),
                offsetX,
                audioBitrate,
                resolution);
    }
    /**
     * Tells the server the mic is up, with status "1" and the given value as micStatus. Success
     * sets isMqttConnected, so the setting handlers report real values. The time elapsed since the
     * call goes to the log either way.
     */
    private void updateLianmai(String micStatus){
        if (interactBean == null) return;
        final long startLinkMicTimeStamp = System.currentTimeMillis();
        try {
            new CCUpdateLianmaiRequest(interactBean.getRoom().getRoomId(),
                    interactBean.getUserId(),
                    micStatus,
                    "1",
                    new CCRequestCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            isMqttConnected = true;
                            CCYktLogManager.updateMicResult(interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),interactBean.getAid(),
                                                200,"",startLinkMicTimeStamp);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // A failed mic status update marks the link as not confirmed and
                            // withdraws the local publish.
                            isMqttConnected = false;
                            finishUnpublish(null);
                            CCYktLogManager.updateMicResult(interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),interactBean.getAid(),
                                                i,s,startLinkMicTimeStamp);
                        }
                    });
        } catch (Exception e) {
        }
    }
    /**
     * 订阅远程流
     *
     * @param stream         订阅的流
     * @param renderMode     远程视频渲染模式
     * @param bs             回调
     */

    public synchronized void SubscribeStream(CCStream stream, int renderMode,final CCAtlasCallBack<CCStream> bs) throws StreamException{
        // Checks in order: joined bean, non-null stream, not already subscribed, not already
        // offline; each failure throws StreamException. Audio and video reception are then
        // switched with true, the value playAudio and playVideo use to resume.
        if (interactBean == null){
            throw new StreamException("InteractBean is null");
        }
        if (stream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (localStreams.contains(stream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if(bufferedStreams.contains(stream)){
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        liveManager.muteRemoteVideoStream(stream,true);
        liveManager.muteRemoteAudioStream(stream,true);

        SurfaceView subRender = liveManager.setupRemoteVideo(context,stream,renderMode);
        // The stream is recorded only when the manager returns a view. The view goes into
        // surfaceViews and onto the stream, the stream into localStreams and the callback into
        // callbacksByKey, and success is posted. A null view is only logged, and the callback is
        // never called.
        if (subRender != null){
            surfaceViews.put(stream.getStreamId(),subRender);
            stream.setSurfaceView(subRender);
            localStreams.add(stream);
            callbacksByKey.put(stream.getStreamId(),bs);
            notifySuccess(bs,stream);
            Tools.log(TAG, "subscribe:success!");
        }else {
            Tools.log(TAG, "subscribe:fail!");
        }

    }

    /**
     * 取消订阅流
     * @param stream	要取消订阅的流
     * @param bs		回调
     */
    public synchronized void unSubscribeStream(CCStream stream, CCAtlasCallBack<Void> bs) throws StreamException{

        // Before join this returns without calling the callback.
        if (interactBean == null){
            return;
        }
        if (stream == null) {
            throw new StreamException("remoteStream is null");
        }
        // Reception is switched off with false and the remote view stopped. The stream's entry in
        // surfaceViews stays, and success is posted even for a stream that was never subscribed.
        liveManager.muteRemoteAudioStream(stream,false);
        liveManager.muteRemoteVideoStream(stream,false);
        liveManager.stopRemoteVideo(stream);
        localStreams.remove(stream);
        notifySuccess(bs,null);
        Tools.log(TAG, "unSubscribeStream:success!");
    }

    /**
     * 设置视频的显示区域以及图片填充方式
     * @param context     上下文
     * @param stream      订阅的流，为 null 时返回本地预览
     * @param renderMode  视频渲染模式
     * @return SurfaceView   用于显示视频的SurfaceView。
     */
    public SurfaceView setSubRender(Context context,  CCStream stream, int renderMode){
        // Unlike startPreview and SubscribeStream, this does not store the returned view in
        // surfaceViews or on the stream.
        checkInitialized();
        if (interactBean == null){
            return null;
        }
        SurfaceView view = null;
        if (stream == null){
            if (liveManager !=null){
                view = liveManager.startPreview(context,renderMode);
            }
        }else {
            if (liveManager != null){
                view = liveManager.setupRemoteVideo(context,stream,renderMode);
            }
        }
        return view;
    }

    public synchronized void leave(CCAtlasCallBack<Void> callBack){
        // The order matters. finishUnpublish runs while liveManager still exists, so the engine
        // publish stops and its stream id is still there for the remove report. Only then is the
        // manager destroyed and set to null. State is cleared next, the heartbeat stopped, and the
        // callback called directly.
        try {
            Tools.log(TAG, "leave");
            finishUnpublish(null);
            if(liveManager!=null){
                liveManager.destroy();
                liveManager = null;
            }
            isClosing.set(true);
            clearState();
        	stopHeartbeat();
            if (callBack != null) {
                callBack.onSuccess(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Besides emptying every stream list and dropping room data, it clears three listeners (stream
     * observer, media sync, teacher-go) and the MQTT handler. Those listeners have to be set again
     * after leave, while all others stay registered. Socket and MQTT connections are released
     * last.
     */
    private void clearState() {
        surfaceViews.clear();
        callbacksByKey.clear();
        pendingIds.clear();
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        bufferedStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        removedStreams.clear();
        mClientObserver =null;
        roomContext = null;
        onlineUsers2 = null;
        latestUsers = null;
        interactBean = null;
        mqttCallback = null;
        connected = false;
        mediaSyncListener = null;
        teacherGoListener = null;
        CCSocketManager.getInstance().release();
        MqttManager.getInstance().release();
    }
    public void setResolution(int resolution){
        // Any value other than 240, 480 or 720 is replaced by getDefaultResolution. The room
        // maximum then caps it; a request of 720 with a maximum of 480 becomes 480. Before join,
        // reading the bean throws; the exception is caught and the value is used uncapped.
        if(resolution!=480&&resolution!=720&&resolution!= 240){
            resolution = getDefaultResolution();
        }

        try {
            int maxResolution = interactBean.getMax_resolution();
            if(maxResolution==720){
                if(resolution>720){
                    resolution = 720;
                }
            }else if(maxResolution == 480){
                if(resolution>480){
                    resolution = 480;
                }
            }else if(maxResolution == 240){
                if(resolution>240){
                    resolution = 240;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resolution = resolution;
        // The value is stored before the manager call, so reports and later re-applies use it.
        liveManager.setResolution(resolution);
    }

    /*返回分辨率列表*/
    public int[] getResolution(){
        // Lists the values up to the room maximum; a maximum of 480 gives {240, 480}. Any other
        // maximum, or no bean, gives all three.
        int[] resolution = {240,480,720};
        try {
            int maxResolution = interactBean.getMax_resolution();
            if(maxResolution == 240){
                resolution = new int[]{240};
            }else if(maxResolution == 480){
                resolution = new int[]{240,480};
            }else if(maxResolution == 720){
                resolution = new int[]{240,480,720};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolution;
    }

    /*取得默认分辨率*/
    public int getDefaultResolution(){
        // Without a bean the default is 240. A room default outside 240, 480 and 720 becomes 720
        // when above 720 and 240 otherwise; 1080 gives 720 and 360 gives 240.
        int resolution = 240;
        if (interactBean!=null){
            resolution = interactBean.getDefault_resolution();
            if(resolution!=480&&resolution!=720&&resolution!= 240){
                if(resolution>720){
                    return 720;
                }
                return 240;
            }
        }
        return resolution;
    }

    /**
     * 设置应用程序的显示方向
     * @param flag true 时方向为 0，false 时方向为 1
     * @return 是否成功调用接口
     */
    public boolean setAppOrientation(boolean flag){
        // Maps true to orientation 0 and false to 1, and returns false only when there is no
        // manager.
        if(liveManager !=null){
            if (flag){
                liveManager.setAppOrientation(0);
            }else {
                liveManager.setAppOrientation(1);
            }
            return true;
        }
        return false;

    }
    public boolean setAppOrientation(int orientation){
        if(liveManager !=null){
            liveManager.setAppOrientation(orientation);
            return true;
        }
        return false;
    }
    /**
     * 设置本地视频镜像模式
     * @param mirror 是否镜像
     * @return 是否成功调用接口
     */
    public boolean setLocalVideoMirror(boolean mirror){
        if(liveManager != null ){
            liveManager.setLocalVideoMirrorMode(mirror);
            return true;
        }
        return false;

    }
    /**
     * 切换前后摄像头预览
     * @return 是否成功调用接口
     */
    public boolean switchCamera(){
        // Passes on the manager's result; before join or after leave this is false.
        if(liveManager!=null){
            return liveManager.switchCamera();
        }
        return false;
    }

    public void enableVideo(boolean flag){
        // Always turns local video on; the flag decides whether the local setting is updated and
        // the socket told. isMicOn is set in both cases, so onVideoSettingChanged skips the next
        // allow_video message for this user once.
        if(liveManager !=null){
            liveManager.enableLocalVideo(true);
        }
        isMicOn = true;
        if(flag){
            applyUserSetting(true,1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }
    public void disableVideo(boolean flag){
        // Same as enableVideo, with video off.
        if(liveManager !=null){
            liveManager.enableLocalVideo(false);
        }
        isMicOn = true;
        if(flag){
            applyUserSetting(false,1);
            CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());

        }
    }
    public void enableAudio(boolean flag){
        // Audio counterpart of enableVideo. audioLocked makes onAudioSettingChanged skip the next
        // allow_audio message for this user.
        if (liveManager!=null){
            liveManager.enableLocalAudio(true);
        }
        audioLocked = true;
        if(flag){
            applyUserSetting(true,0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }
    public void disableAudio(boolean flag){
        // Audio off; the same rules as enableAudio apply.
        if(liveManager!=null){
            liveManager.enableLocalAudio(false);
        }
        audioLocked = true;
        if(flag){
            applyUserSetting(false,0);
            CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());

        }
    }
    public void sendPublishMessage(JSONObject json){
        CCSocketManager.getInstance().sendPublishMessage(json);
    }
    /**
     * 暂停接收指定的音频流
     * @param stream 指定的流
     * @return 总是返回 true
     */
    public boolean pauseAudio(@NonNull CCStream stream){
        ObjectHelper.requireNonNull(stream, "stream == null");
        // false stops reception of this stream's audio, and playAudio passes true to resume. With
        // no manager nothing changes.
        if (liveManager != null) {
            liveManager.muteRemoteAudioStream(stream, false);
        }
        return true;
    }
    /**
     * 重新开始接收指定的音频流
     * @param stream 指定的流
     * @return 总是返回 true
     */
    public boolean playAudio(@NonNull CCStream stream){
        ObjectHelper.requireNonNull(stream, "stream == null");
        if (liveManager != null) {
            liveManager.muteRemoteAudioStream(stream, true);
        }
        return true;
    }
    /**
     * 暂停接收指定的视频流
     * @param stream 指定的流
     * @return 总是返回 false
     */
    public boolean pauseVideo(@NonNull CCStream stream){
        ObjectHelper.requireNonNull(stream, "stream == null");
        if (liveManager == null) {
            return false;
        }
        // false stops video reception; playVideo passes true to resume it.
        liveManager.muteRemoteVideoStream(stream, false);
        return false;
    }
    /**
     *   重新开始接收指定的视频流
     * @param stream 指定的流
     * @return 总是返回 false
     */
    public boolean playVideo(@NonNull CCStream stream){
        ObjectHelper.requireNonNull(stream, "stream == null");
        if (liveManager == null) {
            return false;
        }
        liveManager.muteRemoteVideoStream(stream, true);
        return false;
    }
    /*改变本p用户的音视频权限，并回调上层处理*/
    private void applyUserSetting(boolean newFlag,int mediatype){
        // mediatype 0 means audio and any other value video. The local bean changes first and the
        // media listener is told, with !audioSwitching as its last argument. Then the first online
        // user with the local id gets the same value. Errors such as a null bean go to
        // Tools.handleException.
        try {
            if(mediatype==0){  /*改音频*/
                interactBean.getUserSetting().setAllowAudio(newFlag);
                if(mediaListener!=null){
                    mediaListener.onAudio(interactBean.getUserId(),newFlag,!audioSwitching);
                }
            }else {
                interactBean.getUserSetting().setAllowVideo(newFlag);
                if(mediaListener!=null){
                    mediaListener.onVideo(interactBean.getUserId(),newFlag,!audioSwitching);
                }
            }

            if(roomContext==null||roomContext.getOnLineUsers()==null){
                return;
            }
            for(CCUser user:roomContext.getOnLineUsers()){
                if(user.getUserId().equals(interactBean.getUserId())){
                    if(mediatype==0){  /*改音频*/
                        user.getUserSetting().setAllowAudio(newFlag);
                    }else {
                        user.getUserSetting().setAllowVideo(newFlag);
                    }
                    break;
                }
            }

        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    private void handleUserStatus(CCUser self){
        // onlineUsers holds the list saved by RoomContextListener when the local user dropped out,
        // and is null otherwise, so normal updates do nothing here. For the saved entry, a custom
        // status above 0 is sent again and a lianmai status of 1, 2 or 4 is re-sent. Any server
        // response then sets onlineUsers to null, so the restore runs once. A student who was on
        // the mic with status 1 gets status 1 written back.
        ArrayList<CCUser> users = onlineUsers;
        if (users != null){
            for (CCUser user : users){
                if (user.getUserId().equals(self.getUserId())){
                    if (user.getCustom() > 0){
                        updateUserStatus(user.getCustom(), new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Log.i(TAG, "wdh---->onSuccess: ");
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }
                    if (user.getLianmaiStatus()==3) {
                        continue;
                    }
                    if (user.getLianmaiStatus() == 1
                            || user.getLianmaiStatus() == 2
                            || user.getLianmaiStatus() == 4
                            ) {
                        apiService.updateLianmaiStatus(interactBean.getRoom().getRoomId(),
                                interactBean.getUserId(),
                                user.getLianmaiStatus(),
                                null,
                                new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                onlineUsers = null;
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable throwable) {

                            }
                        });
                    }
                }
            }
        }

    }
    // 通知第一个不在给定列表中的在线用户进入房间
    private void notifyJoinedUsers(ArrayList<CCUser> onNodeOnlineUsers){
        // Membership uses CCUser.equals. It returns after the first new user whether or not a
        // listener is set. Previous [A, B] and current [A, B, C, D] report C only, and an empty
        // previous list reports nothing.
        if(roomContext==null||roomContext.getOnLineUsers()==null||onNodeOnlineUsers==null||onNodeOnlineUsers.size()<=0){
            return;
        }
        for(CCUser onlineUser:roomContext.getOnLineUsers()){
            if(!onNodeOnlineUsers.contains(onlineUser)){
                if(userRoomStatusListener!=null){
                    CCUserRoomStatus status = new CCUserRoomStatus();
                    status.setUserId(onlineUser.getUserId());
                    status.setUserName(onlineUser.getUserName());
                    userRoomStatusListener.OnJoinRoomUser(status);
                }
                return;
            }
        }
    }
    // 通知给定列表中第一个已不在线的用户退出房间
    private void notifyExitedUsers(ArrayList<CCUser> onSocketOnLineUsers){
        // Previous [A, B, C] and current [A, C] report B; only the first user who left is
        // reported.
        if(roomContext==null||roomContext.getOnLineUsers()==null||onSocketOnLineUsers==null||onSocketOnLineUsers.size()<=0){
            return;
        }
        for(CCUser oldUser:onSocketOnLineUsers){
            if(!roomContext.getOnLineUsers().contains(oldUser)){
                if(userRoomStatusListener!=null){
                    CCUserRoomStatus status = new CCUserRoomStatus();
                    status.setUserId(oldUser.getUserId());
                    status.setUserName(oldUser.getUserName());
                    userRoomStatusListener.OnExitRoomUser(status);
                }
                return;
            }
        }
    }
    // 音频被关闭或打开，需要处理自己本地的音频采集
    private void onAudioSettingChanged(UserSettingResult userSettingResult,boolean isFormSocket){
        // For the local user, a pending audioLocked flag is consumed and the method returns,
        // skipping both capture and the listener. Otherwise capture follows the new setting. While
        // publishing without a confirmed mic update, the listener is told audio is off whatever
        // the setting says: allowAudio true with isMqttConnected false gives onAudio(id, false,
        // …). Errors are swallowed.
        try {
            if(interactBean.getUserId().equals(userSettingResult.getUserId())){  /*针对自己*/
                if(audioLocked){  /*本地刚切换过音频，跳过这一次*/
                    audioLocked = false;
                    return;
                }
                if (userSettingResult.getUserSetting().isAllowAudio()) {  /*允许采集*/
                    liveManager.enableLocalAudio(true);
                }else {  /*关闭采集*/
                    liveManager.enableLocalAudio(false);
                }
            }
            if(publishing&&!isMqttConnected){
                if(mediaListener!=null){
                    mediaListener.onAudio(userSettingResult.getUserId(),false,isFormSocket);
                }
                return;
            }
            if(mediaListener!=null){
                mediaListener.onAudio(userSettingResult.getUserId(),userSettingResult.getUserSetting().isAllowAudio(),isFormSocket);
            }
        } catch (Exception e) {
        }

    }
    // 视频被关闭或打开，需要处理自己本地的视频采集
    private void onVideoSettingChanged(UserSettingResult userSettingResult,boolean isFormSocket){
        // Video counterpart of onAudioSettingChanged, using isMicOn. It checks the bean and the
        // manager for null itself instead of relying on a catch.
        if(interactBean!=null && interactBean.getUserId()!=null && interactBean.getUserId().equals(userSettingResult.getUserId())){  /*针对自己*/
            if(isMicOn){
                isMicOn = false;
                return;
            }

            if(liveManager !=null){
                if(userSettingResult.getUserSetting().isAllowVideo()){  /*允许采集*/
                    liveManager.enableLocalVideo(true);
                }else {  /*关闭采集*/
                    liveManager.enableLocalVideo(false);
                }
            }
        }
        if(publishing&&!isMqttConnected){
            if(mediaListener!=null){
                mediaListener.onVideo(userSettingResult.getUserId(),false,isFormSocket);
            }
            return;
        }
        if(mediaListener!=null){
            mediaListener.onVideo(userSettingResult.getUserId(),userSettingResult.getUserSetting().isAllowVideo(),isFormSocket);
        }
    }

    /**
     * 通知双师相关监听：模板为8的流可订阅、文档切换、画板及讲师状态
     */
    private void notifyDoubleTeacherAllowed() {
        // Runs when double-teacher turns on. Subscribable streams with template 8 are reported as
        // allowed, and the doc listener switches to the bean's tech room id. The draw listener
        // gets the inverse of each flag that is set, so allowDraw true yields
        // DoubleTeacherIsDraw(false). Then the double-teacher and speak-down listeners fire.
        List<SubscribeRemoteStream> subscribedStreams = getSubscribeRemoteStreams();
        for (SubscribeRemoteStream subStream : subscribedStreams) {
            if (mClientObserver != null) {
                CCStream ccStream = subStream.getRemoteStream();
                if (ccStream.getTemplate() == 8) {
                    mClientObserver.onStreamAllowSub(subStream);
                }
            }
        }

        if (interactBean != null && interactBean.getTechRoomId() != null) {
            if (doubleTeacherDocListener != null) {
                doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
            }
        }

        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(!allowDraw);
            }
            if (doubleTeacherSetUpTeacher) {
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(!doubleTeacherSetUpTeacher);
            }
        }
        if(doubleTeacherListener!=null){
            doubleTeacherListener.isDoubleTeacher(connected);
        }
        if(doubleTeacherSpeakDownListener!=null){
            doubleTeacherSpeakDownListener.doubleTeacherSpeakDown();
        }
    }

    /**
     * 通知双师相关监听：模板为8的流移除、文档切换、画板及讲师状态
     */
    private void notifyDoubleTeacherRemoved() {
        // Counterpart for switch-off. Template-8 streams are reported removed and the doc listener
        // goes back to the bean's own room id. The draw listener gets the set flags unchanged, so
        // allowDraw true yields DoubleTeacherIsDraw(true). connected, now false, goes to the
        // double-teacher listener, and the speak-down listener is not called.
        List<SubscribeRemoteStream> subscribedStreams = getSubscribeRemoteStreams();
        for (SubscribeRemoteStream subStream : subscribedStreams) {
            if (mClientObserver != null) {
                CCStream ccStream = subStream.getRemoteStream();
                if (ccStream.getTemplate() == 8) {
                    mClientObserver.onStreamRemoved(subStream);
                }
            }
        }
        if (interactBean != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }
        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(allowDraw);
            }
            if (doubleTeacherSetUpTeacher) {
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(doubleTeacherSetUpTeacher);
            }
        }
        if(doubleTeacherListener!=null){
            doubleTeacherListener.isDoubleTeacher(connected);
        }
    }

    /**
     * 通知并刷新可以订阅的流集合
     */
    public void setSubscribeRemoteStreams() {
        // Replays onStreamAdded for every known remote stream, only in barLey mode; nothing is
        // added to or removed from any list.
        Tools.log("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
        checkInitialized();
        if (mAllRemoteStreams.size() > 0) {
            for (CCStream stream : mAllRemoteStreams) {
                if (barLeyClass) {
                    if (barLeyClientObserver != null) {
                        barLeyClientObserver.onStreamAdded(stream);
                    }
                }
            }
        }
    }

    /**
     * 设置订阅流的音频
     */
    public void setSubStreamAudio(boolean useSpeaker) {
        // Returns before touching any stream until a room context exists. Only streams whose user
        // info is non-zero are switched; true resumes their audio reception.
        if (roomContext == null) {
            return;
        }
        if (useSpeaker) {
            for (int i =0;i<mAllRemoteStreams.size();i++){
                if (mAllRemoteStreams.get(i).getUserInfo() != 0 && liveManager != null) {
                    liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i),true);
                }
            }
            initialized = false;
            List<CCUser> onLineUsers = roomContext.getOnLineUsers();
            for(CCUser user : onLineUsers){
                if(!user.getUserId().equals(interactBean.getUserId())){
                    continue;
                }
                if(!user.getUserSetting().isAllowAudio()){
                    liveManager.enableLocalAudio(true);
                    initialized = true;
                }
            }
            // If no matching user was flagged, local audio is turned off. With useSpeaker true,
            // remote audio of streams with non-zero user info is received.
            if (!initialized  && liveManager != null) {
                liveManager.enableLocalAudio(false);
            }
        } else {
            // With useSpeaker false the same streams stop receiving audio, and local audio is
            // turned on unconditionally.
            for (int i=0;i<mAllRemoteStreams.size();i++){
                if (mAllRemoteStreams.get(i).getUserInfo() != 0 && liveManager != null) {
                    liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i),false);
                }
            }
            if (liveManager != null) {
                liveManager.enableLocalAudio(true);
            }
        }
    }

    /**
     * 是否被禁麦
     *
     * @param id 学生ID
     */
    @Deprecated
    public boolean isAuditorGag(String id) {
        // pendingIds holds ids gagged through gagOne; each gag adds one entry and each ungag
        // removes one.
        return pendingIds.contains(id);
    }

    /**
     * 获取奖励排行
     */
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> callback) {
        // Needs a joined bean with a room id, or it fails with 9001. The live id comes from
        // getLiveStatus first, and the reward history is then fetched with it. Every failure is
        // returned as 9001, and callbacks run on the request thread.
        if (interactBean == null || interactBean.getRoom() == null || interactBean.getRoom().getRoomId() == null) {
            callback.onFailure(9001, "data error");
            return;
        }
        // 先获取直播状态
        this.getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean ccStartBean) {
                apiService.requestRewardHistory(interactBean.getRoom().getRoomId(), ccStartBean.getLiveId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        // Totals are applied only while live. Presenters (role 0) take their
                        // flower count and students their cup count, matched by user id as the
                        // JSON key; total_flower {"t1": 3} sets flowerIndex 3 on presenter t1. A
                        // parse error is printed and the list is still returned.
                        if (isRoomLive()) {
                            try {
                                String responseString = response.string();
                                JSONObject JsonObject = new JSONObject(responseString).optJSONObject("data");
                                JSONObject total_cup = JsonObject.getJSONObject("total_cup");
                                JSONObject total_flower = JsonObject.getJSONObject("total_flower");
                                if (roomContext != null) {
                                    List<CCUser> users = roomContext.getOnLineUsers();
                                    for (CCUser user : users) {
                                        if (user.getUserRole() == 0) {
                                            for (Iterator iterator = total_flower.keys(); iterator.hasNext(); ) {
                                                String key = (String) iterator.next();
                                                if (user.getUserId().equals(key)) {
                                                    user.setFlowerIndex(total_flower.getInt(key));
                                                    user.setSendFlower(true);
                                                }
                                            }
                                        } else {
                                            for (Iterator iterator2 = total_cup.keys(); iterator2.hasNext(); ) {
                                                String key2 = (String) iterator2.next();
                                                if (user.getUserId().equals(key2)) {
                                                    user.setCupIndex(total_cup.getInt(key2));
                                                    user.setSendCup(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The online list comes back whether or not totals were applied; only a
                        // null room context fails.
                        if (roomContext != null) {
                            callback.onSuccess(roomContext.getOnLineUsers());
                        } else {
                            callback.onFailure(9001, "mRoomContext==null");
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        Tools.log("getRewardHistory", error.getMessage());
                        callback.onFailure(9001, error.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(int code, String desc) {
                Tools.log("getRewardHistory", desc);
                callback.onFailure(9001, desc);
            }
        });
    }

    @Deprecated
    public void releaseDocListener() {
        docSyncListener = null;
        doubleTeacherDocListener=null;
    }

    /**
     * 上传本地日志到服务端
     *
     * @param roomId          房间
     * @param userId          用户id
     * @param responseHandler 上传日志回调
     */
    public void reportLogInfo(String roomId, String userId, CCLogRequestCallback<String> responseHandler) {
        // The log file is today's file under ApplicationData.logPath, named
        // fileName_yyyyMMdd.xlog. The upload name prefixes it with the room and user id, as in
        // "r1_u1_" followed by that file name.
        File file = new File(ApplicationData.logPath + "/" + ApplicationData.fileName + "_" + Tools.getDate(Tools.getCurrentTimeMillis(), "yyyyMMdd") + ".xlog");
        String fileName = roomId + "_" + userId + "_" + file.getName();
        CCLogManager.getInstance().reportLogInfo(file, fileName, responseHandler);
    }

    /**
     * 获取上传图片服务器地址url
     */
    public void getUpLoadImageUrl(String fileName, long fileSize, final CCAtlasCallBack<String> callback) {
        // Needs a joined bean. A parse or API error in the reply is only printed, so the callback
        // hears nothing in that case; network failures post 1004.
        final String roomId = interactBean.getRoom().getRoomId();
        apiService.requestUploadImageUrl(userId, fileName, fileSize, roomId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    String upLoadImageUrl = ParseUtil.getUploadImageUrl(response.string());
                    notifySuccess(callback, upLoadImageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                notifyFailure(1004, error.getMessage(), callback);
            }
        });
    }

    /**
     * 获取图片上传token
     */
    public void getPicUploadToken(final CCAtlasCallBack<PicToken> callback) {
        // Same pattern as getUpLoadImageUrl: a parse error is printed and the callback is not
        // called, while a network failure posts 1004.
        apiService.requestPicUploadToken(interactBean.getUserId(), interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    PicToken picToken = ParseUtil.parsePicToken(response.string());
                    notifySuccess(callback, picToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                notifyFailure(1004, error.getMessage(), callback);
            }
        });
    }

    /**
     * 更新用户状态
     */
    private void updateUserStatus(int status, final CCAtlasCallBack<String> callback) {
        // Before join this returns silently without calling the callback. Negative values are sent
        // as 0, so -2 becomes 0. Callbacks run on the request thread.
        if (apiService == null || interactBean == null) {
            return;
        }
        String roomId = interactBean.getRoom().getRoomId();
        String userId = interactBean.getUserId();
        if (status <= 0) {
            status = 0;
        }
        apiService.updateUserStatus(roomId, userId, status, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                if (callback != null) {
                    callback.onFailure(1004, error.getMessage());
                }
            }
        });
    }


    // ======================== 切换直播平台相关 ======================== //
    private void routeSwitchPlatform(String lineNum, String ip) {
        // 仅老师执行
        if (classRole != 0) {
            return;
        }
        // （1）记录当前是否在直播
        Tools.log(TAG, "teacherSwitchPlatform:start");
        // Presenter-side platform switch, started from the socket. It records whether publishing,
        // stops live with the switch request and unpublishes, stops the preview, drops all views,
        // tells the socket the new line and address, and rejoins with the stored session. After 1
        // s on the main thread it reloads the preview and, if publishing before, restarts live,
        // enables audio, publishes and enables video. Any failing step ends in
        // onRouteOptimizationError.
        if(mClientObserver != null) {
            mClientObserver.onStartRouteOptimization();
        }
        CCYktLogManager.teacherSwitchPlatform();
        // Taken before stopLiveForSwitch, which ends with publishing false, so it records whether
        // live has to restart after the rejoin.
        connected2 = publishing;
        stopLiveForSwitch(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // （2）切换直播平台
                stopPreview();
                surfaceViews.clear();
                CCSocketManager.getInstance().sendSwitchPlatform(lineNum,
                        userId, interactBean.getRoom().getRoomId(), ip);
                // （3）重新加入直播间
                join(roomId, userId, areaCode, false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean ccInteractBean) {
                        // （4）刷新预览
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(mClientObserver != null) {
                                            mClientObserver.onReloadPreview();
                                        }
                                        // （5）重新开启直播

                                        if (connected2) {
                                            // Live restarts with link mode 1 through the switch
                                            // start request. Audio is enabled before publish and
                                            // video after publish succeeds, both with socket
                                            // notices.
                                            requestStartLive(1, new CCAtlasCallBack<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // 切换平台后使能音频传输
                                                    enableAudio(true);
                                                    // （6）发布流
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            // 切换平台后使能视频传输
                                                            enableVideo(true);
                                                            if(mClientObserver != null) {
                                                                mClientObserver.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int code, String desc) {
                                                            Tools.log(TAG, "onChangePlatform: publish:" + desc);
                                                            if(mClientObserver != null) {
                                                                mClientObserver.onRouteOptimizationError(desc);
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int code, String desc) {
                                                    Tools.log(TAG, "onChangePlatform: switchPlatformToStartLive:" + desc);
                                                    if(mClientObserver != null) {
                                                        mClientObserver.onRouteOptimizationError(desc);
                                                    }
                                                }
                                            });
                                        }else{
                                            if(mClientObserver != null) {
                                                mClientObserver.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                            // 延迟 1000ms 执行
                        }, 1000);
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        Tools.log(TAG, "onChangePlatform: join:" + desc);
                        if(mClientObserver != null) {
                            mClientObserver.onRouteOptimizationError(desc);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String desc) {
                Tools.log(TAG, "onChangePlatform: unpublish:" + desc);
                if(mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(desc);
                }
            }
        });
    }

    // ==================== 切换直播平台 ======================== //
    private void stopLiveForSwitch(CCAtlasCallBack<Void> callback) {
        // Before join this returns without calling the callback, so the switch flow stops
        // silently. A presenter stops live with the switch request, then forces publishing true so
        // finishUnpublish sends the remove report; other roles only unpublish. Unlike unpublish,
        // liveState is not checked.
        if (interactBean == null) {
            return;
        }
        if (classRole == 0) {
            requestStopLive(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (callback != null) {
                        publishing = true;
                        finishUnpublish(callback);
                    }
                }

                @Override
                public void onFailure(int code, String desc) {
                    if (callback != null) {
                        publishing = false;
                        callback.onFailure(code, desc);
                    }
                }
            });
        } else {    // 非老师角色
            if (callback != null) {
                finishUnpublish(callback);
            }

        }
    }

    private void requestStopLive(final CCAtlasCallBack<Void> callback) {
        // Unlike stopLive, success here changes neither liveState nor liveStarted.
        new CCSwitchStopLiveRequest(interactBean.getRoom().getRoomId(), userId, new CCRequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(null);
                Tools.log(TAG, "switchPlatformToStopLive: " + aVoid);
            }

            @Override
            public void onFailure(int code, String desc) {
                callback.onFailure(code, desc);
                Tools.log(TAG, "switchPlatformToStopLive: " + desc);
            }
        });
    }

    private void requestStartLive(int linkMode, final CCAtlasCallBack<Void> callback) {
        // Like startLive, success sets liveState to 1 and stores the returned live id.
        new CCSwitchStartLiveRequest(interactBean.getRoom().getRoomId(), userId, linkMode, new CCRequestCallback() {
            @Override
            public void onSuccess(Object liveId) {
                liveState = 1;
                if (interactBean != null) {
                    interactBean.setLiveId((String) liveId);
                }
                liveStarted = true;
                Tools.log(TAG, "startLive: " + liveId.toString());
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String desc) {
                callback.onFailure(code, desc);
                Tools.log(TAG, "switchPlatformToStopLive: " + desc);
            }
        });
    }

    private void switchTalkerPlatform() {
        // 老师不执行
        if (classRole == 0) {
            return;
        }
        // Student-side switch: rejoin with the stored session and, on success, forget all known
        // remote streams. onStudentDownMai fires right after the join request is sent, not after
        // it completes; with no observer the exception is caught.
        CCYktLogManager.studentSwitchPlatform();
        Tools.log(TAG, "talkerSwitchPlatform");
        join(roomId, userId, areaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean ccInteractBean) {
                Tools.log(TAG, "studentSwitchPlatform: join:success");
                mAllRemoteStreams.clear();
                removedStreams.clear();
            }

            @Override
            public void onFailure(int code, String desc) {
                Tools.log(TAG, "studentSwitchPlatform: join:" + desc);
                if(mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(desc);
                }
            }
        });
        try {
            mClientObserver.onStudentDownMai();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 获取用户列表长度
     */
    @Deprecated
    public void getUserCount() {
        checkInitialized();
    }

    // ==================== client ==================== //


    /**
     * 开关某人视频（socket）
     * 老师可操作，讲师仅在媒体模式不为0时可操作
     *
     * @param status true开启视频，false关闭视频
     * @param socketId  socketId值
     * @return 操作结果
     */
    public boolean toggleVideo(boolean status, @NonNull String socketId) {
        // Presenters may always toggle; role 4 only when the media mode is not 0. Role 4 in
        // audio-only mode gets false and no socket message.
        if (classRole != 0 && (classRole != 4 || getMediaMode() == 0)) {
            return false;
        }
        boolean b = CCSocketManager.getInstance().sockettoggleVideo(status, socketId);
        return b;
    }

    /**
     * 开关某人音频
     * 老师或讲师可操作
     *
     * @param status true开启音频，false关闭音频
     * @param socketId  socket值
     */
    public boolean toggleAudio(boolean status, @NonNull String socketId) {
        // Only roles 0 and 4 pass; the result is the socket manager's.
        if (classRole != 0 && classRole != 4) {
            return false;
        }
        boolean b = CCSocketManager.getInstance().sockettoggleAudio(status, socketId);
        return b;
    }



    /**
     * 开关讲师（socket）
     * 老师或讲师可操作
     *
     * @param status true设为讲师，false取消讲师
     * @param socketId  socket值
     */
    public boolean AuthTeacherToTalker(boolean status, String socketId) {
        // The target is sent as "talker" if its id is in the online list and as "audience"
        // otherwise. An empty id or no room context gives false.
        if (classRole != 0 && classRole != 4) {
            return false;
        }
        if (TextUtils.isEmpty(socketId)) {
            return false;
        }
        if(roomContext != null && roomContext.getOnLineUsers() != null) {
            String role = "audience";
            for (CCUser user : roomContext.getOnLineUsers()) {
                if ((user.getUserId()).equals(socketId)) {
                    role = "talker";
                }
            }
            return CCSocketManager.getInstance().SetupTeacher(status, socketId, role);
        }
        return false;
    }


    /**
     * 开关某人的画板权限（socket）
     * 老师或讲师可操作
     *
     * @param status true开启画板权限 false关闭画板权限
     */
    public boolean switchAuthUserDraw(boolean status, String socketId) {
        // Same role lookup as AuthTeacherToTalker.
        if (classRole != 0 && classRole != 4) {
            return false;
        }
        if (TextUtils.isEmpty(socketId)) {
            return false;
        }
        if(roomContext != null && roomContext.getOnLineUsers() != null) {
            String role = "audience";
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(socketId)) {
                    role = "talker";
                }
            }
            return CCSocketManager.getInstance().switchAuthDraw(status, socketId, role);
        }
        return false;
    }

    /**
     * 用户禁麦或解麦(socket )
     *
     * @param gag false 代表没有禁麦，true 禁麦
     * @param socketId  socket值
     * @return 是否操作成功
     */
    public boolean gagOne(boolean gag, @NonNull String socketId) {
        if ((classRole != 0 && classRole != 4) || roomContext == null || roomContext.getOnLineUsers() == null) {
            return false;
        }
        boolean b;
        String role = "audience";
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getUserId().equals(socketId)) {
                role = "talker";
            }
        }
        // The socket receives the inverse of gag, and only a successful send updates pendingIds.
        // Because pendingIds is a list, gagging twice adds two entries and one ungag removes one,
        // so isAuditorGag stays true.
        b = CCSocketManager.getInstance().gagOne(!gag,socketId,role);
        if (b) {
            if (gag) {
                pendingIds.add(socketId);
            }else {
                pendingIds.remove(socketId);
            }
            return true;
        }
        return false;
    }

    // 是否为 BarLey 课堂
    private boolean barLeyClass = false;

    // 网络请求服务
    private ApiService apiService;
    // 是否正在推流
    private boolean publishing = false;

    /**
     * Passed as the bitrate field in the publish reports and stream profile updates of the
     * deprecated speaker paths; nothing changes it.
     */
    private int maxBitrate = 480;

    // 流状态变化监听器
    public OnNotifyStreamListener mClientObserver;


    // socket 监听
    private OnBarLeyListener barLeyListener;


    /**
     * 喇叭状态监听器
     */
    private OnTalkerAudioStatusListener talkerAudioStatusListener;


    /**
     * Streams subscribed through SubscribeStream. A stream listed here cannot be subscribed again
     * until unSubscribeStream removes it or leave clears the list.
     */
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();

    /**
     * Ids gagged by gagOne; isAuditorGag reads it.
     */
    private ArrayList<String> pendingIds = new ArrayList<>();

    /**
     * Emptied when the live stops; getConnectionSubStats walks it.
     */
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceAnnotation {}

    /*** socket监听回调   Start   *******************************************************************************/

    public void setOnServerListener(OnServerListener listener) {
        // The setters only store the reference. The socket and stream listeners read these fields
        // when each event arrives, so a listener set later gets later events, and null turns its
        // events off.
        serverListener = listener;
    }

    public void setOnFollowUpdateListener(OnFollowUpdateListener listener) {
        followUpdateListener = listener;
    }

    public void setOnTeacherDownListener(OnTeacherDownListener listener) {
        teacherDownListener = listener;
    }

    public void setOnReceiveNamedListener(OnReceiveNamedListener listener) {
        receiveNamedListener = listener;
    }

    public void setOnStartNamedListener(OnStartNamedListener listener) {
        startNamedListener = listener;
    }

    public void setOnAnswerNamedListener(OnAnswerNamedListener listener) {
        answerNamedListener = listener;
    }

    public void setOnRoomTimerListener(OnRoomTimerListener listener) {
        roomTimerListener = listener;
    }

    public void setOnRollCallListener(OnRollCallListener listener) {
        rollCallListener = listener;
    }

    public void setOnBrainStomListener(OnBrainStomListener listener) {
        brainStormListener = listener;
    }

    public void setOnBallotListener(OnBallotListener listener) {
        ballotListener = listener;
    }

    public void setOnSendCupListener(OnSendCupListener listener) {
        sendCupListener = listener;
    }

    public void setOnSendFlowerListener(OnSendFlowerListener listener) {
        sendFlowerListener = listener;
    }

    public void setOnSendHammerListener(OnSendHammerListener listener) {
        sendHammerListener = listener;
    }

    public void setOnLockListener(OnLockListener listener) {
        lockListener = listener;
    }

    public void setOnRecivePublishError(OnRecivePublishError e) {
        publishErrorListener = e;
    }

    public void setOnInterWramMediaListener(OnInterWramMediaListener listener) {
        interWramMediaListener = listener;
    }

    public void setOnClassStatusListener(OnClassStatusListener classStatusListener) {
        this.classStatusListener = classStatusListener;
    }

    public void setOnMediaListener(OnMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setOnOperationDocListener(OnOperationDocListener operationDocListener) {
        this.operationDocListener = operationDocListener;
    }

    public void setOnBarLeyListener(OnBarLeyListener barLeyListener) {
        this.barLeyListener = barLeyListener;
    }

    public void setOnChatListener(OnChatManagerListener chatManagerListener) {
        this.chatManagerListener = chatManagerListener;
    }

    public void setOnUserCountUpdateListener(OnUserCountUpdateListener userCountUpdateListener) {
        this.userCountUpdateListener = userCountUpdateListener;
    }

    public void setOnInterludeMediaListener(OnInterludeMediaListener listener) {
        interludeMediaListener = listener;
    }

    public void setOnRtmpSyncListener(OnRtmpSyncListener listener) {
        rtmpSyncListener = listener;
    }

    public void setOnUserHand(OnUserHand hand) {
        userHandListener = hand;
    }

    public void setOnTeacherGoListener(OnTeacherGoListener listener) {
        teacherGoListener = listener;
    }

    public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener doubleTeacherDocListener) {
        this.doubleTeacherDocListener = doubleTeacherDocListener;
    }

    public void setDoubleTeacherSpeakDownListener(OnDoubleTeacherSpeakDown doubleTeacherSpeakDown) {
        this.doubleTeacherSpeakDownListener = doubleTeacherSpeakDown;
    }

    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener) {
        talkerAudioStatusListener = listener;
    }

    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        mediaSyncListener = listener;
    }

    public void setUserSyncMessageListener(OnUserSyncMessageListener userSyncMessageListener) {
        this.userSyncListener = userSyncMessageListener;
    }

    public void setDocSyncMessageListener(OnDocSyncMessageListener docSyncMessageListener) {
        this.docSyncListener = docSyncMessageListener;
    }

    public void setOnSwitchSpeak(OnSwitchSpeak speak) {
        switchSpeakListener = speak;
    }

    /**
     * 设置监听器
     *
     * @param mClientObserver
     */
    public void setOnNotifyStreamListener(@NonNull OnNotifyStreamListener mClientObserver) {
        // Unlike the other setters this one rejects null, yet clearState still sets the field back
        // to null on leave.
        ObjectHelper.requireNonNull(mClientObserver, "observer == null");
        this.mClientObserver = mClientObserver;
    }

    public void setCCLiveEventCallBack(CCLiveEventCallBack liveEventCallBack) {
        this.liveEventCallBack = liveEventCallBack;
    }

    public void setOnBarLeyClientObserver(OnBarLeyClientObserver barLeyClientObserver) {
        this.barLeyClientObserver = barLeyClientObserver;
    }

    @Deprecated
    public void setRoomBroadcastListener(OnRoomBroadcastListener roomBroadcastListener) {
        this.roomBroadcastListener = roomBroadcastListener;
    }

    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener) {
        this.doubleTeacherIsDrawListener = doubleTeacherIsDrawListener;
    }

    @Deprecated
    public void setDoubleTeacherListener(OnDoubleTeacherListener doubleTeacherListener) {
        this.doubleTeacherListener = doubleTeacherListener;
    }

    @Deprecated
    public void setUpdateCustomStatus(CustomCallback customCallback) {
        this.customCallback = customCallback;
    }

    @Deprecated
    public void isBarLeyClass(boolean barLeyClass) {
        // Turns on stream add and remove notices to barLeyClientObserver from the stream callback
        // and from setSubscribeRemoteStreams.
        this.barLeyClass = barLeyClass;
    }

    @Deprecated
    public void setServiceDomain() {
        ApiService.getInstance().refreshDomain();
    }

    @Deprecated
    public void changeDomainRelease() {
        // Clears streams, room context, bean and gag ids and releases the socket. Unlike
        // clearState, it keeps the stream manager, heartbeat, MQTT link and listeners.
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        bufferedStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        roomContext = null;
        interactBean = null;
        pendingIds.clear();
        CCSocketManager.getInstance().release();
    }

    @Deprecated
    public void logOut(final CCAtlasCallBack bs) {
        // Logs out the session id given to join. An unparsable reply and a network failure both
        // post 1004 on the main looper.
        apiService.logout(roomId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    ParseUtil.getJsonObj(result);
                    notifySuccess(bs, null);
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: logOut: " + response.string());
                } catch (Exception e) {
                    notifyFailure(1004, e.getMessage(), bs);

                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log" , "[" + getTime(System.currentTimeMillis()) + "]: logOut: " + t.getMessage());
                notifyFailure(1004, t.getMessage(),bs);
            }
        });

    }


    @Deprecated
    public void createLocalStream(Context context, int mediaType, boolean autoAudio) throws StreamException {
        // The context and autoAudio arguments are ignored; mediaType goes to
        // createLocalStream(int), where 0 turns a student's video off.
        createLocalStream(mediaType);
    }

    /**
     * Start/Stop 本地视频流镜像显示
     *
     * @deprecated 请使用 {@link #setLocalVideoMirror(boolean)}
     */
    @Deprecated
    public void setMirror(SurfaceView videoView, boolean mirror) throws StreamException {
        // The view is ignored; only the mirror flag reaches the manager.
        setLocalVideoMirror(mirror);
    }

    /**
     * 开始本地摄像头预览。
     *
     * @deprecated 请使用 {@link #startPreview(Context, int)}
     */
    @Deprecated
    public void attachLocalCameraStram(SurfaceView videoView) throws StreamException {
        // The view is ignored; the preview uses the stored application context with render mode 2.
        startPreview(context,2);
    }

    /**
     * 停止本地摄像头图像展示。
     *
     * @deprecated 请使用 {@link #stopPreview()}
     */
    @Deprecated
    public void detachLocalCameraStram(SurfaceView videoView) throws StreamException {
        stopPreview();
    }

    /**
     * 关闭本地摄像头
     */
    @Deprecated
    public void closeLocalCameraStream() {
        clearState2();
    }

    /**
     * 切换摄像头
     *
     * @deprecated 请使用 {@link #switchCamera()}
     */
    @Deprecated
    public void switchCamera(final CCAtlasCallBack<Boolean> bs) {
        switchCamera();
    }

    /**
     * 完成上麦
     *
     * @param bs
     */
    @Deprecated
    public void switchOnPublish(final CCAtlasCallBack<Void> bs) {
        // Acts only when the live is running and the role is 0 or 4. It applies the current
        // resolution again, reports the publish, then updates speak status "1". bs hears success
        // only after that update, and any failure is silent. publishing turns true as soon as the
        // calls are issued.
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean bean) {
                try {
                    if (bean.getStart() && (classRole == 0 || classRole == 4)) {
                        setResolution(resolution);
                        //上报
                        apiService.reportPublish(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), offsetX, audioBitrate, maxBitrate, System.currentTimeMillis(), null);
                        assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                if (bs != null) {
                                    bs.onSuccess(null);
                                }
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {

                            }
                        });
                        publishing = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    /**
     * 忽略 audioMute，直接调用 publish
     */
    @Deprecated
    public synchronized void publish(final boolean audioMute, final CCAtlasCallBack<Void> callback) {
        publish(callback);
    }

    /**
     * 完成下麦
     *
     */
    @Deprecated
    public synchronized void switchSpeakUnpublish(final CCAtlasCallBack<Void> back) {
        // Clears publishing and reports the unpublish without stopping the engine publish.
        setResolution(resolution);
        publishing = false;
        //上报
        apiService.reportUnpublish(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), offsetX, audioBitrate, System.currentTimeMillis(), null);
        notifySuccess(back,null);
    }

    /**
     * 视频异常时下麦
     *
     * @param bs
     */
    @Deprecated
    public synchronized void StreamExceptionUnpublish(final CCAtlasCallBack<Void> bs) {
        // Does nothing unless live; otherwise it runs finishUnpublish and passes its success on.
        if (!isRoomLive()){
            return;
        }
        finishUnpublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (bs != null) {
                    bs.onSuccess(null);
                }
                Log.i(TAG, "dev---->onSuccess: StreamExceptionUnpublish");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "dev---->onFailure: StreamExceptionUnpublish");
            }
        });
    }

    /**
     * 获取讲话的状态
     *
     * @return
     */
    @Deprecated
    public int getSpeakStatus() {
        // Set by QueueMaiListener from role-4 users, always 0 or 1.
        return lianmaiStatus;
    }

    /**
     * 仅校验 stream 非空
     *
     * @param stream
     * @param callback
     */
    @Deprecated
    public void getRegion(@NonNull CCStream stream, CCAtlasCallBack<String> callback) {
        ObjectHelper.requireNonNull(stream, "stream == null");
    }

    /**
     * 停止音频
     */
    @Deprecated
    public void pauseAudio(@NonNull CCStream stream, CCAtlasCallBack<Void> bs) {
        pauseAudio(stream);
    }

    /**
     * 播放音频
     */
    @Deprecated
    public void playAudio(@NonNull CCStream stream, CCAtlasCallBack<Void> bs) {
        playAudio(stream);
    }

    /**
     * 停止视频
     */
    @Deprecated
    public void pauseVideo(@NonNull CCStream stream, CCAtlasCallBack<Void> bs) {
        pauseVideo(stream);
    }

    /**
     * 播放视频
     */
    @Deprecated
    public void playVideo(@NonNull CCStream stream, CCAtlasCallBack<Void> bs) {
        playVideo(stream);
    }

    @Deprecated
    public void getConnectionSubStats(@NonNull CCStream stream, CCAtlasCallBack<ConnectionStatsWrapper> bs) {
        if (subscriptionBeans.size() > 0) {
            for (int i = 0; i < subscriptionBeans.size(); i++) {
                subscriptionBeans.get(i).getStream().getStreamId().equals(stream.getStreamId());
            }
        }
    }


    /*******************************************************************************
     * socket监听回调   End   **
     */

    /**
     * 作图
     *
     * @param docId
     * @param pageNum
     * @param fileId
     * @param width
     * @param height
     * @param color
     * @param lineWidth
     * @param points
     * @param lineId
     */
    public void sendLine(String docId, int pageNum, String fileId, int width, int height, String color, float lineWidth,
                         ArrayList<LinePoint> points, String lineId) {
        try {
            if (interactBean != null) {
                // Strokes are stamped with the local user's name and id and the bean's liveTime;
                // before join nothing is sent.
                CCSocketManager.getInstance().line(interactBean.getUserName(),interactBean.getUserId(), docId, pageNum, fileId, width, height, color, lineWidth, points, lineId, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    /**
     * 擦除
     *
     * @param docId
     * @param pageNum
     * @param fileId
     * @param width
     * @param height
     * @param color
     * @param lineWidth
     * @param points
     * @param lineId
     */
    public void sendEraser(String docId, int pageNum, String fileId, int width, int height, String color, float lineWidth,
                           ArrayList<LinePoint> points, String lineId) {
        try {
            // Same stamping as sendLine; this one expects a joined bean.
            CCSocketManager.getInstance().eraser(interactBean.getUserName(),interactBean.getUserId(), docId, pageNum, fileId, width, height, color, lineWidth, points, lineId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 撤销
     *
     * @param docId
     * @param pageNum
     * @param fileId
     * @param lineId
     */
    public void undo(String docId, int pageNum, String fileId, String lineId) {

        try {
            CCSocketManager.getInstance().undo(interactBean.getUserId(), docId, pageNum, fileId, lineId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 清空
     *
     * @param docId
     * @param pageNum
     * @param fileId
     * @param lineId
     */
    public void clear(String docId, int pageNum, String fileId, String lineId) {
        try {
            CCSocketManager.getInstance().clear(interactBean.getUserId(), docId, pageNum, fileId, lineId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 老师点名后，学生点击签到的事件
     *
     * @return
     */
    public boolean studentNamed() {
        // Only talkers (role 1) can answer, and only after a roll-call start has stored namedInfo.
        // Inspectors are told of the roll call but get false here.
        if (classRole == 1) {
            if (namedInfo != null) {
                return CCSocketManager.getInstance().studentNamed(namedInfo.getPublisherId(), namedInfo.getRollcallId(), interactBean.getUserId(),interactBean.getUserName());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 老师点击点名按钮的事件
     *
     * @param outTime 点名时长
     * @return
     */

    public boolean startNamed(long outTime) {
        // Only roles 0 and 4 start a roll call, which is sent with the local user id and the
        // duration.
        if (classRole == 0 || classRole == 4) {
            return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), outTime);
        } else {
            return false;
        }
    }


    // 投票者回答问题
    public void sendVoteSelected(String voteId, String ballotId, boolean mode, ArrayList<Integer> choice) {
        // Empty ids or choices throw NullPointerException. mode true means single choice, so
        // exactly one entry is allowed; mode true with [1, 2] throws IllegalArgumentException.
        if (TextUtils.isEmpty(voteId) || TextUtils.isEmpty(ballotId) || choice == null || choice.size() == 0) {
            throw new NullPointerException("请检查参数");
        }
        if (mode) {
            if (choice.size() != 1) {
                throw new IllegalArgumentException("单选不允许提交多个答案");
            }
        }
        CCSocketManager.getInstance().socketsendVoteSelected(voteId, ballotId, interactBean.getUserName(),mode, choice);
    }

    public void sendBrainStomData(String brainStormId, String brainStormAnswer, String worldId) {
        // Only the ids and the answer are checked. worldId goes on as given, along with the local
        // name, id and liveTime.
        if (TextUtils.isEmpty(brainStormId) || TextUtils.isEmpty(brainStormAnswer)){
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().socketsendBrainStomData(brainStormId, interactBean.getUserId(), brainStormAnswer,interactBean.getUserName(), worldId,interactBean.getLiveTime());
    }

    public boolean ccSendCupData(String receiver, String receiverName) {
        // Only while live and for roles 0 and 4, with a non-empty receiver and a loaded room
        // context; the sender is the local user.
        if (isRoomLive() && (classRole == 0 || classRole == 4)) {
            if (TextUtils.isEmpty(receiver)) {
                return false;
            }
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return false;
            }
            return CCSocketManager.getInstance().sendCupData(receiver, receiverName,interactBean.getUserId());
        }
        return false;
    }

    public boolean ccSendFlowerData() {
        // Only talkers while live. The receiver is the last user with role 0 in the online list;
        // with none online, a null id and name are sent.
        if (isRoomLive() && classRole == 1) {
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return false;
            }
            String userId = null;
            String userName = null;
            // 取在线用户中老师的信息作为接收者
            for (CCUser onlineUser : roomContext.getOnLineUsers()) {
                if (onlineUser.getUserRole() == 0) {
                    userId = onlineUser.getUserId();
                    userName = onlineUser.getUserName();
                }
            }
            return CCSocketManager.getInstance().sendFlowerData(userId, userName,interactBean.getUserId());
        }
        return false;
    }

    public void sendBallotData(String ballotId, ArrayList<Integer> checkedIds, String content) {
        // Only the ballot id is checked; checkedIds and content pass through with the local user's
        // id, name and liveTime.
        if (TextUtils.isEmpty(ballotId)) {
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().sendBallotData(ballotId, interactBean.getUserId(), checkedIds, interactBean.getUserName(), content, interactBean.getLiveTime());
    }


    /*** 设置监听  ****************************************************************/


    /**
     * 视频控制监听器
     */
    private OnVideoControlListener videoControlListener;

    /**
     * 设置视频控制监听器
     *
     * @param listener
     */
    public void setOnVideoControlListener(OnVideoControlListener listener) {
        videoControlListener = listener;
    }


    /**
     * 角色状态信息监听器类
     */
    private OnUserRoomStatus userRoomStatusListener;

    /**
     * 设置角色状态信息监听器
     *
     * @param listener
     */
    @Deprecated
    public void setOnUserRoomStatus(OnUserRoomStatus listener) {
        userRoomStatusListener = listener;
    }

    public void setOnPublishMessageListener(OnPublishMessageListener publishMessageListener) {
        this.publishMessageListener = publishMessageListener;
    }


    /**
     * Written by the record calls: 1 after a start reply, 2 after a pause reply, 0 after an end
     * reply. Resume leaves it unchanged.
     */
    @Deprecated
    private int isRecording = 0;// 录制状态

    @Retention(RetentionPolicy.SOURCE)
    private @interface RoomLiveState {
    }

    @Deprecated
    public void setTalkerAudio(int volume) {
        if (this.interactBean == null) {
            return;
        }
        // The volume is sent for the local user; both reply paths are ignored.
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
        // Without a stored live id, the id is first fetched and read from the "liveid" key of the
        // reply. A failed fetch or unreadable reply is only printed, and the callback gets no
        // answer. isRecording becomes 1 on any start reply, before that reply is parsed.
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
        // Same two-step lookup as recordStart; any end reply counts as success and sets
        // isRecording to 0.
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
        // Same lookup again; a pause reply sets isRecording to 2, and a parse failure posts 1004.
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
        // Uses the stored live id without looking it up, and leaves isRecording unchanged.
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
        // Same result as getUserList.
        if (roomContext == null) {
            return null;
        }
        return roomContext.getOnLineUsers();
    }

    @Deprecated
    public String getVideoZoom() {
        checkInitialized();
        // Before join this returns the user id given to join. Otherwise it returns the id of the
        // first online user whose stream id equals the bean's zoom value, or null.
        if (this.interactBean == null) {
            return this.userId;
        }
        String vid = this.interactBean.getVideZoom();
        String user = null;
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
        // The play URL is data.app_playurl, or null when that key is null. Parse errors and
        // network failures are only printed or logged, so the callback may never be called.
        apiService.getPlayUrl(userId, streamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String s = response.string();
                try {
                    JSONObject jb = ParseUtil.getJsonObj(s).getJSONObject("data");
                    String url = null;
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
        // Platform 1 answers "otherLive" at once. Otherwise every stream in removedStreams is
        // reported removed and the list emptied. 100 ms later, if a bean exists, a new token is
        // requested; success clears all stream lists and the room context.
        if (this.platform == 1) {
            this.notifySuccess(callBack, "otherLive");
            return;
        }
        if (mAllRemoteStreams != null)
            for (int i = 0; i < removedStreams.size(); i++) {
                if (barLeyClientObserver != null)
                    barLeyClientObserver.onStreamRemoved(removedStreams.get(i));
                // i-- keeps the index on the element that shifted down. [a, b] reports a at 0 and
                // removes it, then reports b at 0 again.
                removedStreams.remove(i);
                i--;
            }
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (interactBean != null) {
                    reacquireToken(interactBean.getAreaCode(), classRole, "1", new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            clearState2();
                            mNotifyRemoteStreams.clear();
                            localStreams.clear();
                            bufferedStreams.clear();
                            mSubableRemoteStreams.clear();
                            mAllRemoteStreams.clear();
                            removedStreams.clear();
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
        ObjectHelper.requireNonNull(region, "region == null");
        // The token request uses the room id, stored user id, region, role and name. A reply that
        // is not JSON is printed and the callback never called.
        EasyCall mCall = apiService.createToken(interactBean.getRoom().getRoomId(), userId, region, roleType, name, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String responseString = response.string();
                try {
                    JSONObject dataObj = new JSONObject(responseString);
                    String result = dataObj.getString("result");
                    // A result other than "OK" reports failure and "OK" reports success; the
                    // reply is logged afterwards in both cases.
                    if (!result.equals("OK")) {
                        notifyFailure(1004, "重新获取token失败", callback);
                    } else {
                        notifySuccess(callback, responseString);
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
        return setSubRender(context, stream, 2);
    }

    public void mediaSwitchAudioUserid(final boolean havaSent, String streamId, int liveRole, final CCAtlasCallBack<String> callback) {
        // Success needs a result of "OK". Any other result fails with the reply's msg, and an
        // unreadable reply fails with 1004.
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
                            if ("OK".equals(result)) {
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure(1004, msg);
                            }
                        } catch (JSONException e) {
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
            // For talkers and inspectors, 0 turns local video off and a room-wide audio ban turns
            // local audio off. Each change is also recorded and sent on the socket, the same rules
            // startPreview applies.
            if (this.classRole == 1 || this.classRole == 3) {
                if (liveId == 0) {
                    if (this.liveManager != null) {
                        this.liveManager.enableLocalVideo(false);
                    }
                    applyUserSetting(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, this.interactBean.getUserId());
                }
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
        // 4 before any join, then the platform of the joined bean.
        return this.platform;
    }

    @Deprecated
    public void changeServerDomain(final String serverId, final String liveId, final String liveRoomId, final CCAtlasCallBack<Void> callback) {
        // A custom base URL, if set, is used and nothing is fetched. Otherwise the default base is
        // set and the room domain looked up. With a liveId, the dispatch entry whose area code
        // equals it decides: abroad 1 uses that entry's domain, abroad 0 the default base, and no
        // match changes nothing. Without a liveId, a top-level abroad of 1 selects the overseas
        // base. Every outcome, errors included, reports success on the main looper.
        if (ApiService.getInstance().getCustomBaseUrl() != null) {
            ApiService.getInstance().setBaseUrl(ApiService.getInstance().getCustomBaseUrl());
            notifySuccess(callback, null);
        } else {
            ApiService.getInstance().setBaseUrl("https://service.example/");
            apiService.getRoomDomain(liveRoomId, new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        RoomDomain roomDomain = ParseUtil.parseRoomDomain(response.string());
                        int abroad = 0;
                        if (!ParseUtil.getJsonObj(response.string()).isNull("abroad")) {
                            abroad = ParseUtil.getJsonObj(response.string()).getInt("abroad");
                        }
                        if (liveId != null) {
                            if (roomDomain.getDispatchBean().size() == 0) {
                                notifySuccess(callback, null);
                                return;
                            }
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
        // Local capture stops, yet with toServer the stored setting and the socket message both
        // say video is allowed. isMicOn makes the next local allow_video message be skipped once.
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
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
        // Audio counterpart of enableVideoNotUpdate. Capture stops while toServer records and
        // announces audio as allowed, and audioLocked skips the next echo.
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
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
        // Runs only while live with the assistant switch at 1, and only for the local user's
        // entry. A presenter with lianmai status 3 revokes its own speak, then removes every
        // role-4 user. A role-4 user with status 3 stops its own speak, then removes every
        // presenter. Presenters and role-4 users with any other status restore the others through
        // restoreSpeakers.
        if (isRoomLive()) {
            if (getInteractBean().getAssistantSwitch() == 1) {
                for (final CCUser talker : this.roomContext.getOnLineUsers()) {
                    if (talker.getUserId().equals(interactBean.getUserId())) {
                        if (talker.getUserRole() == 0) {
                            if (talker.getLianmaiStatus() == 3) {
                                revokeSpeaker(talker.getUserId(), new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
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
    /**
     * 保存用户ID
     */
    private String userId;
    /**
     * 监听回调
     * 关于音视频以及远端流变更回调
     */
    private OnMediaListener mediaListener;
    /**
     * mqtt用户列表同步回调
     */
    private OnUserSyncMessageListener userSyncListener;
    /**
     * mqtt文件同步回调
     */
    private OnDocSyncMessageListener docSyncListener;

    /**
     * Source for getSubscribeRemoteStreams and the double-teacher stream notices; setRegion
     * searches it by stream id.
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();

    /**
     * Stream platform from the joined bean: 4 until the first join, then 1 or 2, the only values
     * join accepts.
     */
    private int platform  = 4;

    /**
     * MQTT callback for the room topic. connectionLost and connectComplete only log, while
     * messageArrived decodes the payload as JSON and routes it by its type or action field.
     */
    private final class MqttCallbackHandler implements MqttCallbackExtended {

        @Override
        public void connectionLost(Throwable cause) {
            Tools.handleException(TAG + " mqtt connectionLost", cause);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            Tools.log(TAG, "mqtt messageArrived: " + "topic:" + topic
                    + ",\n message:" + message);
            try {
                JSONObject jsonObject = new JSONObject(new String(message.getPayload()));
                // type is read with getString, so a payload without a type key ends in the catch
                // and never reaches the avMedia check. list_sync passes data.timestamp to the
                // user-sync listener, and doc_sync passes the whole data object to the doc-sync
                // listener.
                if (jsonObject.getString("type").equals("list_sync")) {
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    long timestamp = dataJson.getLong("timestamp");
                    if (userSyncListener != null)
                        userSyncListener.OnUserSyncMessageReceived(timestamp);
                } else if (jsonObject.getString("type").equals("doc_sync")) {
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    if (docSyncListener != null)
                        docSyncListener.OnDocSyncMessageReceived(dataJson);
                } else if (jsonObject.getString("action").equals("avMedia")) { // 插播相关
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    // avMedia payloads are reshaped to timeId, type, handler and msg. Putting a
                    // null value removes the key in org.json, so an absent or "null" msg leaves no
                    // msg key at all.
                    JSONObject resData = new JSONObject();
                    resData.put("timeId", dataJson.getString("id"));
                    resData.put("type", dataJson.getString("type"));
                    resData.put("handler", dataJson.getString("handler"));
                    if (!dataJson.has("msg")){
                        resData.put("msg", (JSONObject) null);
                    }else if(dataJson.getString("msg").equals("null")){
                        resData.put("msg", (JSONObject) null);
                    }else{
                        resData.put("msg", dataJson.getJSONObject("msg"));
                    }
                    if (interludeMediaListener != null) {
                        interludeMediaListener.onInterlude(resData);
                    }
                }
            } catch (Exception e) {
                Tools.handleException(TAG + "mqtt messageArrived", e);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Tools.log(TAG, " mqtt deliveryComplete:");

        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            Tools.log(TAG, "mqtt connectComplete: " + "reconnect:" + reconnect);
        }
    }

    /**
     * 将当前视频状态恢复到之前得状态
     *
     * @deprecated
     */
    @Deprecated
    private void restoreSpeakers(CCUser localUser) {
        // For every other online user, presenters lose speak through revokeSpeaker and role-4
        // users through stopSpeaker. Each success then resets the local stream profile and reports
        // speak status "1" before OnSwitchSpeakOn. Platform 1 uses the aid and platform 2 the
        // getZegoStreamId value. On any other platform the success just publishes. Failures are
        // ignored.
        for (final CCUser item: roomContext.getOnLineUsers()) {
            if (item.getUserId().equals(localUser.getUserId())) {
                continue;
            }
            if (item.getUserRole() == 0) {
                revokeSpeaker(item.getUserId(), new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void info) {
                        if (platform == 1) {
                            setResolution(resolution);
                            apiService.updateStreamProfile(interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()),
                                    offsetX,
                                    audioBitrate,
                                    maxBitrate,
                                    System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(),
                                    interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()),
                                    new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void info) {
                                            if (switchSpeakListener != null) {
                                                switchSpeakListener.OnSwitchSpeakOn();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String message) {

                                        }
                                    });
                        } else if (platform == 2) {
                            apiService
                                    .updateStreamProfile(
                                            interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),
                                            interactBean.getZegoStreamId(),
                                            offsetX,
                                            audioBitrate,
                                            maxBitrate,
                                            System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(),
                                    interactBean.getRoom().getRoomId(), "1",
                                    interactBean.getZegoStreamId(),
                                    new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void info) {
                                    if (switchSpeakListener != null) {
                                        switchSpeakListener.OnSwitchSpeakOn();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                }
                            });
                        } else {
                            publish(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void info) {

                                }

                                @Override
                                public void onFailure(int code, String message) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            } else if (item.getUserRole() == 4) {
                stopSpeaker(item.getUserId(), new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void info) {
                        if (platform == 1) {
                            setResolution(resolution);
                            apiService.updateStreamProfile(interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()),
                                    offsetX,
                                    audioBitrate,
                                    maxBitrate,
                                    System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(),
                                    interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()),
                                    new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void info) {
                                            if (switchSpeakListener != null) {
                                                switchSpeakListener.OnSwitchSpeakOn();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String message) {

                                        }
                                    });
                        } else if (platform == 2) {
                            apiService
                                    .updateStreamProfile(
                                            interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),
                                            interactBean.getZegoStreamId(),
                                            offsetX,
                                            audioBitrate,
                                            maxBitrate,
                                            System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(),
                                    interactBean.getRoom().getRoomId(), "1",
                                    interactBean.getZegoStreamId(),
                                    new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void info) {
                                    if (switchSpeakListener != null) {
                                        switchSpeakListener.OnSwitchSpeakOn();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                }
                            });
                        } else {
                            publish(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void info) {

                                }

                                @Override
                                public void onFailure(int code, String message) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            }
        }
    }

    /**
     * 撤销主播的发言权限
     *
     * @deprecated
     */
    @Deprecated
    private void revokeSpeaker(final String userId1, final CCAtlasCallBack<Void> callback) {
        // A null id targets the local user. Any server response counts as success and is posted
        // first. For platforms 1 and 2, the local profile is then reset and OnSwitchSpeakOff
        // fires, but only when the target id contains the local id. On other platforms the local
        // publish is withdrawn. A null callback skips all of this after the request.
        String id = userId1 != null ? userId1 : interactBean.getUserId();
        apiService.revokeSpeak(id, interactBean.getRoom().getRoomId(),
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (callback != null) {
                            notifySuccess(callback, null);
                            if (platform == 1) {
                                if (userId1 != null && userId1.contains(interactBean.getUserId())) {
                                    setResolution(resolution);
                                    apiService.resetStreamProfile(interactBean.getRoom().getRoomId(),
                                            interactBean.getUserId(),
                                            String.valueOf(interactBean.getAid()),
                                            offsetX,
                                            audioBitrate,
                                            System.currentTimeMillis(), null);
                                    if (switchSpeakListener != null) {
                                        switchSpeakListener.OnSwitchSpeakOff();
                                    }
                                }
                            } else if (platform == 2) {
                                if (userId1 != null && userId1.contains(interactBean.getUserId())) {
                                    apiService
                                            .resetStreamProfile(
                                                    interactBean.getRoom().getRoomId(),
                                                    interactBean.getUserId(),
                                                    interactBean.getZegoStreamId(),
                                                    offsetX,
                                                    audioBitrate,
                                                    System.currentTimeMillis(), null);
                                    if (switchSpeakListener != null) {
                                        switchSpeakListener.OnSwitchSpeakOff();
                                    }
                                }
                            } else {
                                finishUnpublish(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        if (callback != null)
                            notifyFailure(1004, t.getMessage(), callback);
                    }
                });
    }

    /**
     * 停止者用的发言权
     *
     * @deprecated
     */
    @Deprecated
    private void stopSpeaker(final String userId1, final CCAtlasCallBack<Void> callback) {
        // Like revokeSpeaker, except that for platforms 1 and 2 the profile reset and
        // OnSwitchSpeakOff happen whichever user was targeted.
        String id = userId1 != null ? userId1 : interactBean.getUserId();
        apiService.stopSpeak(id, interactBean.getRoom().getRoomId(),
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (callback != null) {
                            notifySuccess(callback, null);
                            if (platform == 1) {
                                setResolution(resolution);
                                apiService.resetStreamProfile(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        offsetX,
                                        audioBitrate,
                                        System.currentTimeMillis(), null);
                                if (switchSpeakListener != null) {
                                    switchSpeakListener.OnSwitchSpeakOff();
                                }
                            } else if (platform == 2) {
                                apiService
                                        .resetStreamProfile(
                                                interactBean.getRoom().getRoomId(),
                                                interactBean.getUserId(),
                                                interactBean.getZegoStreamId(),
                                                offsetX,
                                                audioBitrate,
                                                System.currentTimeMillis(), null);
                                if (switchSpeakListener != null) {
                                    switchSpeakListener.OnSwitchSpeakOff();
                                }
                            } else {
                                finishUnpublish(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        if (callback != null)
                            notifyFailure(1004, t.getMessage(), callback);
                    }
                });

    }

    /**
     * 更新发言状态
     */
    public void assistantUpdateSpeakStatus(String userId, String roomId, String rotatesEvent,
                                           String streamId, final CCAtlasCallBack<Void> callback){
        // Any response counts as success; a network failure calls nothing.
        apiService.updateSpeakStatus(userId, roomId, rotatesEvent, streamId,
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (callback != null){
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                    }
                });
    }

    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public void initSurfaceContext(SurfaceView view) {

    }

    /**
     * 指定人员退出课堂
     *
     * @param removeUserId 用户ID
     */
    private void removeUser(final String removeUserId, final CCAtlasCallBack<Void> callback) {
        // Any response posts success and a failure posts 1004, each only when a callback is given.
        apiService.removeUser(removeUserId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) notifySuccess(callback, null);
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callback != null)
                    notifyFailure(1004, t.getMessage(), callback);
            }
        });
    }

    @Deprecated
    public void setPlayViewModeFit(boolean isFit) {
    }

    @Deprecated
    public void setTimeOut(int con, int read, int write) {
    }

    /**
     * 上报当前课堂状态
     *
     * @deprecated
     */
    @Deprecated
    private void reportStatus() {

        new CCReportRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                interactBean.getLiveId(),
                interactBean.getIsp(), resolutionSize, "" + interactBean.getPresenterBitrate(),
                SysUtils.getSystemInfo(), interactBean.getChatURL(),
                true, SysUtils.checkAudioPermission(context), SysUtils.getVerName(context), interactBean.getUserRole());
    }

    @Deprecated
    public void setCameraType(boolean isBackCamera) {
    }

    @Deprecated
    public void muteLocalStream() {

    }

    @Deprecated
    public void unMuteLocalStream() {
    }

    /**
     * 离开课堂并重置客户端状态
     *
     * @deprecated
     */
    @Deprecated
    public void releaseAll() {
        // leave already calls clearState, so this clears state and releases the socket and MQTT a
        // second time.
        leave(null);
        clearState();
    }

    @Deprecated
    private void clearState2() {

    }

    @Deprecated
    public void setOnAtlasServerListener(OnAtlasServerListener listener) {

    }

    @Deprecated
    public void setOnDocViewListener(OnDocViewListener listener) {
    }

    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener listener) {

    }

    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener listener) {
    }

    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener listener) {

    }

    @Deprecated
    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener listener) {
    }

    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) {
    }

    @Deprecated
    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener listener) {
    }

    /**
     * 课堂的平台数据进行同步的操作
     *
     * @param timeStamp 当前系统时间戳
     * @deprecated
     */
    @Deprecated
    public void dealUserSync(long timeStamp) {
        // Publishes {time, type "list_sync", data {userid, timestamp}} on the room topic, the
        // shape messageArrived reads for list_sync; nothing is sent before join.
        JSONObject mainObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            mainObject.put("time", System.currentTimeMillis());
            mainObject.put("type", "list_sync");
            bodyObject.put("userid", getInteractBean().getUserId());
            bodyObject.put("timestamp", timeStamp);
            mainObject.put("data", bodyObject);
            if (interactBean != null) {
                MqttManager.getInstance().publish(interactBean.getRoom().getRoomId(), mainObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取白板在某一时刻的状态
     *
     * @param documentID 作为userid发送的ID
     * @param document  文件的JSON对象
     * @param timeStamp 文件对应的时间戳
     * @deprecated
     */
    @Deprecated
    public void dealDocSync(String documentID, String document, long timeStamp) {
        // Same envelope with type "doc_sync" and the page data; unlike dealUserSync, it expects a
        // joined bean.
        JSONObject mainObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            mainObject.put("time", System.currentTimeMillis());
            mainObject.put("type", "doc_sync");
            bodyObject.put("userid", documentID);
            bodyObject.put("timestamp", timeStamp);
            bodyObject.put("pageData", document);
            mainObject.put("data", bodyObject);
            MqttManager.getInstance().publish(interactBean.getRoom().getRoomId(), mainObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将时间戳转换为时间
     *
     * @param time
     * @return
     * @deprecated
     */
    @Deprecated
    private String getTime(long time) {
        // Formats in the device's default time zone; used only for the text log lines.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String t = simpleDateFormat.format(new Date(time));
        return t;
    }

    @Deprecated
    public void setRegion(@NonNull String screenStreamid, final CCAtlasCallBack<Void> callBack) {
        // Only the first subscribable stream with that id is sent; with no match the callback is
        // never called.
        for (SubscribeRemoteStream mSubscribeRemoteStream : mSubableRemoteStreams) {
            if (mSubscribeRemoteStream.getRemoteStream().getStreamId().equals(screenStreamid)) {
                EasyCall easyCall = apiService.setRegion(interactBean.getRoom().getRoomId(), userId,
                        mSubscribeRemoteStream.getRemoteStream().getStreamId(), classRole, new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                notifySuccess(callBack, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable t) {
                                notifyFailure(1001, t.getMessage(), callBack);
                            }
                        });
                pendingCalls.add(easyCall);
                break;
            }
        }
    }

    /**
     * 获取课堂奖励数据
     *
     * @param roomId   房间号
     * @param uid      用户id
     * @param callback 回调
     */
    public void getRoomReward(String roomId, final String uid, final CCAtlasCallBack<String> callback) {

        // The body is checked to be JSON and then returned raw as a string; an unparsable body
        // fails with 1004.
        apiService.getRoomReward(roomId, uid,
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String body = response.string();
                        try {
                            new JSONObject(body);
                            if (callback != null)
                                callback.onSuccess(body);
                        } catch (JSONException e) {
                            if (callback != null)
                                callback.onFailure(1004, "返回数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        if (callback != null)
                            callback.onFailure(1004, t.getMessage());
                    }
                });
    }

    /**
     * These marker annotations have SOURCE retention and no members, so they carry no value list
     * and check nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Resolution {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Template {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DisconnectSrc {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BitrateLevel {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RotateStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Role {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatForm {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LianmaiStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface HuoDePlatform {
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceOnlyMarker {
    }
}
