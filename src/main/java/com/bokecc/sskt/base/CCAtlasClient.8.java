package com.bokecc.sskt.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.SurfaceView;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.network.CCReportRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.mqtt.MqttManager;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {


    private static final String TAG;
    private Context context;
    private ApiService apiService;
    /**
     * 课堂身份
     */
    private int classRole;
    /**
     * 保存用户ID
     */
    private String userId;
    /**
     * 进行中的请求
     */
    private List<EasyCall> pendingCalls = new ArrayList<>();
    /**
     * 课堂上下文
     */
    private volatile RoomContext roomContext;
    private final long startTime;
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
     * Public and copy-on-write, so it can be iterated while other threads add or remove streams;
     * every change copies the whole list.
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();

    private CCInteractBean interactBean;

    /**
     * Default resolution is 480, matching the default size string 640x480 below.
     */
    private int resolution = 480;//分辨率

    private int maxBitrate = 480; //最大比特率

    private String resolutionSize = "640x480";

    /**
     * Platform code chooses the stream handling in the speak methods: 1 uses the aid, 2 uses the
     * Zego stream id, and the default 4 takes the publish/unpublish path.
     */
    private int platform  = 4;
    private int offsetX;
    private int audioBitrate;
    private OnInterludeMediaListener interludeMediaListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    private OnSwitchSpeak switchSpeakListener;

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
                // The payload is decoded with the platform default charset; any parse or
                // missing-key error below is caught at the end of this method, so a malformed
                // message is logged and dropped rather than breaking the MQTT callback thread.
                JSONObject jsonObject = new JSONObject(new String(message.getPayload()));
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
                    JSONObject resData = new JSONObject();
                    // The incoming "id" is forwarded under the key "timeId", so listeners read the
                    // identifier from that key rather than from "id".
                    resData.put("timeId", dataJson.getString("id"));
                    resData.put("type", dataJson.getString("type"));
                    resData.put("handler", dataJson.getString("handler"));
                    // A missing "msg" key and the literal string "null" are treated alike, both
                    // forwarded as a null "msg"; only a real JSON object is passed through, and
                    // any other string makes getJSONObject throw.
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
        // Walks every online user except the local one; role 0 users have their speak right
        // revoked and role 4 users are stopped, each followed by a per-platform stream restore on
        // success. Users with any other role are left untouched.
        for (final CCUser item: roomContext.getOnLineUsers()) {
            if (item.getUserId().equals(localUser.getUserId())) {
                continue;
            }
            if (item.getUserRole() == 0) {
                revokeSpeaker(item.getUserId(), new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void info) {
                        // Platform 1 addresses the stream by the numeric aid, platform 2 by the
                        // Zego stream id; every other platform value falls through to a plain
                        // publish.
                        if (platform == 1) {
                            setResolution(resolution);
                            apiService.updateStreamProfile(interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()),
                                    offsetX,
                                    audioBitrate,
                                    maxBitrate,
                                    System.currentTimeMillis(), null);
                            // The speak status is pushed with rotate event "1", and the
                            // switch-speak-on listener fires only after that request succeeds;
                            // failures are ignored silently.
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
        // A null user id means the local user from interactBean.
        String id = userId1 != null ? userId1 : interactBean.getUserId();
        apiService.revokeSpeak(id, interactBean.getRoom().getRoomId(),
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        // Nothing, including the stream reset, runs when callback is null, so
                        // passing null turns this into a bare server request.
                        if (callback != null) {
                            notifySuccess(callback, null);
                            if (platform == 1) {
                                // Uses contains rather than equals, so the local stream is reset
                                // whenever the given id includes the local user id as a substring;
                                // a null id never resets it here.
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
                                // On any platform other than 1 or 2 the local stream is
                                // unpublished instead of reset.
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
        String id = userId1 != null ? userId1 : interactBean.getUserId();
        apiService.stopSpeak(id, interactBean.getRoom().getRoomId(),
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        // Unlike revokeSpeaker, the stream reset here always applies to the local
                        // user, whichever user id was stopped.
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
        // Failures of this request are swallowed, so callback only ever sees onSuccess, and never
        // sees anything if the request fails.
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

    /**
     * Kept for compatibility; always returns an empty string.
     */
    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    /**
     * Kept for compatibility; always returns null.
     */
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

        // The request object is only constructed and not stored, so any report has to be sent from
        // its constructor.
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
        // Leaving is started before local state is cleared; leave receives no callback, so
        // completion is not awaited.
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
        JSONObject mainObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            mainObject.put("time", System.currentTimeMillis());
            mainObject.put("type", "list_sync");
            // getInteractBean is called before the null check below, so a null interactBean fails
            // here with an exception the JSONException handler does not catch.
            bodyObject.put("userid", getInteractBean().getUserId());
            bodyObject.put("timestamp", timeStamp);
            mainObject.put("data", bodyObject);
            if (interactBean != null) {
                // The message is published on the topic named by the room id; its "type" of
                // list_sync matches the branch the MQTT handler reads back.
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
        JSONObject mainObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            mainObject.put("time", System.currentTimeMillis());
            mainObject.put("type", "doc_sync");
            bodyObject.put("userid", documentID);
            bodyObject.put("timestamp", timeStamp);
            // The document is stored as a string under "pageData", not as a nested JSON object.
            bodyObject.put("pageData", document);
            mainObject.put("data", bodyObject);
            // Unlike dealUserSync, there is no interactBean null check here.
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
        // A new formatter per call keeps this usable from several threads, since SimpleDateFormat
        // is not thread-safe; the result uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String t = simpleDateFormat.format(new Date(time));
        return t;
    }

    @Deprecated
    public void setRegion(@NonNull String screenStreamid, final CCAtlasCallBack<Void> callBack) {
        // Only the first subscribed stream whose id matches sends a request; with no match nothing
        // happens and callBack is never called.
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
                // The call is tracked in pendingCalls, which is a plain ArrayList and is not
                // synchronized.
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

        apiService.getRoomReward(roomId, uid,
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        String body = response.string();
                        try {
                            // The body is parsed only to check that it is valid JSON; the raw
                            // string is what is passed on to the caller.
                            new JSONObject(body);
                            if (callback != null)
                                callback.onSuccess(body);
                        } catch (JSONException e) {
                            // Both a bad body and a network failure report code 1004.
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

    private static class InstanceHolder {
        /**
         * Lazy holder singleton: the instance is built on first access to InstanceHolder, so the
         * SDK context must already be available by then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    /**
     * These annotations have source retention and no members here; they only mark intended value
     * sets at compile time.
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
