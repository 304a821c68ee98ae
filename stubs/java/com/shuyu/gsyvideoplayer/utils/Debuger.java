/* Stand-in for GSYVideoPlayer's Debuger (not served by any registry): the player's debug log switch. */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void printfLog(String message) {
        if (enabled) Log.i("GSYVideoPlayer", message);
    }
}
