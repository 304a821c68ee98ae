/* Stand-in for the CC VOD SDK's DWStorageUtil (vendor SDK, not served by any registry): plain, only the
   member this project calls; it keeps the app's storage hook. */
package com.bokecc.sdk.mobile.util;

public class DWStorageUtil {
    private static DWSdkStorage dwSdkStorage;

    public static void setDWSdkStorage(DWSdkStorage storage) {
        dwSdkStorage = storage;
    }

    public static DWSdkStorage getDWSdkStorage() {
        return dwSdkStorage;
    }
}
