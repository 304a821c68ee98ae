/*
 * Eager singleton that registers a chat listener on CCAtlasClient when constructed. It turns raw
 * chat and image strings into ChatPublic objects through ChatUtil, then hands them to the single
 * OnChatListener set by the app. Gag events are forwarded as they come, and parse failures become
 * onError with the exception message. Messages arriving before a listener is set are dropped. The
 * request methods read context, user id and room id at call time and pass them to ChatNetwork. The
 * caller's ChatCallBack is wrapped so that a null callback is ignored.
 */
package com.example.ccchatlibrary;

import android.content.Context;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天模块入口：收到的聊天消息解析后交给 OnChatListener；图片上传凭证、聊天历史与房间开关（禁言、禁音、全体下麦、码率、视频模式、课堂类型）
 */
public class CCChatManager {
    private static final CCChatManager instance = new CCChatManager();
    /**
     * Captured once when the singleton is built, so every registration and request goes through
     * this same client object.
     */
    private final CCAtlasClient atlasClient = CCAtlasClient.getInstance();
    /**
     * Only one listener is kept. A later setOnChatListener replaces the earlier one, and null
     * stops delivery.
     */
    private OnChatListener chatListener;

    public interface OnChatListener {
        void onReceived(ChatPublic chatPublic);

        void onError(String errorMsg);

        void onGag(boolean allowChat);

        void onGagOne(String userId, boolean allowChat);
    }

    public interface ChatCallBack<T> {
        void onSuccess(T t);

        void onFailure(String errorMsg);
    }

    private CCChatManager() {
        // Registered once, when the class is first initialised and the constructor runs.
        atlasClient.setOnChatListener(new OnChatManagerListener() {
            @Override
            public void onChatMessage(String message) {
                try {
                    received(ChatUtil.parseChatMsg(message));
                } catch (JSONException e) {
                    // On a parse error the message itself is not delivered; the app gets
                    // onError(e.getMessage()) instead.
                    error(e);
                }
            }

            @Override
            public void onChatImage(String image) {
                try {
                    // Tries parseChatImageMessage first and falls back to parseChatImageMessageNew
                    // when it throws. Only a failure of both reaches error().
                    try {
                        received(ChatUtil.parseChatImageMessage(image));
                    } catch (JSONException nested) {
                        received(ChatUtil.parseChatImageMessageNew(image));
                    }
                } catch (JSONException e) {
                    error(e);
                }
            }

            @Override
            public void onGagOne(String userId, boolean allowChat) {
                // Gag events skip parsing and are dropped if no listener is set.
                if (chatListener != null) chatListener.onGagOne(userId, allowChat);
            }

            @Override
            public void onGag(boolean allowChat) {
                if (chatListener != null) chatListener.onGag(allowChat);
            }
        });
    }

    public static CCChatManager getInstance() {
        return instance;
    }

    public void setOnChatListener(OnChatListener listener) {
        chatListener = listener;
    }

    private void received(ChatPublic chatPublic) {
        if (chatListener != null) chatListener.onReceived(chatPublic);
    }

    private void error(Exception e) {
        if (chatListener != null) chatListener.onError(e.getMessage());
    }

    /**
     * Resolved per call from CCInteractSDK, so each request uses the context it holds at that
     * moment.
     */
    private static Context context() {
        return CCInteractSDK.getInstance().getContext();
    }

    private String userId() {
        // Reads the user id from the interact bean; getChatHistory uses atlasClient.getUserId()
        // instead.
        return atlasClient.getInteractBean().getUserId();
    }

    /**
     * Maps ChatNetwork's fail and success onto onFailure and onSuccess. The null check lets
     * callers pass null when they don't need the result.
     */
    private static <T> ChatNetwork.ResultCallback<T> adapt(final ChatCallBack<T> callBack) {
        return new ChatNetwork.ResultCallback<T>() {
            @Override
            public void fail(String errorMsg) {
                if (callBack != null) callBack.onFailure(errorMsg);
            }

            @Override
            public void success(T t) {
                if (callBack != null) callBack.onSuccess(t);
            }
        };
    }

    /**
     * 聊天图片上传凭证
     */
    public void getPicUploadToken(ChatCallBack<PicToken> callBack) {
        ChatNetwork.requestPicToken(context(), userId(), atlasClient.getRoomId(), adapt(callBack));
    }

    /**
     * 本场的聊天历史（view 接口 meta.chatLog）
     */
    public void getChatHistory(final ChatCallBack<ChatMsgHistory> callBack) {
        // Also sends the session id. The response is the raw meta JSONObject, so this method
        // writes its own adapter inline.
        ChatNetwork.requestViewInfo(context(), atlasClient.getUserId(), atlasClient.getRoomId(), atlasClient.getmSessionId(),
                new ChatNetwork.ResultCallback<JSONObject>() {
                    @Override
                    public void fail(String errorMsg) {
                        if (callBack != null) callBack.onFailure(errorMsg);
                    }

                    @Override
                    public void success(JSONObject meta) {
                        try {
                            // A missing chatLog becomes an empty array, so the caller still gets a
                            // history object rather than a failure.
                            JSONArray chatLog = meta.optJSONArray("chatLog");
                            ChatMsgHistory history = ChatUtil.parseChatMsgHistroy(chatLog == null ? new JSONArray() : chatLog);
                            if (callBack != null) callBack.onSuccess(history);
                        } catch (JSONException e) {
                            // A parse error goes through this adapter's own fail(), so it reaches
                            // onFailure just like a request error.
                            fail(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 全体禁言 / 解除
     */
    public void setAllowChat(boolean allowChat, ChatCallBack<Void> callBack) {
        // Each room setter sends the caller's user id and room id with the new value. The result
        // carries no payload, hence ChatCallBack<Void>.
        ChatNetwork.updateAllowChat(context(), userId(), atlasClient.getRoomId(), allowChat, adapt(callBack));
    }

    /**
     * 全体禁音 / 解除
     */
    public void setAllowAudio(boolean allowAudio, ChatCallBack<Void> callBack) {
        ChatNetwork.updateAllowAudio(context(), userId(), atlasClient.getRoomId(), allowAudio, adapt(callBack));
    }

    /**
     * 所有连麦者下麦
     */
    public void kickAllDownMai(ChatCallBack<Void> callBack) {
        ChatNetwork.kickAllDownMai(context(), userId(), atlasClient.getRoomId(), adapt(callBack));
    }

    public void setTalkerBitrate(int bitrate, ChatCallBack<Void> callBack) {
        // Talker and presenter bitrates go through separate ChatNetwork requests.
        ChatNetwork.updateTalkerBitrate(context(), userId(), atlasClient.getRoomId(), bitrate, adapt(callBack));
    }

    public void setPresenterBitrate(int bitrate, ChatCallBack<Void> callBack) {
        ChatNetwork.updatePresenterBitrate(context(), userId(), atlasClient.getRoomId(), bitrate, adapt(callBack));
    }

    public void setVideoMode(int roomMode, ChatCallBack<Void> callBack) {
        // The int mode and class type below are passed to ChatNetwork unchanged.
        ChatNetwork.updateVideoMode(context(), userId(), atlasClient.getRoomId(), roomMode, adapt(callBack));
    }

    public void setClassType(int classType, ChatCallBack<Void> callBack) {
        ChatNetwork.updateClassType(context(), userId(), atlasClient.getRoomId(), classType, adapt(callBack));
    }
}
