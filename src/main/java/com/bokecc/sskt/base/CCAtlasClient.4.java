package com.bokecc.sskt.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.SurfaceView;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.stream.CCGetLiveStatusRequest;
import com.bokecc.sskt.base.common.network.stream.CCStartLiveRequest;
import com.bokecc.sskt.base.common.network.stream.CCStopLiveRequest;
import com.bokecc.sskt.base.common.network.stream.CCStreamAddRequest;
import com.bokecc.sskt.base.common.network.stream.CCStreamRemoveRequest;
import com.bokecc.sskt.base.common.network.stream.CCUpdateLianmaiRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CCStartBean;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.bean.CCStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

public final class CCAtlasClient {
    private static final String TAG;
    /*延迟初始化，单例模式*/
    private static class InstanceHolder{
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceOnlyAnnotation {}

    private Context context;
    private ApiService apiService;
    private int liveState;
    private int audioBitrate;
    private int offsetX;
    private final long initTimestamp;

    private OnMediaSyncListener mediaSyncListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnMediaListener mediaListener;
    private OnDocSyncMessageListener docSyncListener;
    private OnTeacherGoListener teacherGoListener;
    private OnBarLeyClientObserver barLeyClientObserver;

    public OnNotifyStreamListener mClientObserver;
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> bufferedStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams =  new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();

    private boolean connected = false;
    private boolean audioLocked = false;
    private boolean isMicOn = false;
    private boolean audioSwitching = false;
    private int resolution=480;

    private boolean publishing=false;
    private boolean liveStarted = false;
    private String userId;
    private AtomicBoolean isClosing= new AtomicBoolean(false);
    private ArrayList<String> pendingIds=new ArrayList<>();
    private MqttCallbackHandler mqttCallback = new MqttCallbackHandler();
    private boolean isMqttConnected = false;

    private volatile RoomContext roomContext;
    private BaseLiveManager liveManager;
    private CCInteractBean interactBean;
    ArrayList<CCUser> onlineUsers;

