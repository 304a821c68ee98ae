package com.bokecc.sskt.base;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.stream.CCSwitchStartLiveRequest;
import com.bokecc.sskt.base.common.network.stream.CCSwitchStopLiveRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CCStartBean;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.BaseLiveManager;
import com.bokecc.stream.bean.CCStream;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    private static final String TAG;
    public OnNotifyStreamListener mClientObserver;
    private ApiService apiService;
    private BaseLiveManager liveManager;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();
    private CCInteractBean interactBean;
    private String userId;
    private String roomId;
    private String areaCode;
    private int classRole;
    private boolean connected = false;
    private boolean connected2;
    private boolean publishing = false;
    private boolean liveStarted = false;
    private int liveState;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private boolean allowDraw = false;
    private boolean doubleTeacherSetUpTeacher = false;
    private OnBarLeyListener barLeyListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    private boolean barLeyClass = false;
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    private final long startTime;
    private final long endTime;
    private volatile RoomContext roomContext;
    private OnDocSyncMessageListener docSyncListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;

    private boolean initialized;

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceMarker {}

    /**
     * 通知双师相关监听：模板为8的流可订阅、文档切换、画板及讲师状态
     */
    private void notifyDoubleTeacherAllowed() {
        List<SubscribeRemoteStream> subscribedStreams = getSubscribeRemoteStreams();
        for (SubscribeRemoteStream subStream : subscribedStreams) {
            if (mClientObserver != null) {
                CCStream ccStream = subStream.getRemoteStream();
                // Only streams with template 8 are reported; other subscribed streams are skipped.
                // Allowed and removed pass the draw and set-up-teacher values with opposite
                // polarity: allowed sends the negation (false), removed sends the value itself
                // (true). Each is sent only when its flag is already true.
                if (ccStream.getTemplate() == 8) {
                    mClientObserver.onStreamAllowSub(subStream);
                }
            }
        }

        // On allow, the document switches to the tech room id when one is present; on removal it
        // returns to the bean's own room id.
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
        if (roomContext == null) {
            return;
        }
        if (useSpeaker) {
            for (int i =0;i<mAllRemoteStreams.size();i++){
                // Only streams whose user info is not 0 are muted or unmuted; streams with user
                // info 0 keep their audio state.
                if (mAllRemoteStreams.get(i).getUserInfo() != 0 && liveManager != null) {
                    liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i),true);
                }
            }
            // The initialized field is reused here as a temporary flag: it is true when the
            // current user's setting disallows audio, and in that case local audio is enabled
            // inside the loop.
            initialized = false;
            List<CCUser> onLineUsers = roomContext.getOnLineUsers();
            for(CCUser user : onLineUsers){
                // interactBean is dereferenced without a null check, so this branch needs the bean
                // set whenever roomContext is non-null.
                if(!user.getUserId().equals(interactBean.getUserId())){
                    continue;
                }
                if(!user.getUserSetting().isAllowAudio()){
                    liveManager.enableLocalAudio(true);
                    initialized = true;
                }
            }
            // If no matching user was flagged, local audio is turned off. With useSpeaker true,
            // remote audio of streams with non-zero user info is muted.
            if (!initialized  && liveManager != null) {
                liveManager.enableLocalAudio(false);
            }
        } else {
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
        return pendingIds.contains(id);
    }

    /**
     * 获取奖励排行
     */
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> callback) {
        // Fails with code 9001 before any network call if the room id cannot be read; callback
        // must be non-null here.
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
                        // Reward counts are merged only while the room is live; in either case the
                        // callback gets the current online user list when roomContext exists.
                        if (isRoomLive()) {
                            try {
                                String responseString = response.string();
                                JSONObject JsonObject = new JSONObject(responseString).optJSONObject("data");
                                JSONObject total_cup = JsonObject.getJSONObject("total_cup");
                                JSONObject total_flower = JsonObject.getJSONObject("total_flower");
                                if (roomContext != null) {
                                    List<CCUser> users = roomContext.getOnLineUsers();
                                    for (CCUser user : users) {
                                        // Role-0 users take their count from total_flower, and all
                                        // other roles from total_cup; users with no key keep their
                                        // earlier index and flag.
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

    private static class InstanceHolder {
        /**
         * The singleton is created lazily on first access to the holder class, and it needs
         * CCInteractSDK's context to be available by then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    /**
     * 上传本地日志到服务端
     *
     * @param roomId          房间
     * @param userId          用户id
     * @param responseHandler 上传日志回调
     */
    public void reportLogInfo(String roomId, String userId, CCLogRequestCallback<String> responseHandler) {
        File file = new File(ApplicationData.logPath + "/" + ApplicationData.fileName + "_" + Tools.getDate(Tools.getCurrentTimeMillis(), "yyyyMMdd") + ".xlog");
        String fileName = roomId + "_" + userId + "_" + file.getName();
        CCLogManager.getInstance().reportLogInfo(file, fileName, responseHandler);
    }

    /**
     * 获取上传图片服务器地址url
     */
    public void getUpLoadImageUrl(String fileName, long fileSize, final CCAtlasCallBack<String> callback) {
        // interactBean and its room must be set before calling; a JSON or API parse error is only
        // printed and the callback is never invoked.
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
        apiService.requestPicUploadToken(interactBean.getUserId(), interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    PicToken picToken = ParseUtil.parsePicToken(response.string());
                    // Only a JSONException is caught here; in that case the callback gets neither
                    // success nor failure.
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
        if (apiService == null || interactBean == null) {
            return;
        }
        String roomId = interactBean.getRoom().getRoomId();
        String userId = interactBean.getUserId();
        // Negative status values are clamped to 0 before sending; the callback may be null.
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
        if(mClientObserver != null) {
            mClientObserver.onStartRouteOptimization();
        }
        CCYktLogManager.teacherSwitchPlatform();
        // The live state is saved before stopLiveForSwitch runs, because the stop step overwrites
        // publishing; step (5) reads this saved copy to decide whether to start the live again
        // after the rejoin.
        connected2 = publishing;
        stopLiveForSwitch(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // （2）切换直播平台
                stopPreview();
                // The cached surface views belong to the old platform; they are cleared before
                // rejoining so that preview does not reuse them.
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
                                            // Link mode 1 is passed to the start-live request; on
                                            // success requestStartLive sets liveState to 1, stores
                                            // the new liveId on the bean and marks liveStarted.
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
        // With no interact bean this returns without calling the callback, so the route switch
        // started by routeSwitchPlatform gets neither success nor failure and never reports
        // onStopRouteOptimization.
        if (interactBean == null) {
            return;
        }
        if (classRole == 0) {
            requestStopLive(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (callback != null) {
                        // After a successful stop the flag is set to true, and to false on failure
                        // below; routeSwitchPlatform has already copied the earlier value into
                        // connected2, so these writes do not affect the restart decision.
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
        // The raw callback type passes liveId as an Object; it is cast to String, so a success
        // payload of any other type would throw here.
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
        CCYktLogManager.studentSwitchPlatform();
        Tools.log(TAG, "talkerSwitchPlatform");
        join(roomId, userId, areaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean ccInteractBean) {
                Tools.log(TAG, "studentSwitchPlatform: join:success");
                // After a successful rejoin the remote stream lists are emptied, so streams from
                // the old platform are not subscribed again.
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
        // onStudentDownMai runs right away, without waiting for the join result; the try/catch
        // also absorbs the NullPointerException thrown when no observer is set.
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
        // Allowed for role 0, and for role 4 only when the media mode is not 0; every other role,
        // or role 4 in media mode 0, gets false without sending anything over the socket.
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
        if (classRole != 0 && classRole != 4) {
            return false;
        }
        if (TextUtils.isEmpty(socketId)) {
            return false;
        }
        if(roomContext != null && roomContext.getOnLineUsers() != null) {
            String role = "audience";
            for (CCUser user : roomContext.getOnLineUsers()) {
                // Matching uses the user id rather than a socket id; a user that is not found
                // keeps the "audience" role.
                if ((user.getUserId()).equals(socketId)) {
                    role = "talker";
                }
            }
            // Returns false, without any socket call, when roomContext or its online user list is
            // null.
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
        // Role defaults to "audience" and becomes "talker" when any online user's id equals
        // socketId; the id is compared against user ids, so the match depends on socketId holding
        // a user id.
        String role = "audience";
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getUserId().equals(socketId)) {
                role = "talker";
            }
        }
        // The socket call takes the opposite flag: gag=true sends false (audio off), gag=false
        // sends true. The local list is updated only when the send reports success, so it tracks
        // accepted requests only.
        b = CCSocketManager.getInstance().gagOne(!gag,socketId,role);
        if (b) {
            if (gag) {
                // Ids are added on every successful gag, so the same id can appear more than once;
                // remove below drops one entry at a time, and isAuditorGag stays true until every
                // copy is gone.
                pendingIds.add(socketId);
            }else {
                pendingIds.remove(socketId);
            }
            return true;
        }
        return false;
    }

}
