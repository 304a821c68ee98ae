/* Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry): only what this project
   calls. Holds the log level of the player engine (the ijk levels, 8 = silent). */
package com.shuyu.gsyvideoplayer;

import android.util.Log;

public class GSYVideoManager {
    private static final int SILENT = 8;
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private int logLevel = Log.INFO;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /** Logs an engine event (priority as in android.util.Log) unless the level keeps it out. */
    public void log(int priority, String message) {
        if (logLevel < SILENT && priority >= logLevel) Log.println(priority, "GSYVideoManager", message);
    }
}
