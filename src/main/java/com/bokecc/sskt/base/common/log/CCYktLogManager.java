/*
 * Turns stream, join, heartbeat, live-start and mic events into flat key-value maps, and sends
 * each map both to the local log and to CCLogManager's reporter. Every public method funnels into
 * report, which fixes the event name and a code. Success variants pass 200, and failure variants
 * pass the caller's error code plus a msg entry. Timed events add an et entry: the milliseconds
 * elapsed since a start time the caller supplies.
 */
package com.bokecc.sskt.base.common.log;

import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;

import java.util.HashMap;

/**
 * 课堂事件日志：写入本地日志并交给 CCLogManager 上报
 */
public class CCYktLogManager {
    /**
     * Builds a map holding event and code, then adds the varargs as alternating key and value; a
     * key that isn't a String makes the cast throw ClassCastException. A later duplicate key
     * overwrites an earlier one, and since event and code go in first, a varargs key named event
     * would replace the event name.
     */
    private static void report(String event, int code, Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("code", code);
        // The i + 1 bound drops an unpaired trailing element: with five extras, only two pairs are
        // added and the fifth is ignored.
        for (int i = 0; i + 1 < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        Tools.log("CCYktLog", map.toString());
        CCLogManager.getInstance().logReport(map);
    }

    public static void streamInitLog() { report("stream_init", 200); }

    public static void streamInitFailLog(int errCode) { report("stream_init", errCode); }

    public static void streamJoinLog() { report("stream_join", 200); }

    public static void streamJoinFailLog(int errCode) { report("stream_join", errCode); }

    public static void streamPublishLog(int platform, String streamId) {
        report("stream_publish", 200, "platform", platform, "streamid", streamId);
    }

    public static void streamPublishFailLog(int platform, String streamId, int errCode, String msg) {
        report("stream_publish", errCode, "platform", platform, "streamid", streamId, "msg", msg);
    }

    public static void streamRemoteLog(int platform, String streamId) {
        report("stream_remote", 200, "platform", platform, "streamid", streamId);
    }

    public static void streamRemoteFailLog(int platform, String streamId, int errCode, String msg) {
        report("stream_remote", errCode, "platform", platform, "streamid", streamId, "msg", msg);
    }

    public static void streamSocketLog(int code) { report("stream_socket", code); }

    /**
     * The stream must be non-null, because getStreamId is called on it directly.
     */
    public static void streamUserJoinLog(CCStream stream) { report("stream_user_join", 200, "streamid", stream.getStreamId()); }

    public static void streamUserOfflineLog(CCStream stream) { report("stream_user_offline", 200, "streamid", stream.getStreamId()); }

    public static void pusherLog(int code, String chatUrl) { report("pusher", code, "url", chatUrl); }

    /**
     * et is the elapsed time in milliseconds: a joinTime set 1500 ms before now yields an et of
     * about 1500. appId is logged under the userid key and sessionId under roomid.
     */
    public static void joinLog(String appId, String sessionId, long joinTime) {
        report("join", 200, "userid", appId, "roomid", sessionId, "et", System.currentTimeMillis() - joinTime);
    }

    public static void joinFailLog(String appId, String sessionId, int errCode, String msg, long joinTime) {
        report("join", errCode, "userid", appId, "roomid", sessionId, "msg", msg, "et", System.currentTimeMillis() - joinTime);
    }

    public static void heartLog(long seq, String liveTime) { report("heartbeat", 200, "seq", seq, "livetime", liveTime); }

    public static void streamStartLiveLog(String roomId, String userId, int bitrate, long start) {
        report("start_live", 200, "roomid", roomId, "userid", userId, "bitrate", bitrate, "et", System.currentTimeMillis() - start);
    }

    public static void streamStartLiveFailLog(String roomId, String userId, int bitrate, int errCode, String msg, long start) {
        report("start_live", errCode, "roomid", roomId, "userid", userId, "bitrate", bitrate, "msg", msg,
                "et", System.currentTimeMillis() - start);
    }

    /**
     * Success and failure share this one method, so the caller's code is recorded exactly as
     * given.
     */
    public static void updateMicResult(String roomId, String userId, int aid, int code, String msg, long start) {
        report("update_mic", code, "roomid", roomId, "userid", userId, "aid", aid, "msg", msg, "et", System.currentTimeMillis() - start);
    }

    public static void teacherSwitchPlatform() { report("teacher_switch_platform", 200); }

    public static void studentSwitchPlatform() { report("student_switch_platform", 200); }
}
