package com.bokecc.sskt.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import com.bokecc.common.utils.Tools;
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
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCStartBean;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;

public final class CCAtlasClient {
    private static final String TAG;

    // 是否为 BarLey 课堂
    private boolean barLeyClass = false;

    // 网络请求服务
    private ApiService apiService;

    private String roomId;
    private CCInteractBean interactBean;
    /**
     * Written from more than one place and read by the socket senders. volatile makes a replaced
     * or cleared context visible to every thread.
     */
    private volatile RoomContext roomContext;
    private int classRole;
    // 讲话（连麦）状态
    private int lianmaiStatus;
    // 是否正在推流
    private boolean publishing = false;
    private int offsetX;
    private int audioBitrate;

    /**
     * Sent unchanged as the maximum bitrate in the publish report.
     */
    private int maxBitrate = 480;

    // 流状态变化监听器
    public OnNotifyStreamListener mClientObserver;


    // socket 监听
    private OnBarLeyListener barLeyListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    private OnUserSyncMessageListener userSyncMessageListener;
    private OnChatManagerListener chatManagerListener;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDown;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnClassStatusListener classStatusListener;
    private OnMediaListener mediaListener;
    private OnTeacherGoListener teacherGoListener;
    private OnTeacherDownListener teacherDownListener;
    private OnServerListener serverListener;
    private OnLockListener lockListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnBrainStomListener brainStomListener;
    private OnBallotListener ballotListener;
    private OnSendCupListener sendCupListener;
    private OnSendFlowerListener sendFlowerListener;
    private OnSendHammerListener sendHammerListener;
    private OnUserHand userHand;
    private OnRtmpSyncListener rtmpSyncListener;
    private CustomCallback customCallback;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnPublishMessageListener publishMessageListener;
    private OnRollCallListener rollCallListener;// 签到监听
    private OnStartNamedListener startNamedListener;
    private OnSwitchSpeak switchSpeakListener;
    private CCLiveEventCallBack liveEventCallBack;
    private OnRecivePublishError publishErrorListener;


    /**
     * 喇叭状态监听器
     */
    private OnTalkerAudioStatusListener talkerAudioStatusListener;


    private final long endTime;


    /**
     * The stream lists are copy-on-write. Iterating them gives a snapshot that stays valid while
     * other threads add or remove streams, but every change copies the whole list.
     */
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> bufferedStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    // 连麦使用的分辨率
    private int resolution = 480;
    private NamedInfo namedInfo;

    /**
     * This is a plain ArrayList, unlike the stream lists beside it. Its only access shown here is
     * the clear during a domain change.
     */
    private ArrayList<String> pendingIds = new ArrayList<>();

    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();

    private Context context;

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceAnnotation {}

    /*** socket监听回调   Start   *******************************************************************************/

    public void setOnServerListener(OnServerListener listener) {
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
        brainStomListener = listener;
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
        userHand = hand;
    }

    public void setOnTeacherGoListener(OnTeacherGoListener listener) {
        teacherGoListener = listener;
    }

