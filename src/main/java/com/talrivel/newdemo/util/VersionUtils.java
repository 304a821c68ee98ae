/*
 * Reads this app's version name and turns a dotted version name into one long, so two versions
 * compare with plain < and >.
 */
package com.talrivel.newdemo.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本号工具：取本机版本名，把 "1.2.3" 这样的版本名换成可比较大小的数
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 每段占三位：1.2.3 → 1002003；非数字的段按 0 算
     */
    public static long getVersionNum(String versionName) {
        long num = 0;
        String[] parts = versionName == null ? new String[0] : versionName.split("\\.");
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException ignored) {
                }
            }
            num = num * 1000 + part;
        }
        return num;
    }
}
