/*
 * Holds the app's version name as read from the package manager. It stays empty until name is
 * called, and is reset to empty if the package lookup fails.
 */
package com.bokecc.sdk.mobile.live.util.report;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * 应用的版本名，上报日志时记下
 */
class Versions {
    static String versionName = "";

    static void name(Application application) {
        try {
            versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }
}
