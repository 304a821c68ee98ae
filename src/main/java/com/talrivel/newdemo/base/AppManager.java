/*
 * Keeps one process-wide stack of live activities that screens push onto via addActivity. Any code
 * can then finish a single activity, every activity of a given class, or all of them. AppExit
 * builds on finishAllActivity and can also ask the system to kill the app's background processes.
 */
package com.talrivel.newdemo.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open screens, used to close one screen by class or all of them when the app exits.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Entries leave the stack only through finishActivity or finishAllActivity, so an activity
     * that finishes by other means stays listed.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish() for an activity already finishing, so a repeated call only removes
            // the entry.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity(Activity) removes from the stack, which
        // would otherwise break the iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    /**
     * 退出应用：关闭所有页面；不在后台保留时，让系统回收本应用的进程
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses(context.getPackageName());
        }
    }
}
