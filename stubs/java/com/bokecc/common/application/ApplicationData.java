/* Stand-in for the CC live SDK's common ApplicationData (not served by any registry): only the
   members this project calls. Holds the application and the SDK log folder and file name. */
package com.bokecc.common.application;

import android.app.Application;

public class ApplicationData {
    private static final ApplicationData INSTANCE = new ApplicationData();
    public static String logPath = "";
    public static String fileName = "cclog";
    private Application application;

    public static ApplicationData getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        logPath = application.getFilesDir().getAbsolutePath() + "/cclog";
    }

    public Application getApplication() {
        return application;
    }
}
