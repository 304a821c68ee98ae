/*
 * Collects login, connection, heartbeat and playback events and hands each to CCLogManager as a
 * key-value map. One shared instance keeps the room, app and user ids, scene type, start times and
 * retry count, and every report starts from buildBaseMap. Login, join, heartbeat and play reports
 * are posted to a handler on the main thread. Heartbeat and play reports then resolve the CDN host
 * on a single worker thread and return to the handler by message before being logged. reportPusher
 * logs at once on the caller's thread.
 */
package com.bokecc.sdk.mobile.live.util.report;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.sdk.mobile.live.logging.ELog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ReportLogUtils {
    private final String TAG = ReportLogUtils.class.getSimpleName();
    private String userId, roomId;
    private String appId;
    private String appKey;
    /**
     * Set by startLogin and read by reportJoin to compute et; reportJoin sets it back to 0 after
     * each join report.
     */
    private long loginStartTime;
    /**
     * Set by startConnect; reportPusher sends the time elapsed since it as et.
     */
    private long connectStartTime;
    /**
     * Counts reportPusher calls with code 402 or 400; destroy resets it to 0.
     */
    private int retryCount;
    private int sceneType;

    /**
     * Values for the "code" field. reportJoin sends 200, 403 or 400, and reportPusher treats 402
     * and 400 as reconnect attempts.
     */
    public interface Code {
        int SUCCESS = 200;
        int PASSWORD_ERROR = 403; // 账号密码错误
        int FAIL = 400; // 加入房间信息获取失败

        int SOCKET_RECONNECT_FAIL = 402;
        int SOCKET_DISCONNECTL = 404;
        int SOCKET_FIVE_FAIL = 405;
    }

    public interface Type {
        int LIVE = 0;
        int REPLAY = 1;
    }

    public interface PlayType {
        int AUDIO = 0;
        int VIDEO = 1;
    }

    public interface Event {
        String HEARTBEAT = "heartbeat";
        String JOIN = "join";
        String PLAY = "play";
        String PUSHER = "pusher";
        String PAGE = "page";
    }

    private static ReportLogUtils instance;

    private ReportLogUtils() {
    }

    /**
     * Creates the single instance on first call; all report state lives on this object, so every
     * caller shares it.
     */
    public static ReportLogUtils getInstance() {
        if (instance == null) {
            instance = new ReportLogUtils();
        }
        return instance;
    }

    /**
     * Clears the room, user and app ids and the retry count; appKey, sceneType and both start
     * times keep their values.
     */
    public void destroy() {
        roomId = null;
        userId = null;
        appId = null;
        retryCount = 0;
    }

    /**
     * Runs on the main looper. Messages with what 1 and 3 come from getIp for heartbeat and play
     * reports and carry the finished map in obj, which is then logged. What 2 is handled but logs
     * nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 直播心跳日志
                    CCLogManager.getInstance().logReport((HashMap<String, Object>) msg.obj);
                    break;
                case 2: //回放心跳日志
                    break;
                case 3: //直播播放
                    CCLogManager.getInstance().logReport((HashMap<String, Object>) msg.obj);
                    break;
            }
        }
    };

    //用来标记日志时是否上报操作，默认是true
    public boolean isReport = true;

    /**
     * Stores the app key, then initialises Versions, ApplicationData and CCLogManager with the
     * application, passing CCLogManager the same business value that buildBaseMap puts in every
     * map.
     */
    public void init(String appKey, Application application) {
        this.appKey = appKey;
        Versions.name(application);
        ApplicationData.getInstance().init(application);
        CCLogManager.getInstance().init("2001", this.appKey);
    }

    public void startLogin() {
        loginStartTime = System.currentTimeMillis();
    }

    /**
     * Stores room, app id and scene type and pushes a fresh base map to CCLogManager; userId here
     * is whatever an earlier login left, or null.
     */
    public void setBaseData(String roomId, String appId, int sceneType) {
        this.roomId = roomId;
        this.appId = appId;
        this.sceneType = sceneType;
        CCLogManager.getInstance().setBaseInfo(buildBaseMap());
    }

    /**
     * Builds a new map on each call with business, userid and appid, so each report adds its own
     * keys without affecting other reports.
     */
    private HashMap<String, Object> buildBaseMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("business", "2001");
        map.put("userid", userId);
        map.put("appid", appId);
        return map;
    }

    /**
     * Parses the login response on the main thread. It reads success and msg; on success it also
     * takes datas.viewer.id into userId and refreshes the base info so later logs carry that id. A
     * failure whose msg equals the fixed password text reports 403, any other failure reports 400,
     * and success reports 200. A parse error thrown before the report step is logged through ELog
     * instead.
     */
    public void reportLogin(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(result)) {
                        getInstance().reportJoin(Code.FAIL, "result is null");
                    }
                    JSONObject resultObject = new JSONObject(result);
                    boolean success = resultObject.getBoolean("success");
                    String msg = resultObject.getString("msg");
                    if (success) {
                        userId = new JSONObject(result).getJSONObject("datas").getJSONObject("viewer").getString("id");
                    }
                    CCLogManager.getInstance().setBaseInfo(buildBaseMap()); // 设置基础参数
                    if (!success) {
                        // An exact string match; any other failure text falls through to FAIL.
                        if (msg.equals("密码错误")) {
                            getInstance().reportJoin(Code.PASSWORD_ERROR, msg);
                        } else {
                            getInstance().reportJoin(Code.FAIL, msg);
                        }
                    } else {
                        getInstance().reportJoin(Code.SUCCESS, "");
                    }
                } catch (Exception e) {
                    ELog.e(TAG, String.format("reportLogin Exception:%s", e.toString()));
                }
            }
        });
    }


    /**
     * Reports a failed join with the given message after a post to the main thread.
     */
    public void reportLoginError(final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getInstance().reportJoin(Code.FAIL, errorMsg);
            }
        });
    }

    /**
     * Posts once more to the main thread, so the join report runs on a later loop pass than the
     * caller's post. et is milliseconds since the last startLogin: startLogin at 1000 and a report
     * at 3500 give 2500. loginStartTime is then set to 0, and nothing is posted when isReport is
     * false.
     */
    private void reportJoin(final int code, final String errorMsg) {
        if (isReport) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = buildBaseMap();
                    map.put("event", Event.JOIN);
                    map.put("code", code);
                    map.put("roomid", roomId);
                    map.put("et", System.currentTimeMillis() - loginStartTime);
                    map.put("scene_type", sceneType);
                    map.put("data", buildDataJson(errorMsg));
                    CCLogManager.getInstance().logReport(map);
                    loginStartTime = 0L;
                }
            });
        }
    }


    public void startConnect() {
        connectStartTime = System.currentTimeMillis();
    }

    public void retryConnect() {
        retryCount++;
    }

    /**
     * Returns JSON text with "time" set to now and "data" set to errorMsg only when errorMsg is
     * non-empty; for null or empty input only time appears. Returns null if building fails.
     */
    private String buildDataJson(String errorMsg) {
        try {
            JSONObject dataJson = new JSONObject();
            if (!TextUtils.isEmpty(errorMsg)) {
                dataJson.put("data", errorMsg);
            }
            dataJson.put("time", System.currentTimeMillis());
            return dataJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Codes 402 and 400 reset connectStartTime to now and add one to retryCount, even when
     * isReport is false. For those codes et is close to 0, and two 402s followed by a 200 report
     * retry 2 with the 200. For other codes et is the time since the last startConnect. roomId
     * goes out as both roomid and liveid.
     */
    public void reportPusher(final int code, final String result) {
        if (code == Code.SOCKET_RECONNECT_FAIL || code == Code.FAIL) {
            startConnect();
            retryConnect();
        }
        if (isReport) {
            HashMap<String, Object> map = buildBaseMap();
            map.put("event", Event.PUSHER);
            map.put("code", code);
            map.put("retry", retryCount);
            map.put("data", buildDataJson(result));
            map.put("et", (System.currentTimeMillis() - connectStartTime));
            map.put("roomid", roomId);
            map.put("liveid", roomId);
            map.put("scene_type", sceneType);
            CCLogManager.getInstance().logReport(map);
        }
    }

    /**
     * Builds a heartbeat map on the main thread with code 200 and a fixed heartinter of 60. getIp
     * then adds the resolved node addresses and logs the map through handler message 1.
     */
    public void reportHeartbeat(final String serverIp, final long blockduration, final long blocktimes, final int num, final int playerstatus, final long livestarttime, final String result) {
        if (isReport) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = buildBaseMap();
                    map.put("event", Event.HEARTBEAT);
                    map.put("code", Code.SUCCESS);
                    map.put("roomid", roomId);
                    map.put("liveid", roomId);
                    map.put("cdn", serverIp);
                    map.put("heartinter", 60);
                    map.put("blockduration", blockduration);
                    map.put("blocktimes", blocktimes);
                    map.put("num", num);
                    map.put("playerstatus", playerstatus);
                    map.put("livestarttime", livestarttime);
                    map.put("scene_type", sceneType);
                    map.put("data", buildDataJson(result));
                    getIp(serverIp, map, 1);
                }
            });
        }
    }


    /**
     * Follows the same flow as reportHeartbeat but with the play event and the caller's code,
     * retry and et; it is logged through handler message 3.
     */
    public void reportStartPlay(final int code, final String serverIp, final int retry, final long et, final String data) {
        if (isReport) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = buildBaseMap();
                    map.put("event", Event.PLAY);
                    map.put("code", code);
                    map.put("cdn", serverIp);
                    map.put("retry", retry);
                    map.put("et", et);
                    map.put("roomid", roomId);
                    map.put("liveid", roomId);
                    map.put("data", buildDataJson(data));
                    map.put("scene_type", sceneType);
                    getIp(serverIp, map, 3);
                }
            });
        }
    }

    /**
     * Resolves url on the executor thread, since name lookup blocks. Addresses are joined by
     * commas, so two results give "a1,a2". An unknown host leaves the array empty and nodeip
     * becomes "". The map is then sent to the handler with the given what; what values other than
     * 1 and 3 log nothing.
     */
    public void getIp(String url, HashMap<String, Object> map, int what) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                InetAddress[] addresses = new InetAddress[0];
                try {
                    addresses = InetAddress.getAllByName(url);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                StringBuffer hostAddressBuffer = new StringBuffer();
                for (int i = 0; i < addresses.length; i++) {
                    if (i != 0) {
                        hostAddressBuffer.append(",");
                    }
                    hostAddressBuffer.append(addresses[i].getHostAddress());
                }
                String ips = hostAddressBuffer.toString();
                Message msg = handler.obtainMessage(what);
                map.put("nodeip", ips);
                msg.obj = map;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * One worker thread, so host lookups run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

}
