/*
 * Sends api/live/stop for a room and user; the parser returns null, so no value is taken from the
 * reply.
 */
package com.bokecc.sskt.base.common.network.stream;

import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class CCStopLiveRequest extends CCBaseRequest {
    public CCStopLiveRequest(String roomId, String userId, CCRequestCallback callback) {
        super("api/live/stop", o -> null, callback, "roomid", roomId, "userid", userId);
    }
}
