/*
 * Holds the module's log directory, educationroom_log under internal files. getLogDir returns null
 * until initLogUtil has run.
 */
package com.ixdetia.educationroom.util;

import android.content.Context;

import java.io.File;

/**
 * 课堂模块的日志目录，应用启动时初始化
 */
public class LogAarUtil {
    private static File logDir;

    public static void initLogUtil(Context context) {
        logDir = new File(context.getFilesDir(), "educationroom_log");
        logDir.mkdirs();
    }

    public static File getLogDir() {
        return logDir;
    }
}
