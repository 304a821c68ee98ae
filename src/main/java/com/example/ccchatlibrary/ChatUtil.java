/*
 * Parses the chat server's JSON into SDK beans and checks room-setting replies. Live messages and
 * history entries become a ChatPublic that pairs a CCUser sender with a ChatMsg of type 0 for text
 * or 1 for image. Live messages and image history map the role names presenter, talker and
 * assistant to 0, 1 and 4, and any other name to 2. Text history uses a numeric role field
 * instead. Payloads wrapped as [img_...] or [uri_http...] are unwrapped by two string helpers.
 * Reply checks first run checkJsonData, which rejects an empty body and may log it. They then run
 * getJsonObj, which returns only when result is OK and otherwise throws.
 */
package com.example.ccchatlibrary;

import android.text.TextUtils;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天解析
 */
public class ChatUtil {
    private static final String TAG = ChatUtil.class.getSimpleName();
    /**
     * 常量定义
     */
    private static final String RESULT_OK = "OK";//请求成功
    private static final String RESULT_FAIL = "FAIL";//请求失败
    private static final String CODE_2 = "2";
    private static final String CODE_3 = "3";
    private static final String ROLE_PRESENTER = "presenter";
    private static final String ROLE_TALKER = "talker";
    private static final String ROLE_ASSISTANT = "assistant";

    private ChatUtil() {
        // do not create instance
        throw new UnsupportedOperationException();
    }

