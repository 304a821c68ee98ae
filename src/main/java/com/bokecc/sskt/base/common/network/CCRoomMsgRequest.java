/*
 * Posts roomid to api/room/info and returns the whole OK reply, serialized again as a JSON string.
 */
package com.bokecc.sskt.base.common.network;

import org.json.JSONObject;

/**
 * 房间信息，成功值为应答原文
 */
public class CCRoomMsgRequest extends CCBaseRequest {
    public CCRoomMsgRequest(String roomId, CCRequestCallback<String> callback) {
        super("api/room/info", JSONObject::toString, callback, "roomid", roomId);
    }
}
