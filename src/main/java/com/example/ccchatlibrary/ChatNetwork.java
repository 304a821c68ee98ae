/*
 * Sends the chat module's network calls and turns each reply into a ResultCallback outcome. Each
 * request method builds a parameter map and hands it with an options object to
 * OKHttpUtil.accessNetwork. Its listener passes the body to a ChatUtil parser: a parsed reply
 * becomes success, and a parser exception or a network failure becomes fail(message). The seven
 * room-setting calls share postRoomUpdate, which adds the user and room ids and targets
 * ROOM_SETTING on the client's domain URL. The picture-token call also uses the domain URL, while
 * the view-info call uses a fixed address. A null callback is accepted everywhere and no outcome
 * is reported.
 */
package com.example.ccchatlibrary;

import android.content.Context;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpOptions;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天网络
 */
final class ChatNetwork {

    private ChatNetwork() {
        // do not create instance
    }

    /**
     * 获取图片上传信息
     *
     * @param resultCallback
     */
    static void requestPicToken(Context context, String nUserId, String nRoomId, final ResultCallback<PicToken> resultCallback) {
        // HashMap accepts null values, so a null room or user id is stored as is here. The
        // room-setting calls instead use ConcurrentHashMap, which rejects nulls.
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", nRoomId);
        params.put("userid", nUserId);
        params.put("type", "chatimg");
        // The URL is the client's domain URL plus api/oss/token. The method(1) value is the same
        // one that every request in this class passes.
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder().method(1).url(CCAtlasClient.getInstance().getDomainUrl() + ApiUrls.PIC_TOKEN).params(params).build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onSuccessed(String result) {
                        // parsePicToken throws JSONException for an empty body or for any of its
                        // eight required fields missing, and that is reported through fail with
                        // the exception message. The body is parsed only when a callback exists.
                        try {
                            if (resultCallback != null) {
                                resultCallback.success(ChatUtil.parsePicToken(result));
                            }
                        } catch (JSONException e) {
                            if (resultCallback != null) {
                                resultCallback.fail(e.getMessage());
                            }
                        }
                    }

                    // The status code is dropped, so only errorMsg reaches the caller. Every
                    // onFailed in this class does the same.
                    @Override
                    public void onFailed(int code, String errorMsg) {
                        if (resultCallback != null) {
                            resultCallback.fail(errorMsg);
                        }
                    }
                });
    }


    /**
     * 抓取聊天流程内历史聊天消息
     * 接口地址：{@link ApiUrls#VIEW_INFO_URL}
     *
     * @param resultCallback
     */
    static void requestViewInfo(Context context, String userId, String roomId, String channelId, final ResultCallback<JSONObject> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // channelId is sent under the parameter name key.
        params.put("key", channelId);
        // Unlike the other calls, the URL here is the absolute VIEW_INFO_URL and is not built from
        // CCAtlasClient's domain URL.
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder().method(1)
                        .url(ApiUrls.VIEW_INFO_URL).params(params).build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onSuccessed(String result) {
                        try {
                            // Parsing happens before the null check, so the reply is parsed even
                            // with no callback. ApiException comes from a success field of false
                            // and carries the server's msg.
                            JSONObject data = ChatUtil.parseChatHistoryInfo(result);
                            if (resultCallback != null) {
                                resultCallback.success(data);
                            }
                        } catch (JSONException | ApiException e) {
                            if (resultCallback != null) {
                                resultCallback.fail(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        if (resultCallback != null) {
                            resultCallback.fail(errorMsg);
                        }
                    }
                });
    }

    /**
     * 全体禁言
     *
     * @param context        上下文对象 可以传activity或getApplicationContext
     * @param userId         设置该字段后可以控制使用者的userId
     * @param live_roomId    roomId
     * @param allow_chat     是否允许聊天，true：允许；false：不允许
     * @param resultCallback
     */
    static void updateAllowChat(Context context, String userId, String live_roomId, boolean allow_chat, final ResultCallback<Void> resultCallback) {

        // ConcurrentHashMap throws NullPointerException on a null key or value. A null userId or
        // live_roomId therefore throws inside postRoomUpdate before accessNetwork is reached.
        Map<String, Object> params = new ConcurrentHashMap<String, Object>();
        // Concatenating with an empty string sends the boolean as the text true or false.
        params.put("allow_chat", allow_chat + "");
        postRoomUpdate(context, userId, live_roomId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.fail(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                // With a null callback the reply is not parsed at all, so its result field is
                // never examined.
                if (resultCallback != null) {
                    try {
                        // Returns normally only when the reply's result is OK. FAIL throws
                        // ApiException with the server's message, and an empty or malformed body
                        // throws JSONException.
                        ChatUtil.parseRoomTemplateModeChangeResult(result);
                        resultCallback.success(null);
                    } catch (JSONException | ApiException e) {
                        resultCallback.fail(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Adds userid and live_roomid into the caller's map, changing params in place. Each caller
     * passes a fresh map holding one setting, so the server receives that setting plus the two
     * ids.
     */
    private static void postRoomUpdate(Context context, String userId, String live_roomId, Map<String, Object> params,
                                       final OKHttpStatusListener listener) {
        params.put("userid", userId);
        params.put("live_roomid", live_roomId);
        // The target is the client's domain URL plus own/api/room/update, shared by all seven
        // room-setting calls.
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder().method(1).params(params)
                        .url(CCAtlasClient.getInstance().getDomainUrl() + ApiUrls.ROOM_SETTING).build(),
                listener);
    }

    /**
     * 全体禁音
     *
     * @param context        上下文对象 可以传activity或getApplicationContext
     * @param userId         设置该字段后可以控制使用者的userId
     * @param live_roomId    roomId
     * @param allow_audio    是否允许音频，true：允许；false：不允许
     * @param resultCallback
     */
    static void updateAllowAudio(Context context, String userId, String live_roomId, boolean allow_audio, final ResultCallback<Void> resultCallback) {

        Map<String, Object> params = new ConcurrentHashMap<String, Object>();
        // Follows the same flow as updateAllowChat, with allow_audio as the one setting and
        // parseChangeRoomAudioStateResult as the reply check.
        params.put("allow_audio", allow_audio + "");
        postRoomUpdate(context, userId, live_roomId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.fail(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (resultCallback != null) {
                    try {
                        ChatUtil.parseChangeRoomAudioStateResult(result);
                        resultCallback.success(null);
                    } catch (JSONException | ApiException e) {
                        resultCallback.fail(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 所有连麦用户下麦
     *
     * @param context        上下文对象 可以传activity或getApplicationContext
     * @param userId         设置该字段后可以控制使用者的userId
     * @param live_roomId    roomId
     * @param resultCallback
     */
    static void kickAllDownMai(Context context, String userId, String live_roomId, final ResultCallback<Void> resultCallback) {


        Map<String, Object> params = new ConcurrentHashMap<String, Object>();
        // allow_speak is always sent as false, and this method has no way to send true.
        params.put("allow_speak", false + "");
        postRoomUpdate(context, userId, live_roomId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (resultCallback == null) return;
                resultCallback.fail(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                // The early return means a null callback skips both the reply check and the
                // report.
                if (resultCallback == null) return;
                try {
                    // Returns normally on an OK result and throws on FAIL, as the other
                    // room-setting checks do.
                    ChatUtil.parseAllKickDownMaiResult(result);
                    resultCallback.success(null);
                } catch (JSONException | ApiException e) {
                    resultCallback.fail(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 修改语音质量
     *
     * @param context        上下文对象 可以传activity或getApplicationContext
     * @param userId         设置该字段后可以控制使用者的userId
     * @param live_roomId    roomId
     * @param resultCallback
     */
    static void updateTalkerBitrate(Context context, String userId, String live_roomId, int mTalkerBitrate, final ResultCallback<Void> resultCallback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        // The int bitrate is sent as its decimal text, so 500 becomes the string 500. No range
        // check is made here.
        params.put("talker_bitrate", mTalkerBitrate + "");
        postRoomUpdate(context, userId, live_roomId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.fail(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (resultCallback != null) {
                    try {
                        ChatUtil.parseTalkerBitrateChangeResult(result);
                        resultCallback.success(null);
                    } catch (JSONException | ApiException e) {
                        resultCallback.fail(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改视频质量
     *
     * @param context        上下文对象 可以传activity或getApplicationContext
     * @param userId         设置该字段后可以控制使用者的userId
     * @param live_roomId    roomId
     * @param resultCallback
     */
    static void updatePresenterBitrate(Context context, String userId, String live_roomId, int mPresenterBitrate, final ResultCallback<Void> resultCallback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        // The presenter bitrate is sent under the key publisher_bitrate.
        params.put("publisher_bitrate", mPresenterBitrate + "");
        postRoomUpdate(context, userId, live_roomId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.fail(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (resultCallback != null) {
                    try {
                        ChatUtil.parsePresenterBitrateChangeResult(result);
                        resultCallback.success(null);
                    } catch (JSONException | ApiException e) {
                        resultCallback.fail(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改上课模式
     *
     * @param context        上下文对象 可以传activity或getApplicationContext
     * @param userId         设置该字段后可以控制使用者的userId
     * @param live_roomId    roomId
     * @param room_mode      房间模式，0 对应 video_mode 2，其余对应 1
     * @param resultCallback
     */
    static void updateVideoMode(Context context, String userId, String live_roomId, int room_mode, final ResultCallback<Void> resultCallback) {
        // For example, room_mode 0 sends video_mode 2, while 1, 3 or -1 all send 1.
        String video_mode = room_mode == 0 ? "2" : "1";
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("video_mode", video_mode);
        postRoomUpdate(context, userId, live_roomId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (resultCallback == null) return;
                resultCallback.fail(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (resultCallback == null) return;
                try {
                    // This same class-update check is used for both video mode and class type
                    // changes.
                    ChatUtil.parseClassUpdateResult(result);
                    resultCallback.success(null);
                } catch (JSONException | ApiException e) {
                    resultCallback.fail(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求修改课堂类型
     *
     * @param context        上下文对象 可以传activity或getApplicationContext
     * @param userId         设置该字段后可以控制使用者的userId
     * @param live_roomId    roomId
     * @param classType      课堂类型，0 对应 classtype 2，1 对应 1，其余对应 3
     * @param resultCallback
     */
    static void updateClassType(Context context, String userId, String live_roomId, int classType, final ResultCallback<Void> resultCallback) {
        // For example, classType 2 sends classtype 3, and so does -1.
        String class_mode = classType == 0 ? "2" : classType == 1 ? "1" : "3";
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("classtype", class_mode);
        postRoomUpdate(context, userId, live_roomId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (resultCallback == null) return;
                resultCallback.fail(errorMsg);
            }

            @Override
            public void onSuccessed(String result) {
                if (resultCallback == null) return;
                try {
                    // Uses the same reply check as updateVideoMode. Only an OK result reaches
                    // success.
                    ChatUtil.parseClassUpdateResult(result);
                    resultCallback.success(null);
                } catch (JSONException | ApiException e) {
                    resultCallback.fail(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 结果回调
     *
     * @param <Result> 返回结果的模版
     */
    interface ResultCallback<Result> {
        /**
         * Receives either errorMsg from the network listener or getMessage of a parser exception.
         */
        void fail(String errorMsg);

        /**
         * For the room-setting calls Result is Void, and the value passed is always null.
         */
        void success(Result result);
    }
}
