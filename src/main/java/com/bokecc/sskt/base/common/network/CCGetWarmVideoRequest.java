/*
 * Requests api/room/warmvideo; a reply without a data object throws in the parser and reaches the
 * callback as failure code 1005.
 */
package com.bokecc.sskt.base.common.network;

/**
 * 暖场视频地址，成功值为 data 中的 url
 */
public class CCGetWarmVideoRequest extends CCBaseRequest {
    public CCGetWarmVideoRequest(String userId, String videoId, String mediaType, CCRequestCallback callback) {
        super("api/room/warmvideo", o -> o.getJSONObject("data").optString("url"), callback,
                "userid", userId, "videoid", videoId, "mediatype", mediaType);
    }
}
