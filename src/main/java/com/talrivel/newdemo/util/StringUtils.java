package com.talrivel.newdemo.util;

import java.util.Locale;

/**
 * Time text of the player.
 */
public class StringUtils {

    /** 毫秒转 "分:秒"，如 65000 → "01:05" */
    public static String millsecondsToMinuteSecondStr(long ms) {
        // Negative input shows "00:00". Minutes do not wrap into hours: 3725000 gives "62:05".
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
