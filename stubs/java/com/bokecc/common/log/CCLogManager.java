/* Stand-in for the CC live SDK's CCLogManager (not served by any registry): only the members this
   project calls. Reports are appended as lines to ApplicationData.logPath/fileName_yyyyMMdd.xlog
   instead of being sent to CC's log service; reportLogInfo answers whether that file exists. */
package com.bokecc.common.log;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.utils.Tools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class CCLogManager {
    private static final CCLogManager INSTANCE = new CCLogManager();
    private final HashMap<String, Object> baseInfo = new HashMap<>();

    public static CCLogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String business, String appKey) {
        baseInfo.put("business", business);
        baseInfo.put("appver", appKey);
    }

    public synchronized void setBaseInfo(HashMap<String, Object> info) {
        baseInfo.putAll(info);
    }

    public synchronized void setBaseInfo(String appId, String userRole, String roomId, String userId, String userName, int platform, String areaCode) {
        baseInfo.put("appid", appId);
        baseInfo.put("role", userRole);
        baseInfo.put("roomid", roomId);
        baseInfo.put("userid", userId);
        baseInfo.put("username", userName);
        baseInfo.put("platform", platform);
        baseInfo.put("areacode", areaCode);
    }

    public synchronized void logReport(HashMap<String, Object> report) {
        if (ApplicationData.logPath.isEmpty()) return;
        HashMap<String, Object> line = new HashMap<>(baseInfo);
        line.putAll(report);
        File file = logFile();
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            Tools.handleException("CCLogManager", e);
        }
    }

    private static File logFile() {
        return new File(ApplicationData.logPath, ApplicationData.fileName + "_"
                + Tools.getDate(Tools.getCurrentTimeMillis(), "yyyyMMdd") + ".xlog");
    }

    public void reportLogInfo(File file, String fileName, CCLogRequestCallback<String> callback) {
        if (callback == null) return;
        if (file != null && file.exists()) {
            callback.onSuccess(fileName);
        } else {
            callback.onFailure(404, "no log file");
        }
    }
}
