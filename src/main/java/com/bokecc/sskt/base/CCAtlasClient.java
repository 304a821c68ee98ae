package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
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
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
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
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.socket.listener.CCChatSocketListener;
import com.bokecc.sskt.base.socket.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.socket.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.socket.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.socket.listener.CCSocketListener;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.CCStreamCallback;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CC Base SDK - 核心客户端
 */
public final class CCAtlasClient {

    private static final String TAG = "CCAtlasClient";

    private int mqttQos;
    private int classRole;
    private Context context;
    // 基本信息
    private CCInteractBean interactBean;

    // 流相关
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    /**
     * Public and mutable, so outside code can change it directly. CopyOnWriteArrayList copies the
     * whole array on every add or remove, and each iterator reads a fixed snapshot. A loop over it
     * never throws ConcurrentModificationException, but it also will not see streams added after
     * the loop began.
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> bufferedStreams = new CopyOnWriteArrayList<>();

    /**
     * Like the other stream lists, this is a CopyOnWriteArrayList. It suits lists that are read
     * often and changed rarely, because every change copies the array.
     */
    public CopyOnWriteArrayList <SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
    public CopyOnWriteArrayList <SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();

    public OnNotifyStreamListener mClientObserver;
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();
    /**
     * ConcurrentHashMap does not accept null keys or null values, so a stream id or its mapped
     * value must be non-null before it is put here.
     */
    private ConcurrentHashMap<String, String> publishedStreamIds = new ConcurrentHashMap<>();

    // 状态管理
    private boolean connected = false;
    private boolean audioLocked = false;
    private boolean isMicOn = false;
    private boolean audioSwitching = false;
    private boolean audioOnly = false;
    /**
     * Starts at the same value as Resolution_480P and matches the default resolutionSize of
     * "640x480".
     */
    private int resolution = 480;
    private int maxBitrate = 480;
    private boolean publishing = false;
    private boolean liveStarted = false;
    /**
     * An AtomicBoolean lets compareAndSet(false, true) succeed for exactly one caller. Close logic
     * guarded this way runs once even if several threads try to close at the same time.
     */
    private AtomicBoolean isClosing = new AtomicBoolean(false);


    // 初始化配置
    private final long initTimeout;
    private final long startTime;
    private final long endTime;
    private final int maxRetryCount;
    private final int retryInterval;

    private int rotateStatus;

    // 定时器相关
    private Handler mainHandler;
    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;
    /**
     * A plain ArrayList, unlike the copy-on-write stream lists. If more than one thread touches
     * it, access needs outside synchronization.
     */
    private List<EasyCall> pendingCalls = new ArrayList<>();

    /**
     * A width-by-height string. The default here agrees with the default resolution of 480.
     */
    private String resolutionSize = "640x480"; // 分辨率
    private boolean barLeyClass = false;

    @Deprecated
    private int legacyFlag = 0;

    private AtlasClientHelper clientHelper;
    // 当前命名信息
    private NamedInfo namedInfo;

    private OnPublishMessageListener publishMessageListener; // 消息发送监听
    private OnRecivePublishError publishErrorListener; // 消息发送错误监听
    private OnServerListener serverListener;
    private CCLiveEventCallBack liveEventCallBack;

    private OnVideoControlListener videoControlListener; // 上下台监听

    private OnLockListener lockListener; // 锁定监听

    private OnFollowUpdateListener followUpdateListener;

    private OnInterWramMediaListener interWramMediaListener; // 暖场切换监听

    private OnInterludeMediaListener interludeMediaListener; // 间奏切换监听

    private OnMediaSyncListener mediaSyncListener; // 媒体同步监听

    private OnMediaListener mediaListener; // 媒体状态监听

    private OnRoomBroadcastListener roomBroadcastListener; // 房间广播监听

    private OnUserSyncMessageListener userSyncListener; // 房间用户同步监听

    private OnChatManagerListener chatManagerListener; // 聊天管理监听

    private OnOperationDocListener operationDocListener; // 操作文档

    private OnDocSyncMessageListener docSyncListener; // 同步文档

    private OnClassStatusListener classStatusListener; // 房间状态监听

    private OnDoubleTeacherDocListener doubleTeacherDocListener; // 双师课文档

    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;

    private OnDoubleTeacherListener doubleTeacherListener; // 双师课堂状态监听

    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;

    private OnUserCountUpdateListener userCountUpdateListener; // 课程活跃人数监听

    private OnTalkerAudioStatusListener talkerAudioStatusListener;

    private OnSwitchSpeak switchSpeakListener; // 插话监听

    private OnStartNamedListener startNamedListener; // 开始点名

    private OnReceiveNamedListener receiveNamedListener; // 收到名单

    private OnAnswerNamedListener answerNamedListener; // 点名答案

    private OnBarLeyClientObserver barLeyClientObserver;
    private OnBarLeyListener barLeyListener;

    private OnRoomTimerListener roomTimerListener; // 计时器监听

    private OnRollCallListener rollCallListener; // 签到

    private OnBrainStomListener brainStormListener; // 头脑风暴

    private OnBallotListener ballotListener; // 投票

    private OnSendCupListener sendCupListener; // 领奖杯

    private OnSendFlowerListener sendFlowerListener; // 献花

    private OnSendHammerListener sendHammerListener; // 小锤子

    private OnTeacherDownListener teacherDownListener; // 老师退出

    private OnTeacherGoListener teacherGoListener; // 老师加入

