package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.common.exception.InitializeException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCDispatchRequest;
import com.bokecc.sskt.base.common.network.CCGetWarmVideoRequest;
import com.bokecc.sskt.base.common.network.CCJoinRequest;
import com.bokecc.sskt.base.common.network.CCLoginRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRoomMsgRequest;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CCStartBean;
import com.bokecc.sskt.base.common.util.ObjectHelper;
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
import com.bokecc.stream.bean.CCStreamInfo;
import com.bokecc.stream.bean.CCZegoInfo;
import com.bokecc.stream.zego.ZegoLiveManager;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 实时互动主类
 */
public final class CCAtlasClient {
    // 日志
    private static final String TAG;

    private Context context;

    private CCInteractBean interactBean;// 本次房间信息bean
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();// 可订阅的流列表

    private CCSocketListener socketListener;
    private CCLiveSocketListener liveSocketListener;
    private CCChatSocketListener chatSocketListener;
    private CCInteractSocketListener interactSocketListener;
    private CCOtherSocketListener otherSocketListener;
    private CCStreamCallback liveManagerListener;

    private BaseLiveManager liveManager;// 推拉流实例

    private boolean connected = false;// 是否双师
    private boolean publishing = false; // 开始推流

    private final long CONNECTION_TIMEOUT;

    private final long CONNECTION_TIMEOUT_LIMIT;

    // 本次执行安排定时器以来的计数
    private int errorCount;

    // MQTT
    private MqttCallbackHandler mqttCallback = new MqttCallbackHandler();

    // 所有的view对象
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<Object, SurfaceView>();

    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;
    private long heartbeatSeq;

    // 接口
    private OnMediaListener mediaListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDocSyncMessageListener docSyncListener;
    private OnBallotListener ballotListener;
    private OnBarLeyClientObserver barLeyClientObserver;

    private ArrayList<CCCityInteractBean> cityInteractBeans;// 多数据中心互动房间信息

    // 用户角色：0：presenter，1：talker，3：inspector
    private int classRole;

    // 直播状态，1 为直播中
    private int liveState;

    // 平台：1表示声网，2表示即构
    private int platform = 4;

    // 会话id
    private String roomId;
    // 用户id
    private String userId;
    //区域code
    private String areaCode;

    private volatile RoomContext roomContext;

    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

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
        mainHandler.post(runnable);
    }

    /**
     * 获取当前房间信息
     */
    public CCInteractBean getInteractBean() {
        checkInitialized();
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

        long joinTime = System.currentTimeMillis();
        roomId = sessionId;
        userId = appId;
        areaCode = dataareacode;
        // 切换域名地址
        updateDomainForArea(areaCode);

        new CCJoinRequest(userId, roomId, areaCode, new CCRequestCallback() {
            @Override
            public void onSuccess(Object value) {
                interactBean = (CCInteractBean) value;
                platform = interactBean.getPlatform();

                Tools.log(TAG, "join-huoDePlatform:" + platform);

                liveState = interactBean.getLiveStatus();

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

                if (liveManager != null) {
                    liveManager.destroy();
                }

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

                CCSocketManager.getInstance().init(buildChatUrl());

                if (mqttCallback == null) {
                    mqttCallback = new MqttCallbackHandler();
                }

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
        heartbeatSeq = 1;
        errorCount = 1;
        heartbeatTimer = new Timer();
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                if (heartbeatTimer == null) {
                    return;
                }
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
        if (publishing) {
            if (callback != null)
                callback.onFailure(1007, "already publish");
            return;
        }

        // 打开推流
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {

            @Override
            public void onSuccess(CCStartBean startBean) {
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
        if (liveManager != null) { // 停止推流
            liveManager.stopPublish();
        }

        if (publishing) { // 移除流
            requestStreamRemove();
        }

        publishing = false;
        notifySuccess(callback, null);
    }
}
