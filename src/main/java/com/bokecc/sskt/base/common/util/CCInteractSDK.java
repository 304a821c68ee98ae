/*
 * Keeps one process-wide instance holding a context and a debug flag. LogUtil.i and
 * CollectCrashToFile read getInstance() and do nothing while it is null, so init must run before
 * they have any effect.
 */
package com.bokecc.sskt.base.common.util;

import android.app.Application;
import android.content.Context;

import com.bokecc.common.application.ApplicationData;

/**
 * 互动课堂 SDK 入口：应用启动时 init 一次，保存应用上下文与调试开关
 */
public class CCInteractSDK {
    private static volatile CCInteractSDK instance;
    private final Context context;
    private final boolean debug;

    private CCInteractSDK(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    public static synchronized void init(Context context, boolean isDebug) {
        // Uses the application context when there is one, so the singleton does not hold on to an
        // Activity, and falls back to the given context when getApplicationContext() returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = new CCInteractSDK(app, isDebug);
        if (app instanceof Application) {
            ApplicationData.getInstance().init((Application) app);
        }
    }

    /**
     * 未 init 时为 null
     */
    public static CCInteractSDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }
}
