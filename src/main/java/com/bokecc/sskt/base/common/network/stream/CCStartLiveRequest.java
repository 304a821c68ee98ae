/*
 * Sends api/live/start with room, user and bitrate, and yields data.liveid as the success value.
 */
package com.bokecc.sskt.base.common.network.stream;

import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

/**
 * 开始上课，成功值为 liveId
 */
public class CCStartLiveRequest extends CCBaseRequest {
    public CCStartLiveRequest(String roomId, String userId, int bitrate, CCRequestCallback callback) {
        // getString throws JSONException when liveid is absent instead of returning a default.
        super("api/live/start", o -> o.getJSONObject("data").getString("liveid"), callback,
                "roomid", roomId, "userid", userId, "bitrate", bitrate);
    }
}
