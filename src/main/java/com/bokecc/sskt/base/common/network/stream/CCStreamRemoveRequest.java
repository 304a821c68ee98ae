/*
 * Sends the same seven values as the stream-add report to api/stream/remove, with a null callback
 * and a parser that returns null.
 */
package com.bokecc.sskt.base.common.network.stream;

import com.bokecc.sskt.base.common.network.CCBaseRequest;

/**
 * 上报停推的流，无回调
 */
public class CCStreamRemoveRequest extends CCBaseRequest {
    public CCStreamRemoveRequest(String roomId, String userId, String streamId, String liveId, int offsetX, int audioBitrate, int resolution) {
        super("api/stream/remove", o -> null, null, "roomid", roomId, "userid", userId, "streamid", streamId,
                "liveid", liveId, "offsetx", offsetX, "audiobitrate", audioBitrate, "resolution", resolution);
    }
}
