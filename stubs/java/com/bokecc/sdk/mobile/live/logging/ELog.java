/* Stand-in for the CC live SDK's ELog (not served by any registry): only the member this project calls. */
package com.bokecc.sdk.mobile.live.logging;

import android.util.Log;

public class ELog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
