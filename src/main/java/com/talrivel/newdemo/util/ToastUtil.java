/*
 * Shows toasts through the application context, so callers need no Activity; Android requires a
 * Toast to be created on a thread with a Looper, normally the main thread.
 */
package com.talrivel.newdemo.util;

import android.widget.Toast;

import com.talrivel.newdemo.app.DemoApplication;

public class ToastUtil {

    public static void show(String msg, int duration) {
        Toast.makeText(DemoApplication.getAppContext(), msg, duration).show();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The resource id is resolved to text first; an unknown id throws Resources.NotFoundException.
     */
    public static void showShort(int resId) {
        showShort(DemoApplication.getAppContext().getString(resId));
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        showLong(DemoApplication.getAppContext().getString(resId));
    }
}
