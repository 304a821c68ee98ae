/* Stand-in for the CC live SDK's common Tools (not served by any registry): only the members this
   project calls (logging, dates, screen size, strings, storage root). */
package com.bokecc.common.utils;

import android.app.Application;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.bokecc.common.application.ApplicationData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {
    private static final String TAG = "CCTools";

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void handleException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void handleException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static String getString(int resId) {
        Application app = ApplicationData.getInstance().getApplication();
        return app != null ? app.getString(resId) : String.valueOf(resId);
    }

    public static String getDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
