/*
 * Posts a user's mic status and type strings to api/user/lianmai; the parser returns null, so no
 * value is parsed from the reply.
 */
package com.bokecc.sskt.base.common.network.stream;

import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

/**
 * 更新连麦（推流）状态
 */
public class CCUpdateLianmaiRequest extends CCBaseRequest {
    public CCUpdateLianmaiRequest(String roomId, String userId, String micStatus, String type, CCRequestCallback callback) {
        super("api/user/lianmai", o -> null, callback, "roomid", roomId, "userid", userId, "micstatus", micStatus, "type", type);
    }
}
