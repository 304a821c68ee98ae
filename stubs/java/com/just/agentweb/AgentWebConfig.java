/* Stand-in for AgentWeb's AgentWebConfig (not served by any registry): cookies and cache of the
   platform WebView. Only the members this project calls. */
package com.just.agentweb;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;

import java.io.File;

public class AgentWebConfig {

    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        if (Build.VERSION.SDK_INT >= 21) cookieManager.flush();
    }

    /** Deletes the WebView's disk cache (its folders under the app's cache directory). */
    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "WebView"));
        delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
