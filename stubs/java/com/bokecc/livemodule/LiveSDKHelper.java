/* Stand-in for the CC live module's LiveSDKHelper (vendor SDK, not served by any registry): plain,
   only the member this project calls; it keeps the application for the live screens. */
package com.bokecc.livemodule;

import android.app.Application;

public class LiveSDKHelper {
    private static Application application;

    public static void initSDK(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
