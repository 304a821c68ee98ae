/*
 * Reads the display metrics and the system brightness setting for the player, and converts dp and
 * milliseconds for it.
 */
package com.talrivel.newdemo.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Player helpers: screen size, dp to px, the system brightness (0..100) and time text.
 */
public class MultiUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest value: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 系统亮度换算为 0..100 */
    public static int getSystemBrightness(Context context) {
        int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // Integer math on the 0–255 setting: 128 * 100 / 255 = 50, and the 255 fallback for a
        // missing setting gives 100.
        return brightness * 100 / 255;
    }

    public static String millsecondsToMinuteSecondStr(long ms) {
        return StringUtils.millsecondsToMinuteSecondStr(ms);
    }
}