    public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener doubleTeacherDocListener) {
        this.doubleTeacherDocListener = doubleTeacherDocListener;
    }

    public void setDoubleTeacherSpeakDownListener(OnDoubleTeacherSpeakDown doubleTeacherSpeakDown) {
        this.doubleTeacherSpeakDown = doubleTeacherSpeakDown;
    }

    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener) {
        talkerAudioStatusListener = listener;
    }

    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        mediaSyncListener = listener;
    }

    public void setUserSyncMessageListener(OnUserSyncMessageListener userSyncMessageListener) {
        this.userSyncMessageListener = userSyncMessageListener;
    }

    public void setDocSyncMessageListener(OnDocSyncMessageListener docSyncMessageListener) {
        this.docSyncMessageListener = docSyncMessageListener;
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
        // Unlike the other setters, this one rejects null. Stream changes must always have an
        // observer.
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
        // Only stores the flag. Nothing shown here reads barLeyClass.
        this.barLeyClass = barLeyClass;
    }

    @Deprecated
    public void setServiceDomain() {
        // Refreshes the domain on the shared ApiService instance, not on the apiService field of
        // this client.
        ApiService.getInstance().refreshDomain();
    }

    @Deprecated
    public void changeDomainRelease() {
        // Clears every local, buffered and remote stream list, drops the room context and the
        // pending ids, and only then releases the socket. Any room state needed after a domain
        // change has to be loaded again.
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        bufferedStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        // roomContext is volatile, so other threads see the null at once. Code that reads it must
        // check for null, as the cup and flower senders do.
        roomContext = null;
        interactBean = null;
        pendingIds.clear();
        CCSocketManager.getInstance().release();
    }

    @Deprecated
    public void logOut(final CCAtlasCallBack bs) {
        // Both outcomes are appended to CCApi.log with a timestamp. Any parse failure or network
        // failure reaches bs as error code 1004.
        apiService.logout(roomId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    // Parsing is used only as a check that the body is JSON. Success is reported
                    // only when it does not throw.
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
        // context and autoAudio are not used. Only mediaType is passed on.
        createLocalStream(mediaType);
    }

    /**
     * Start/Stop 本地视频流镜像显示
     *
     * @deprecated 请使用 {@link #setLocalVideoMirror(boolean)}
     */
    @Deprecated
    public void setMirror(SurfaceView videoView, boolean mirror) throws StreamException {
        // videoView is not used. The mirror flag applies to the local video.
        setLocalVideoMirror(mirror);
    }

    /**
     * 开始本地摄像头预览。
     *
     * @deprecated 请使用 {@link #startPreview(Context, int)}
     */
    @Deprecated
    public void attachLocalCameraStram(SurfaceView videoView) throws StreamException {
        // Always uses the stored context and mode 2. The SurfaceView argument is not used.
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
        // Closing the camera here is done entirely by clearState2.
        clearState2();
    }

    /**
     * 切换摄像头
     *
     * @deprecated 请使用 {@link #switchCamera()}
     */
    @Deprecated
    public void switchCamera(final CCAtlasCallBack<Boolean> bs) {
        // The callback argument is not used and is never called.
        switchCamera();
    }

    /**
     * 完成上麦
     *
     * @param bs
     */
    @Deprecated
    public void switchOnPublish(final CCAtlasCallBack<Void> bs) {
        // A failure to read the live status is dropped. Neither bs nor any listener hears of it.
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean bean) {
                try {
                    // Acts only once the live status reports started and only for roles 0 and 4;
                    // in every other case the callback is never called, so callers must not wait
                    // on it.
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
                        // This is set as soon as the speak-status request is sent, not when it
                        // succeeds. A failed update still leaves publishing true, and that failure
                        // is never passed to bs.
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
        // audioMute is not used.
        publish(callback);
    }

    /**
     * 完成下麦
     *
     */
    @Deprecated
    public synchronized void switchSpeakUnpublish(final CCAtlasCallBack<Void> back) {
        // Resolution is set again and publishing is cleared before the unpublish report is sent.
        // The callback succeeds without waiting for the report.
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
        // Outside a live room this returns at once and bs is never called.
        if (!isRoomLive()){
            return;
        }
        // On failure only a log line is written. bs hears nothing.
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
        // Only the null check runs, and callback is never called.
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
        // Only compares stream ids. bs is never called.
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
            // Drawing before interactBean is set is silently skipped. Any exception from the
            // socket is handled here and never reaches the caller.
            if (interactBean != null) {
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
            // Unlike sendLine, there is no check for a missing interactBean here. Only
            // JSONException is caught, so interactBean must already be set.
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
            // interactBean must be set before undo is called. Only JSONException is caught.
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
            // interactBean must be set before clear is called. Only JSONException is caught.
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
        // Only role 1 can answer a roll call, and only after namedInfo holds the current call.
        // Otherwise this returns false without touching the socket.
        if (classRole == 1) {
            if (namedInfo != null) {
                // The publisher and rollcall ids come from namedInfo, so the answer goes to the
                // roll call most recently stored there.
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
        // Only roles 0 and 4 may start a roll call. outTime is passed to the socket unchanged.
        if (classRole == 0 || classRole == 4) {
            return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), outTime);
        } else {
            return false;
        }
    }


    // 投票者回答问题
    public void sendVoteSelected(String voteId, String ballotId, boolean mode, ArrayList<Integer> choice) {
        // Every argument is required, and choice must hold at least one entry. A missing value
        // throws NullPointerException rather than returning false.
        if (TextUtils.isEmpty(voteId) || TextUtils.isEmpty(ballotId) || choice == null || choice.size() == 0) {
            throw new NullPointerException("请检查参数");
        }
        // When mode is true the vote is single choice, so exactly one entry is allowed. For
        // example, choice [2] passes and [1, 3] throws.
        if (mode) {
            if (choice.size() != 1) {
                throw new IllegalArgumentException("单选不允许提交多个答案");
            }
        }
        // interactBean must already be set, because the user name is read from it.
        CCSocketManager.getInstance().socketsendVoteSelected(voteId, ballotId, interactBean.getUserName(),mode, choice);
    }

    public void sendBrainStomData(String brainStormId, String brainStormAnswer, String worldId) {
        // worldId is not checked and may be empty or null. Only the id and the answer are
        // required.
        if (TextUtils.isEmpty(brainStormId) || TextUtils.isEmpty(brainStormAnswer)){
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().socketsendBrainStomData(brainStormId, interactBean.getUserId(), brainStormAnswer,interactBean.getUserName(), worldId,interactBean.getLiveTime());
    }

    public boolean ccSendCupData(String receiver, String receiverName) {
        // Only roles 0 and 4 may send a cup, and only while the room is live. An empty receiver or
        // a missing online user list returns false before anything is sent.
        if (isRoomLive() && (classRole == 0 || classRole == 4)) {
            if (TextUtils.isEmpty(receiver)) {
                return false;
            }
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return false;
            }
            // The sender id comes from interactBean, so it must already be set.
            return CCSocketManager.getInstance().sendCupData(receiver, receiverName,interactBean.getUserId());
        }
        return false;
    }

    public boolean ccSendFlowerData() {
        // Only role 1 may send flowers, and only while the room is live.
        if (isRoomLive() && classRole == 1) {
            // Without an online user list there is no receiver to look for, so nothing is sent.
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
        // checkedIds and content are passed through unchecked. Only ballotId is required.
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

}