    private OnUserRoomStatus userRoomStatusListener; // 课堂状态

    private OnUserHand userHandListener; // 同步举手状态

    private OnRtmpSyncListener rtmpSyncListener; // 同步rtmp

    private CustomCallback customCallback;

    // 连麦相关状态
    public static final int TEMPLATE_SPEAK = 1;
    /**
     * The template values 1, 2, 4 and 16 each use a single distinct bit, so a template can be
     * tested with a bitwise AND without one value matching another.
     */
    public static final int TEMPLATE_SINGLE = 2;
    public static final int TEMPLATE_TILE = 4;
    public static final int TEMPLATE_DOUBLE_TEACHER = 16;

    /**
     * Mode values are not consecutive, so check against these constants rather than a numeric
     * range.
     */
    public static final int LIANMAI_MODE_FREE = 0;      // 举手上麦
    public static final int LIANMAI_MODE_NAMED = 1;     // 指名上麦
    public static final int LIANMAI_MODE_AUTO = 3;      // 免举手上麦

    /**
     * The lianmaiStatus field holds one of these values. Its default int value of 0 equals
     * LIANMAI_STATUS_IDLE.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;       // 空闲状态 - 可以举手
    public static final int LIANMAI_STATUS_IN_MAI = 1;     // 在麦上 - 可以下麦
    public static final int LIANMAI_STATUS_UP_MAI = 2;     // 上麦中 - 等待加载上麦
    public static final int LIANMAI_STATUS_MAI_ING = 3;    // 上麦中 - 视频通话加载中
    public static final int LIANMAI_STATUS_INVITE_MAI = 4; // 邀请上麦中 - 等待邀请者同意
    public static final int LIANMAI_STATUS_PRE_MAI = 5;    // 准备上麦中 - 等待管理员开启

    private int lianmaiStatus;

    // 重试常量
    private static final int DEFAULT_RETRY_TIMES = 4;
    private static final int RETRY_MODE_SINGLE = 1;
    private static final int RETRY_MODE_DOUBLE = 2;

    /**
     * Starts equal to DEFAULT_RETRY_TIMES. Keep the two in step if the default changes.
     */
    private int retryTimes = 4;

    private int errorCount;
    private boolean isLiveManagerReady;
    private int liveState;

    // 课堂相关属性
    private String userId;
    private String areaCode;
    private String roomId;
    /**
     * The volatile keyword makes a newly assigned RoomContext visible to other threads. It does
     * not make updates to the fields inside that object safe across threads.
     */
    private volatile RoomContext roomContext;

    // 定时器常量
    private static final int MSG_RECONNECT_START = 0x2002;
    private static final int MSG_RECONNECT_END = 0x2003;

    // 用户数据
    ArrayList<CCUser> onlineUsers;
    private long heartbeatSeq;
    private volatile boolean isUserListLoaded;
    private ArrayList<CCCityInteractBean> cityInteractBeans;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private boolean allowDraw = false;
    private boolean doubleTeacherSetUpTeacher = false;
    private ArrayList<String> answeredIds = new ArrayList<>();
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();
    /**
     * Volatile applies only to the reference. Replacing the whole list is seen by other threads at
     * once, but changing the list in place is not synchronized.
     */
    private volatile ArrayList<CCUser> latestUsers;
    private volatile ArrayList<CCUser> onlineUsers2;

    // 内部MQTT回调处理
    private MqttCallbackHandler mqttCallback =  new MqttCallbackHandler();

    private static final int IDLE = 0x2001;

    /* 角色 */
    public static final int PRESENTER = 0;
    /**
     * Role codes run from 0 to 4 without gaps, with PRESENTER as 0. An int role field that is
     * never set therefore reads as PRESENTER.
     */
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;
    public static final int INSPECTOR = 3;
    public static final int ASSISTANT = 4;

    public static final int PC = 0;
    public static final int MOBILE = 1;

    /* 清晰度 */
    public static final int Resolution_240P = 240;
    /**
     * Each resolution constant equals its vertical pixel count. For example, 720 means a 720-line
     * picture.
     */
    public static final int Resolution_480P = 480;
    public static final int Resolution_720P = 720;

    /* 视频码率 */
    public static final int Bitrate_Level240 = 200;
    /**
     * Each bitrate level is paired by name with the resolution above. The values rise with
     * resolution: 200 for 240, 300 for 480 and 750 for 720.
     */
    public static final int Bitrate_Level480 = 300;
    public static final int Bitrate_Level720 = 750;

    /* 旋转状态 */
    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int ROTATE_STATUS_MODIFY = 2;

    private boolean isMqttConnected;

    // 媒体模式
    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;

    /**
     * The display name and the id that mark a screen-sharing stream. Comparisons against these
     * must use equals, not ==.
     */
    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";


    // SurfaceView缓存
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    /**
     * Also a plain HashMap, keyed in the same way as surfaceViews.
     */
    private final HashMap<Object, CCAtlasCallBack> callbacksByKey = new HashMap<>();

    private CCStreamCallback liveManagerListener;

    // Socket相关
    private CCSocketListener socketListener;
    private CCLiveSocketListener liveSocketListener;
    private CCChatSocketListener chatSocketListener;
    private CCInteractSocketListener interactSocketListener;
    private CCOtherSocketListener otherSocketListener;

    // 平台常量
    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_PUSHER = 3;

    // 依赖组件
    private BaseLiveManager liveManager;

    private boolean initialized ;
}
