/*
 * Sends api/live/switch/stop for a room and user; the callback is typed Void because the parser
 * always returns null.
 */
package com.bokecc.sskt.base.common.network.stream;

import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class CCSwitchStopLiveRequest extends CCBaseRequest {
    public CCSwitchStopLiveRequest(String roomId, String userId, CCRequestCallback<Void> callback) {
        super("api/live/switch/stop", o -> null, callback, "roomid", roomId, "userid", userId);
    }
}
