/*
 * Fires a form POST to api/report with room, user, stream and device details. Booleans go out as
 * true or false and null fields are omitted; the callback is null, so the outcome is discarded.
 */
package com.bokecc.sskt.base.common.network;

/**
 * 上报课堂与终端状态，无回调
 */
public class CCReportRequest extends CCBaseRequest {
    public CCReportRequest(String roomId, String userId, String liveId, String isp, String resolution, String presenterBitrate,
                           String systemInfo, String chatUrl, boolean cameraPermission, boolean audioPermission, String verName, String userRole) {
        super("api/report", o -> null, null, "roomid", roomId, "userid", userId, "liveid", liveId, "isp", isp,
                "resolution", resolution, "bitrate", presenterBitrate, "system", systemInfo, "chaturl", chatUrl,
                "camera", cameraPermission, "audio", audioPermission, "version", verName, "role", userRole);
    }
}
