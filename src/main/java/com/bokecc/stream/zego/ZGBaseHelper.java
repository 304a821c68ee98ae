/*
 * Process-wide holder of the one ZegoLiveRoom that the config, play and publish helpers fetch
 * through sharedInstance() on every call. Its methods cover the SDK steps in turn: set user, init,
 * login, room and live-event callbacks, then logout, callback release and uninit. After release()
 * the next sharedInstance() builds a new helper and room, which the other helpers then use.
 */
package com.bokecc.stream.zego;

import android.content.Context;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;

/**
 * 即构引擎的生命周期：用户、初始化、登录房间、房间回调
 */
public class ZGBaseHelper {
    private static ZGBaseHelper instance;
    private final ZegoLiveRoom zegoLiveRoom = new ZegoLiveRoom();
    /**
     * Written from the SDK's init callback and read by isInitSDKSuccess, hence volatile.
     */
    private volatile boolean initSuccess;

    /**
     * As a static synchronized method it locks ZGBaseHelper.class, the same lock release() takes,
     * so creation and clearing cannot interleave.
     */
    public static synchronized ZGBaseHelper sharedInstance() {
        if (instance == null) instance = new ZGBaseHelper();
        return instance;
    }

    public void setSDKContextEx(String userId, String logPath, String soFullPath, long logSize, Context context) {
        ZegoLiveRoom.setUser(userId, userId);
    }

    public void initZegoSDK(long appId, byte[] appSign, boolean testEnv, final IZegoInitSDKCompletionCallback callback) {
        zegoLiveRoom.initSDK(appId, appSign, code -> {
            // Code 0 gives true and any other code gives false; the caller's callback still
            // receives the raw code.
            initSuccess = code == 0;
            if (callback != null) callback.onInitSDK(code);
        });
    }

    public boolean isInitSDKSuccess() {
        return initSuccess;
    }

    public boolean loginRoom(String token, String roomId, int role, IZegoLoginCompletionCallback callback) {
        return zegoLiveRoom.loginRoom(roomId, role, callback);
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        zegoLiveRoom.setZegoRoomCallback(callback);
    }

    public void setZegoLiveEventCallBack(final CCLiveEventCallBack callBack) {
        // A null callback clears the SDK's live-event callback. Otherwise the method reference
        // forwards each code and map unchanged.
        zegoLiveRoom.setZegoLiveEventCallback(callBack == null ? null : callBack::onLiveEvent);
    }

    public void loginOutRoom() {
        zegoLiveRoom.logoutRoom();
    }

    public void releaseZegoRoomCallback() {
        zegoLiveRoom.setZegoRoomCallback(null);
        zegoLiveRoom.setZegoLiveEventCallback(null);
    }

    public void unInitZegoSDK() {
        zegoLiveRoom.unInitSDK();
        // Resets the flag so isInitSDKSuccess reports false until a later init reports code 0.
        initSuccess = false;
    }

    public void release() {
        synchronized (ZGBaseHelper.class) {
            // Clears the singleton only if it still points to this helper, so an old helper cannot
            // drop a newer one.
            if (instance == this) instance = null;
        }
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return zegoLiveRoom;
    }
}
