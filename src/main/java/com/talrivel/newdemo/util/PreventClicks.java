/*
 * Throttles taps app-wide through one static timestamp shared by all callers; the method is
 * synchronized so two threads cannot both pass together.
 */
package com.talrivel.newdemo.util;

/**
 * 快速连点判断：距上次放行不足 1 秒返回 false，否则放行并返回 true
 */
public class PreventClicks {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
