/*
 * Posts the user, room and area code to api/room/join; a reply without a data object gives the
 * callback code 1005.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.bean.CCInteractBean;

/**
 * 加入互动房间，成功值为 CCInteractBean
 */
public class CCJoinRequest extends CCBaseRequest {
    public CCJoinRequest(String userId, String roomId, String areaCode, CCRequestCallback callback) {
        super("api/room/join", o -> CCInteractBean.fromJson(o.getJSONObject("data")), callback,
                "userid", userId, "roomid", roomId, "areacode", areaCode);
    }
}
