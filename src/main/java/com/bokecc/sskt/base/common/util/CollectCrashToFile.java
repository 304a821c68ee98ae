/*
 * Appends one line per call to a named file in the app's files directory, using the context held
 * by CCInteractSDK.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 把接口日志追加到应用私有目录下的文本文件
 */
public class CollectCrashToFile {
    private static final CollectCrashToFile INSTANCE = new CollectCrashToFile();

    public static CollectCrashToFile getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so concurrent calls do not interleave their lines; it returns without writing
     * while the SDK is uninitialized, and an IOException is logged rather than thrown.
     */
    public synchronized void writeTxtToFile(String fileName, String text) {
        CCInteractSDK sdk = CCInteractSDK.getInstance();
        if (sdk == null) return;
        Context context = sdk.getContext();
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
            w.write(text + "\n");
        } catch (IOException e) {
            LogUtil.e("CollectCrashToFile", e.getMessage());
        }
    }
}
