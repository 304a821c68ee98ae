/*
 * Sends api/live/switch/start with room, user and link mode, and yields data.liveid, which is read
 * with getString and throws when the key is absent.
 */
package com.bokecc.sskt.base.common.network.stream;

import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

/**
 * 切换线路后重新开始上课，成功值为 liveId
 */
public class CCSwitchStartLiveRequest extends CCBaseRequest {
    public CCSwitchStartLiveRequest(String roomId, String userId, int linkMode, CCRequestCallback callback) {
        super("api/live/switch/start", o -> o.getJSONObject("data").getString("liveid"), callback,
                "roomid", roomId, "userid", userId, "linkmode", linkMode);
    }
}
