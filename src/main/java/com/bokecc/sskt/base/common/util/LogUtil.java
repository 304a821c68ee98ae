/*
 * Sends SDK logs to android.util.Log; error lines always print, info lines only when the SDK was
 * initialized with debug on.
 */
package com.bokecc.sskt.base.common.util;

import android.util.Log;

/**
 * SDK 日志：info 只在 CCInteractSDK 以调试模式初始化时输出
 */
public class LogUtil {
    public static void i(String tag, String msg) {
        CCInteractSDK sdk = CCInteractSDK.getInstance();
        if (sdk != null && sdk.isDebug()) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        // String.valueOf prints a null message as "null".
        Log.e(tag, String.valueOf(msg));
    }
}