    private final HashMap<Object, SurfaceView> surfaceViews= new HashMap<>();
    private final HashMap<Object, CCAtlasCallBack> callbacksByKey = new HashMap<>();

    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> bs){
        if (interactBean == null){
            bs.onFailure(1009,"ERR_NO_InteractBean");
            return;
        }
        new CCGetLiveStatusRequest(interactBean.getRoom().getRoomId(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                CCStartBean bean = (CCStartBean) object;
                // interactBean may have been cleared by leave before the response arrives, so the
                // live id is stored only if it still exists; bs is still notified.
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
        final long start = System.currentTimeMillis();
        new CCStartLiveRequest(interactBean.getRoom().getRoomId(), userId, bitrate, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // liveState 1 and liveStarted true mark a started live; stopLive resets them to 0
                // and false. interactBean is dereferenced without a check in this callback, so a
                // leave during the request throws here.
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
        if (interactBean == null) return;
        // The request is built from the current offset, audio bitrate and resolution. liveManager
        // must be non-null here, or getStreamId throws.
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
        if (interactBean == null) return;
        CCStreamRemoveRequest removeRequest = new CCStreamRemoveRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                liveManager.getStreamId(),
                interactBean.getLiveId(),
                offsetX,
                audioBitrate,
                resolution);
    }
    private void updateLianmai(String micStatus){
        if (interactBean == null) return;
        final long startLinkMicTimeStamp = System.currentTimeMillis();
        // Any exception thrown while creating the request is swallowed, and neither callback runs.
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
                            // withdraws the local publish, so the setting handlers start reporting
                            // media as off.
                            isMqttConnected = false;
                            unpublish(null);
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
        if (interactBean == null){
            throw new StreamException("InteractBean is null");
        }
        if (stream == null) {
            throw new StreamException("remoteStream is null");
        }
        // Subscribing to a stream already in localStreams or bufferedStreams is rejected by
        // exception rather than by callback.
        if (localStreams.contains(stream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if(bufferedStreams.contains(stream)){
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        // Both remote tracks are muted with true before the render is set up. The pause/play
        // helpers use false to pause and true to resume, so true here appears to mean receive.
        liveManager.muteRemoteVideoStream(stream,true);
        liveManager.muteRemoteAudioStream(stream,true);

        SurfaceView subRender = liveManager.setupRemoteVideo(context,stream,renderMode);
        // When no render view is produced, the stream is not recorded and bs is never called, so
        // the caller gets neither success nor failure.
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

        // Without an interactBean this returns silently and bs is never invoked, unlike
        // SubscribeStream, which throws.
        if (interactBean == null){
            return;
        }
        if (stream == null) {
            throw new StreamException("remoteStream is null");
        }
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
        checkInitialized();
        if (interactBean == null){
            return null;
        }
        SurfaceView view = null;
        // A null stream returns the local camera preview, and a non-null stream returns a new
        // remote render. This view is not recorded in surfaceViews or localStreams.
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

    /**
     * Order matters here: unpublish runs while liveManager still exists, then the engine is
     * destroyed, isClosing is set, and state and connections are released. Any exception along the
     * way is only printed, and callBack is then skipped.
     */
    public synchronized void leave(CCAtlasCallBack<Void> callBack){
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
        interactBean = null;
        // mqttCallback is nulled and not recreated here, so after leave this instance has no MQTT
        // handler until it is set again.
        mqttCallback = null;
        connected = false;
        mediaSyncListener = null;
        teacherGoListener = null;
        CCSocketManager.getInstance().release();
        MqttManager.getInstance().release();
    }
    public void setResolution(int resolution){
        // Values other than 240, 480 or 720 are replaced with the room default before being
        // clamped. Example: 1080 becomes the default, say 720, then a room maximum of 480 lowers
        // it to 480.
        if(resolution!=480&&resolution!=720&&resolution!= 240){
            resolution = getDefaultResolution();
        }

        // Clamps to the room's maximum resolution. If interactBean is null, the exception is
        // caught and the unclamped value is used; an unrecognised maximum applies no clamp.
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
        // liveManager is used without a null check, so calling this after leave throws.
        liveManager.setResolution(resolution);
    }

    /*返回分辨率列表*/
    public int[] getResolution(){
        // Falls back to all three resolutions when interactBean is missing, since the exception is
        // caught, or when the maximum is not one of 240, 480 or 720.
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
        int resolution = 240;
        if (interactBean!=null){
            resolution = interactBean.getDefault_resolution();
            // An unsupported room default above 720 maps to 720, and any other unsupported value
            // maps to 240. Example: 1080 gives 720, 360 gives 240.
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
        if(liveManager !=null){
            // true maps to engine orientation 0 and false to 1. The result only reports whether an
            // engine existed, not whether the orientation was applied.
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
        if(liveManager!=null){
            return liveManager.switchCamera();
        }
        return false;
    }

    /**
     * Video toggles set isMicOn so the resulting setting echo is skipped. When flag is true, the
     * change is also applied to the local user setting and broadcast over the socket, which needs
     * a non-null interactBean.
     */
    public void enableVideo(boolean flag){
        if(liveManager !=null){
            // The engine gets the new state even when flag is false. In that case only the engine
            // changes: no setting or socket message is sent.
            liveManager.enableLocalVideo(true);
        }
        isMicOn = true;
        if(flag){
            applyUserSetting(true,1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }
    public void disableVideo(boolean flag){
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
        if (liveManager != null) {
            // false pauses reception here and playAudio passes true to resume. The method returns
            // true even when no engine exists.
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
        liveManager.muteRemoteVideoStream(stream, false);
        // Returns false whether or not the pause was applied, so the result cannot be used to
        // detect success.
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
        try {
            if(mediatype==0){  /*改音频*/
                interactBean.getUserSetting().setAllowAudio(newFlag);
                if(mediaListener!=null){
                    // The third argument is true unless audioSwitching is set, matching the
                    // isFormSocket position used by the socket-driven handlers.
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
            // Mirrors the change onto this user's entry in the room's online list, stopping at the
            // first id match. A missing user entry leaves the list unchanged.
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
        ArrayList<CCUser> users = onlineUsers;
        if (users != null){
            for (CCUser user : users){
                if (user.getUserId().equals(self.getUserId())){
                    // A positive custom value on this user's entry is pushed through
                    // updateUserStatus; zero or negative values are not sent.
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
                    // A user in mic status 3 is skipped without a status update; statuses 1, 2 and
                    // 4 are re-sent to the server, and any other value is left alone.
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
                                // Clearing onlineUsers after a successful response means the next
                                // call does nothing, so the status is re-sent at most once per
                                // snapshot.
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
        if(roomContext==null||roomContext.getOnLineUsers()==null||onNodeOnlineUsers==null||onNodeOnlineUsers.size()<=0){
            return;
        }
        // Reports only the first online user missing from the given list, then returns; several
        // users joining in one update produce a single join callback. Equality is CCUser.equals,
        // so the result depends on how that class defines it.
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
        if(roomContext==null||roomContext.getOnLineUsers()==null||onSocketOnLineUsers==null||onSocketOnLineUsers.size()<=0){
            return;
        }
        // Reports only the first user from the old list that is no longer in the room context,
        // then stops; simultaneous exits yield one exit callback.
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
        try {
            if(interactBean.getUserId().equals(userSettingResult.getUserId())){  /*针对自己*/
                // audioLocked is set by enableAudio/disableAudio, so the first audio setting
                // change after a local toggle is treated as our own echo and skipped. Without the
                // skip, local capture would be switched again by the returning message. Any echo
                // that never arrives leaves the flag set and swallows the next real change
                // instead.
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
            // While publishing without a confirmed mic update, listeners are told audio is off for
            // this user regardless of the received setting. isMqttConnected is set only by the
            // updateLianmai request result.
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
        if(interactBean!=null && interactBean.getUserId()!=null && interactBean.getUserId().equals(userSettingResult.getUserId())){  /*针对自己*/
            // isMicOn plays the same role for video as audioLocked does for audio:
            // enableVideo/disableVideo set it, and the next video change for this user is skipped
            // once and the flag cleared.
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
        // Same rule as for audio: while publishing but not confirmed by updateLianmai, video is
        // reported as disabled whatever the setting says.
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

}
