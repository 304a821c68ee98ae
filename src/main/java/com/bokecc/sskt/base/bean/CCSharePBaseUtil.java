/*
 * Process-wide wrapper over one private SharedPreferences file. setCCSharePBaseUtil must run first
 * with a Context; until then reads return empty strings and writes are dropped.
 */
package com.bokecc.sskt.base.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences，未设置的值读作 ""
 */
public class CCSharePBaseUtil {
    private static final CCSharePBaseUtil INSTANCE = new CCSharePBaseUtil();
    private SharedPreferences sp;

    public static CCSharePBaseUtil getInstance() { return INSTANCE; }

    public void setCCSharePBaseUtil(Context context) {
        sp = context.getSharedPreferences("com_bokecc_sskt_base_sp", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp == null ? "" : sp.getString(key, "");
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // already sees the new value.
        if (sp != null) sp.edit().putString(key, value).apply();
    }
}
