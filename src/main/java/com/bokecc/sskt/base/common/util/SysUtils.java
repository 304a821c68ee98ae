/*
 * Device and app queries: a one-line device description, whether record-audio permission is
 * granted, and the app version name, or "" when the package lookup fails.
 */
package com.bokecc.sskt.base.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SysUtils {
    public static String getSystemInfo() {
        // Joins manufacturer, model, the word Android and the release string with single spaces.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static boolean checkAudioPermission(Context context) {
        // checkCallingOrSelfPermission also counts an IPC caller that holds the permission, not
        // only this app.
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