    /**
     * 检查JSon数据的正确性
     *
     * @param method JSON所属方法
     * @param json   JSON数据
     * @param log    是否打印JSON数据
     * @throws JSONException
     */
    private static void checkJsonData(String method, String json, boolean log) throws JSONException {
        // TextUtils.isEmpty treats null and the empty string alike, so both throw a JSONException
        // naming the calling method.
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + method + " ] json data is empty");
        } else if (log) {
            LogUtil.i(TAG, json);
        }
    }

    private static JSONObject getJsonObj(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + json + " ] json data is empty");
        }
        JSONObject obj = new JSONObject(json);
        // A missing result field throws JSONException from getString.
        String result = obj.getString("result");
        switch (result) {
            case RESULT_OK:
                return obj;
            // The error text is the first non-empty value among errorMsg, string and reason,
            // falling back to the whole raw body. For example, {"result":"FAIL","reason":"x"}
            // throws ApiException("x").
            case RESULT_FAIL:
                String errorMsg = obj.optString("errorMsg");
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = obj.optString("string");
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = obj.optString("reason");
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = json;
                }
                throw new ApiException(errorMsg);
            // The match is case-sensitive, so any result other than exactly OK or FAIL, including
            // lowercase ok, throws with a fixed message.
            default:
                throw new ApiException("unknown error");
        }
    }

    /**
     * 解析
     *
     * @param jsonObject
     * @param startLiveTime
     * @return
     * @throws JSONException
     */
    public static String parseHistoryData(JSONObject jsonObject, String startLiveTime) throws JSONException {
        // Writes startLiveTime into the given object, changing it in place, and returns the value
        // read back as a string.
        jsonObject.put("startLiveTime", startLiveTime);
        return jsonObject.getString("startLiveTime");
    }

    /**
     * 解析聊天历史信息
     */
    public static ChatMsgHistory parseChatMsgHistroy(JSONArray jsonArray) throws JSONException {
        ArrayList<ChatPublic> historyList = new ArrayList<>();
        // An empty array yields a ChatMsgHistory with an empty list. Any missing field in one
        // entry aborts the whole parse with JSONException.
        for (int i = 0; i < jsonArray.length(); i++) {
            ChatPublic chatPublic = null;
            // The whole serialized entry is searched for [img_https, so that marker in any field,
            // not only content, routes the entry to the image parser.
            if (jsonArray.getJSONObject(i).toString().contains("[img_https")) {
                // If content itself lacks the [img_ wrapper, the entry is still added, with null
                // message text.
                chatPublic = parseHistoryImageMsg(jsonArray.getJSONObject(i));
            } else {
                chatPublic = parseHistoryTextMsg(jsonArray.getJSONObject(i));
            }
            historyList.add(chatPublic);
        }
        ChatMsgHistory chatHistoryMsg = new ChatMsgHistory();
        chatHistoryMsg.setChatHistoryData(historyList);
        return chatHistoryMsg;
    }

    private static ChatPublic parseHistoryTextMsg(JSONObject jsonObject) throws JSONException {
        String userId = jsonObject.getString("userId");
        String userName = jsonObject.getString("userName");
        String userRole = jsonObject.getString("userRole");
        String userAvatar = jsonObject.getString("userAvatar");
        // The sender role comes from this numeric field, not from the userRole string read above.
        int role = jsonObject.getInt("role");
        String content = jsonObject.getString("content");
        String time = jsonObject.getString("time");
        CCUser sendUser = new CCUser();
        sendUser.setUserId(userId);
        sendUser.setUserName(userName);
        // Roles 10 through 14 map to 0 through 4. Any other number, for example 15, means
        // setUserRole is never called on this CCUser.
        if (role == 10) {
            sendUser.setUserRole(0);
        } else if (role == 11) {
            sendUser.setUserRole(1);
        } else if (role == 12) {
            sendUser.setUserRole(2);
        } else if (role == 13) {
            sendUser.setUserRole(3);
        } else if (role == 14) {
            sendUser.setUserRole(4);
        }
        sendUser.setUserAvatar(userAvatar);
        ChatMsg msg = new ChatMsg();
        msg.setMsg(content);
        msg.setTime(time);
        msg.setType(0);
        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(msg);
        chatPublic.setFrom(sendUser);
        return chatPublic;
    }

    private static ChatPublic parseHistoryImageMsg(JSONObject jsonObject) throws JSONException {
        String userId = jsonObject.getString("userId");
        String userName = jsonObject.getString("userName");
        String userRole = jsonObject.getString("userRole");
        String userAvatar = jsonObject.getString("userAvatar");
        int role = jsonObject.getInt("role");
        String oldImage = jsonObject.getString("content");
        // A content value such as [img_abc] becomes abc, and any other shape gives null.
        String content = transformPicMsg(oldImage);
        String time = jsonObject.getString("time");
        CCUser sendUser = new CCUser();
        sendUser.setUserId(userId);
        sendUser.setUserName(userName);
        // Unlike text history, image history takes the role from the userRole name.
        if (userRole.equals(ROLE_PRESENTER)) {
            sendUser.setUserRole(0);
        } else if (userRole.equals(ROLE_TALKER)) {
            sendUser.setUserRole(1);
        } else if (userRole.equals(ROLE_ASSISTANT)) {
            sendUser.setUserRole(4);
        } else {
            sendUser.setUserRole(2);
        }
        sendUser.setUserAvatar(userAvatar);
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsg(content);
        chatMsg.setTime(time);
        chatMsg.setType(1);
        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(chatMsg);
        chatPublic.setFrom(sendUser);
        return chatPublic;
    }

    /**
     * 解析聊天消息
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static ChatPublic parseChatMsg(String json) throws JSONException {
        // A null or empty body throws before parsing, and a non-empty body is logged.
        checkJsonData("parseChatMsg", json, true);
        JSONObject jsonObject = new JSONObject(json);
        String userId = jsonObject.getString("userid");
        String userName = jsonObject.getString("username");
        String userRole = jsonObject.getString("userrole");
        String userAvatar = jsonObject.getString("useravatar");
        String content = jsonObject.getString("msg");
        // Only a trimmed value of the form [uri_http...] is unwrapped, so [uri_httpX] becomes
        // httpX. Any other text is kept, trimmed.
        String contentImg = extractUriMessage(content);

        String time = jsonObject.getString("time");
        CCUser sendUser = new CCUser();
        sendUser.setUserId(userId);
        sendUser.setUserName(userName);
        if (userRole.equals(ROLE_PRESENTER)) {
            sendUser.setUserRole(0);
        } else if (userRole.equals(ROLE_TALKER)) {
            sendUser.setUserRole(1);
        } else if (userRole.equals(ROLE_ASSISTANT)) {
            sendUser.setUserRole(4);
        } else {
            sendUser.setUserRole(2);
        }
        sendUser.setUserAvatar(userAvatar);
        ChatMsg msg = new ChatMsg();
        msg.setMsg(contentImg);
        msg.setTime(time);
        // The type stays 0 even when the text was an unwrapped link.
        msg.setType(0);
        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(msg);
        chatPublic.setFrom(sendUser);
        return chatPublic;
    }


    public static ChatPublic parseChatImageMessage(String json) throws JSONException {
        checkJsonData("parseChatImageMessage", json, true);
        JSONObject jsonObject = new JSONObject(json);
        String userId = jsonObject.getString("userid");
        String userName = jsonObject.getString("username");
        String userRole = jsonObject.getString("userrole");
        String userAvatar = jsonObject.getString("useravatar");
        String time = jsonObject.getString("time");
        String content = jsonObject.getString("msg");
        // Here msg is itself a JSON string whose content field holds the image URL. Plain text in
        // msg throws JSONException.
        JSONObject imgObj = new JSONObject(content);
        String url = imgObj.getString("content");
        CCUser sendUser = new CCUser();
        sendUser.setUserId(userId);
        sendUser.setUserName(userName);
        if (userRole.equals(ROLE_PRESENTER)) {
            sendUser.setUserRole(0);
        } else if (userRole.equals(ROLE_TALKER)) {
            sendUser.setUserRole(1);
        } else if (userRole.equals(ROLE_ASSISTANT)) {
            sendUser.setUserRole(4);
        } else {
            sendUser.setUserRole(2);
        }
        sendUser.setUserAvatar(userAvatar);
        ChatMsg msg = new ChatMsg();
        msg.setMsg(url);
        msg.setTime(time);
        msg.setType(1);
        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(msg);
        chatPublic.setFrom(sendUser);
        return chatPublic;
    }

    public static ChatPublic parseChatImageMessageNew(String json) throws JSONException {
        checkJsonData("parseChatImageMessage", json, true);
        JSONObject jsonObject = new JSONObject(json);
        String userId = jsonObject.getString("userid");
        String userName = jsonObject.getString("username");
        String userRole = jsonObject.getString("userrole");
        String userAvatar = jsonObject.getString("useravatar");
        String time = jsonObject.getString("time");
        String content = jsonObject.getString("msg");
        // This variant expects msg in the [img_...] wrapper instead, and an unwrapped value gives
        // null message text.
        String contentImg = transformPicMsg(content);
        CCUser sendUser = new CCUser();
        sendUser.setUserId(userId);
        sendUser.setUserName(userName);
        if (userRole.equals(ROLE_PRESENTER)) {
            sendUser.setUserRole(0);
        } else if (userRole.equals(ROLE_TALKER)) {
            sendUser.setUserRole(1);
        } else if (userRole.equals(ROLE_ASSISTANT)) {
            sendUser.setUserRole(4);
        } else {
            sendUser.setUserRole(2);
        }
        sendUser.setUserAvatar(userAvatar);
        ChatMsg msg = new ChatMsg();
        msg.setMsg(contentImg);
        msg.setTime(time);
        msg.setType(1);
        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(msg);
        chatPublic.setFrom(sendUser);
        return chatPublic;
    }

    /**
     * [img_----]过滤器，取出图片地址，不符合格式时返回null
     */
    private static String transformPicMsg(String value) {
        // Example: [img_abc] has length 9, so substring(5, 8) returns abc. Start index 5 skips the
        // five-character prefix, and [img_] yields an empty string.
        if (value.startsWith("[img_") && value.endsWith("]")) {
            return value.substring(5, value.length() - 1);
        }
        return null;
    }

    private static String extractUriMessage(String value) {
        // trim removes surrounding whitespace before the checks, so the result is trimmed in both
        // branches. A null value throws NullPointerException here.
        String itemString = value.trim();
        // All three tests must pass to unwrap. For example, [uri_ftp] fails the contains test and
        // is returned whole.
        if (itemString != null && itemString.contains("[uri_http") && itemString.startsWith("[uri_") && itemString.endsWith("]")) {
            itemString = itemString.substring(5, itemString.length() - 1);
            return itemString;
        } else {
            return itemString;
        }
    }

    /**
     * 解析图片上传地址信息
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static PicToken parsePicToken(String json) throws JSONException {
        // Passes false so this body, which carries the upload policy and signature, is not logged.
        checkJsonData("parsePicToken", json, false);
        JSONObject jsonObject = new JSONObject(json);
        // All eight fields are required. getString converts a numeric value such as expire to its
        // text.
        String accessid = jsonObject.getString("accessid");
        String callback = jsonObject.getString("callback");
        String dir = jsonObject.getString("dir");
        String expire = jsonObject.getString("expire");
        String host = jsonObject.getString("host");
        String policy = jsonObject.getString("policy");
        String signature = jsonObject.getString("signature");
        String nMediaCDNUrl = jsonObject.getString("media_cdnurl");
        PicToken picToken = new PicToken();
        picToken.setAccessid(accessid);
        picToken.setCallback(callback);
        picToken.setDir(dir);
        picToken.setExpire(expire);
        picToken.setHost(host);
        picToken.setPolicy(policy);
        picToken.setSignature(signature);
        picToken.setnMediaCDNUrl(nMediaCDNUrl);
        return picToken;
    }

    /**
     * 解析聊天流程的历史消息接口的信息
     */
    public static JSONObject parseChatHistoryInfo(String json) throws JSONException, ApiException {
        checkJsonData("parseDocHistoryInfo", json, true);
        JSONObject jsonObject = new JSONObject(json);
        // success must be a boolean, and msg must be present even on success, or getString throws
        // JSONException.
        boolean isSuccess = jsonObject.getBoolean("success");
        String msg = jsonObject.getString("msg");
        if (isSuccess) {
            // Only datas.meta is returned, and the other parts of datas are dropped.
            JSONObject datas = jsonObject.getJSONObject("datas");
            JSONObject meta = datas.getJSONObject("meta");
            return meta;
        } else {
            throw new ApiException(msg);
        }
    }

    /**
     * 房间模板切换是否成功
     *
     * @param json
     * @throws Exception
     */
    public static void parseRoomTemplateModeChangeResult(String json) throws Exception {
        // Returns normally only for an OK result. The six reply checks here differ only in the
        // name that appears in the empty-body message.
        checkJsonData("parseRoomTemplateModeChangeResult", json, true);
        JSONObject jsonObject = getJsonObj(json);
    }

    /**
     * 切换房间声音状态（开启/禁音）是否成功
     *
     * @param json
     * @throws Exception
     */
    public static void parseChangeRoomAudioStateResult(String json) throws Exception {
        // Throws ApiException when the audio-state change reply is not OK.
        checkJsonData("parseChangeRoomAudioStateResult", json, true);
        JSONObject jsonObject = getJsonObj(json);
    }

    /**
     * 全部下麦结果
     *
     * @param json
     * @throws Exception
     */
    public static void parseAllKickDownMaiResult(String json) throws Exception {
        // Throws ApiException when the kick-all reply is not OK.
        checkJsonData("parseAllKickDownMaiResult", json, true);
        JSONObject jsonObject = getJsonObj(json);
    }

    /**
     * 连麦者码率修改结果
     *
     * @param json
     * @throws Exception
     */
    public static void parseTalkerBitrateChangeResult(String json) throws Exception {
        // Throws ApiException when the talker bitrate reply is not OK.
        checkJsonData("parseTalkerBitrateChangeResult", json, true);
        JSONObject jsonObject = getJsonObj(json);
    }

    /**
     * 主讲码率修改结果
     *
     * @param json
     * @throws Exception
     */
    public static void parsePresenterBitrateChangeResult(String json) throws Exception {
        // Throws ApiException when the presenter bitrate reply is not OK.
        checkJsonData("parsePresenterBitrateChangeResult", json, true);
        JSONObject jsonObject = getJsonObj(json);
    }

    /**
     * 课堂更新推送
     *
     * @param json
     * @throws Exception
     */
    public static void parseClassUpdateResult(String json) throws Exception {
        // Used for both video mode and class type replies, and throws ApiException unless result
        // is OK.
        checkJsonData("parseClassUpdateResult", json, true);
        JSONObject jsonObject = getJsonObj(json);
    }

}
