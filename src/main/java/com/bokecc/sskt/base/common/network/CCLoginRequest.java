/*
 * Posts login fields to api/room/login. role goes out as decimal text, and a null nickname or
 * avatar is left out of the form.
 */
package com.bokecc.sskt.base.common.network;

import org.json.JSONObject;

/**
 * 登录房间，成功值为应答原文
 */
public class CCLoginRequest extends CCBaseRequest {
    public CCLoginRequest(String roomId, String userId, int role, String nickname, String avatar, CCRequestCallback<String> callback) {
        super("api/room/login", JSONObject::toString, callback,
                "roomid", roomId, "userid", userId, "role", role, "name", nickname, "avatar", avatar);
    }
}
