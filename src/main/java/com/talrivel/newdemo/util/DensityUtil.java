/*
 * Derives player and banner sizes from the display metrics. The video sizes use the long or the
 * short screen side, so they give the same numbers in either orientation.
 */
package com.talrivel.newdemo.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the player and banner areas.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 全屏时视频区域的宽（屏幕的长边） */
    public static int getScreenVideoWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** 竖屏视频区域的高：屏幕短边的 9/16 */
    public static double getVideoHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On a 1080×1920 screen: 1080 * 9 / 16.0 = 607.5 pixels.
        return Math.min(dm.widthPixels, dm.heightPixels) * 9 / 16.0;
    }

    /** 首页轮播图的高：屏宽的 2/5 */
    public static double getBannerHeight(Context context) {
        // On the same screen: 1080 * 2 / 5.0 = 432.0 pixels.
        return getScreenWidth(context) * 2 / 5.0;
    }
}
