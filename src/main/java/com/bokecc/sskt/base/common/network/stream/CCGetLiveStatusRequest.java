/*
 * Requests api/live/status for one room and turns the data object of the reply into a CCStartBean.
 */
package com.bokecc.sskt.base.common.network.stream;

import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.CCStartBean;

/**
 * 直播状态，成功值为 CCStartBean
 */
public class CCGetLiveStatusRequest extends CCBaseRequest {
    public CCGetLiveStatusRequest(String roomId, CCRequestCallback callback) {
        // If start is missing, optBoolean gives false, and if liveid is missing, optString(...,
        // null) gives null; if data itself is missing, getJSONObject throws.
        super("api/live/status", o -> new CCStartBean(o.getJSONObject("data").optBoolean("start"),
                o.getJSONObject("data").optString("liveid", null)), callback, "roomid", roomId);
    }
}
