/*
 * Static helpers that return the display width and height in pixels, read from the activity's
 * current resources.
 */
package com.ixdetia.educationroom.util;

import android.app.Activity;

/**
 * 窗口（屏幕）宽高，像素
 */
public class BaseTools {

    public static int getWindowsWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
