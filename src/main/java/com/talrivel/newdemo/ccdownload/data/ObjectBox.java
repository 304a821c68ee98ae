/*
 * Keeps one BoxStore in a static field; init has to run before get, which returns null until then.
 */
package com.talrivel.newdemo.ccdownload.data;

import android.content.Context;

import io.objectbox.BoxStore;

/**
 * 下载记录的 ObjectBox 数据库，应用启动时建立一次
 */
public class ObjectBox {
    private static BoxStore boxStore;

    public static void init(Context context) {
        // Passing the application context keeps the store from holding on to an activity.
        boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
    }

    public static BoxStore get() {
        return boxStore;
    }
}
