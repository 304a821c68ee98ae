/*
 * Reports a newly pushed stream to api/stream/add with its ids, offset, audio bitrate and
 * resolution; the callback is null and the parser returns null, so nothing comes back.
 */
package com.bokecc.sskt.base.common.network.stream;

import com.bokecc.sskt.base.common.network.CCBaseRequest;

/**
 * 上报新推的流，无回调
 */
public class CCStreamAddRequest extends CCBaseRequest {
    public CCStreamAddRequest(String roomId, String userId, String streamId, String liveId, int offsetX, int audioBitrate, int resolution) {
        super("api/stream/add", o -> null, null, "roomid", roomId, "userid", userId, "streamid", streamId,
                "liveid", liveId, "offsetx", offsetX, "audiobitrate", audioBitrate, "resolution", resolution);
    }
}
