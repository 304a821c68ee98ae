/*
 * Reads and writes typed values in a single private SharedPreferences file, opened by name on
 * every call. Writes use apply, so a new value is readable at once while it is saved to disk in
 * the background.
 */
package com.talrivel.newdemo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. getInt without a default answers Constant.USERDEFAULTID,
 * getString without a default answers null.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "newdemo";

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A stored -1 and a missing key both return -1, so this overload cannot tell them apart.
        return getInt(context, key, Constant.USERDEFAULTID);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Unlike the other types, long has no overload without a default.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
