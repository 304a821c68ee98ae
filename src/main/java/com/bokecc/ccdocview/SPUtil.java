/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed put and get
 * methods. Writes skip empty keys and are applied asynchronously, while reads with an empty key
 * throw. Each one-argument getter falls back to 0, false or an empty string.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.sskt.base.common.util.CCInteractSDK;

/**
 * SharedPreferences简单使用
 * SharedPreferences不是跨进程通信的，想做跨进程需要换成contentProvider
 * 存入完毕后立即更新请使用commit()方法
 */

public class SPUtil {

    /**
     * The holder class delays creation until the first getIntsance call, and the JVM runs that
     * initialization once.
     */
    private static final class SingletonHolder {
        private static final SPUtil instance = new SPUtil();
    }

    public static SPUtil getIntsance() {
        return SPUtil.SingletonHolder.instance;
    }

    private SharedPreferences mPreferences;

    private SPUtil() {
        Context context = CCInteractSDK.getInstance().getContext();
        // A null SDK context throws during class initialization: the first caller sees
        // ExceptionInInitializerError, and later callers see NoClassDefFoundError.
        if (context == null) throw new NullPointerException();
        mPreferences = context.getSharedPreferences(
                "com_bokecc_sskt_base_sp", Context.MODE_PRIVATE);
    }

    public void put(String key, int value) {
        if (TextUtils.isEmpty(key)) return;
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // failed disk write is not reported to the caller.
        edit.apply();
    }

    public void put(String key, long value) {
        if (TextUtils.isEmpty(key)) return;
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void put(String key, boolean value) {
        if (TextUtils.isEmpty(key)) return;
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        // Unlike put, an empty or null key throws here instead of being ignored.
        if (TextUtils.isEmpty(key)) throw new NullPointerException();
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        if (TextUtils.isEmpty(key)) throw new NullPointerException();
        return mPreferences.getLong(key, defValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        if (TextUtils.isEmpty(key)) throw new NullPointerException();
        // Reading a key stored as another type throws ClassCastException from SharedPreferences.
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) throw new NullPointerException();
        return mPreferences.getBoolean(key, defValue);
    }

}
