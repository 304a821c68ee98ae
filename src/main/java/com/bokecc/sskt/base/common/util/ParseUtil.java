/*
 * Turns JSON text from class endpoints and socket messages into beans. Role strings map to indexes
 * in ROLES and back. parseOnLineUsers builds each CCUser and carries over that user's earlier mic
 * status from a previous list. getJsonObj and parseDocHistoryInfo turn a failure flag into an
 * ApiException, while most other fields are copied with opt reads, so missing keys become "" or 0.
 */
package com.bokecc.sskt.base.common.util;

import com.bokecc.sskt.base.bean.CCDispatchBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.common.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 课堂接口与 socket 消息的解析。用户列表形如 {"time":ms,"users":[{"id","name","role","stream_id","lianmai_status","custom","lock","upmai","setting":{..}}]}
 */
public class ParseUtil {
    /**
     * The index is the role code: 0 presenter, 1 talker, 2 audience, 3 inspector, 4 assistant.
     */
    private static final String[] ROLES = {"presenter", "talker", "audience", "inspector", "assistant"};

    public static String parseRole(int role) {
        // Codes outside 0..4 give "" instead of throwing; for example, parseRole(5) returns "".
        return role >= 0 && role < ROLES.length ? ROLES[role] : "";
    }

    private static int roleOf(String role) {
        // An unknown or missing role string falls back to 2, the audience index; for example,
        // "guest" and "" both give 2.
        for (int i = 0; i < ROLES.length; i++) if (ROLES[i].equals(role)) return i;
        return 2;
    }

    public static long parseTimestamp(String json) throws JSONException {
        // time is 0 when absent, and malformed JSON throws JSONException.
        return new JSONObject(json).optLong("time");
    }

    public static RoomContext parseRoomContext(String json, RoomContext prev, CCInteractBean bean) throws JSONException {
        RoomContext context = new RoomContext();
        // Only the online-user list is filled; the previous list is passed on so each user's
        // earlier mic status carries over.
        context.setOnLineUsers(parseOnLineUsers(json, prev == null ? null : prev.getOnLineUsers()));
        return context;
    }

    /**
     * 解析用户列表；每个用户之前的连麦状态取自 prev 中的同一用户（没有则为 0）
     */
    public static ArrayList<CCUser> parseOnLineUsers(String json, ArrayList<CCUser> prev) throws JSONException {
        return parseOnLineUsers(new JSONObject(json), prev);
    }

    public static ArrayList<CCUser> parseOnLineUsers(JSONObject json, ArrayList<CCUser> prev) throws JSONException {
        ArrayList<CCUser> users = new ArrayList<>();
        // A missing users array gives an empty list, not an error.
        JSONArray arr = json.optJSONArray("users");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject u = arr.getJSONObject(i);
            // An entry without id makes getString throw, which aborts the whole parse.
            String id = u.getString("id");
            int pre = 0;
            if (prev != null) {
                // The scan does not stop at a match, so with duplicate ids in prev the last one
                // wins; users not in prev keep pre at 0.
                for (CCUser p : prev) if (id.equals(p.getUserId())) pre = p.getLianmaiStatus();
            }
            // The new lianmai_status from JSON is passed before pre; for example, a user at 1
            // before and 2 now gets 2 then 1.
            CCUser user = new CCUser(id, u.optString("name"), roleOf(u.optString("role")), u.optString("stream_id"),
                    u.optInt("lianmai_status"), pre);
            user.setCustom(u.optInt("custom"));
            user.setLock(u.optBoolean("lock"));
            user.setUpmai(u.optBoolean("upmai"));
            user.setUserSetting(UserSetting.fromJson(u.optJSONObject("setting")));
            users.add(user);
        }
        return users;
    }

    /**
     * {"userid","changed","setting":{..}}
     */
    public static UserSettingResult parseUserSetting(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // userid and changed are required and throw when missing, while a missing setting passes
        // null to fromJson.
        return new UserSettingResult(o.getString("userid"), o.getString("changed"), UserSetting.fromJson(o.optJSONObject("setting")));
    }

    public static JSONObject parseLockData(String json) throws JSONException {
        return new JSONObject(json);
    }

    /**
     * 接口应答：result 为 "FAIL" 时抛出 ApiException（errorMsg 或 msg）
     */
    public static JSONObject getJsonObj(String json) throws JSONException, ApiException {
        JSONObject o = new JSONObject(json);
        // errorMsg is preferred with msg as fallback, so {"result":"FAIL","msg":"x"} throws
        // ApiException("x"); any other result value, or none, returns the object.
        if ("FAIL".equals(o.optString("result"))) throw new ApiException(o.optString("errorMsg", o.optString("msg")));
        return o;
    }

    public static String getUploadImageUrl(String json) throws JSONException, ApiException {
        // Goes through getJsonObj first, so a FAIL reply throws ApiException before data.url is
        // read.
        return getJsonObj(json).getJSONObject("data").getString("url");
    }

    public static PicToken parsePicToken(String json) throws JSONException {
        // Token fields are read from the top level of the reply, and each absent one becomes "".
        JSONObject d = new JSONObject(json);
        PicToken token = new PicToken();
        token.setAccessid(d.optString("accessid"));
        token.setCallback(d.optString("callback"));
        token.setDir(d.optString("dir"));
        token.setExpire(d.optString("expire"));
        token.setHost(d.optString("host"));
        token.setPolicy(d.optString("policy"));
        token.setSignature(d.optString("signature"));
        token.setnMediaCDNUrl(d.optString("media_cdnurl"));
        return token;
    }

    /**
     * {"abroad":0|1,"dispatch":[{"domain","areacode","abroad"}]}
     */
    public static RoomDomain parseRoomDomain(String json) throws JSONException {
        RoomDomain domain = new RoomDomain();
        // Only the dispatch array is read; each entry is appended to the list from
        // getDispatchBean, and a missing array leaves that list empty.
        JSONArray arr = new JSONObject(json).optJSONArray("dispatch");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject d = arr.getJSONObject(i);
            CCDispatchBean b = new CCDispatchBean();
            b.setDomain(d.optString("domain"));
            b.setAreaCode(d.optString("areacode"));
            b.setAbroad(d.optInt("abroad"));
            domain.getDispatchBean().add(b);
        }
        return domain;
    }

    /**
     * 文档历史 {"success":bool,"msg","datas":{"meta":{..}}}，返回 meta
     */
    public static JSONObject parseDocHistoryInfo(String json) throws JSONException, ApiException {
        JSONObject o = new JSONObject(json);
        // success is read with optBoolean, so a missing flag counts as failure and throws with
        // msg, which may be "".
        if (!o.optBoolean("success")) throw new ApiException(o.optString("msg"));
        // Both datas and meta are required, and a missing one throws JSONException.
        return o.getJSONObject("datas").getJSONObject("meta");
    }
}
