/* Stand-in for the CC VOD SDK's VodDownloadManager (vendor SDK, not served by any registry): plain,
   only the members this project calls; it keeps the account and download folder, downloads nothing. */
package com.bokecc.sdk.mobile.download;

import android.content.Context;

public class VodDownloadManager {
    private static final VodDownloadManager instance = new VodDownloadManager();
    private Context context;
    private String userId;
    private String apiKey;
    private String downloadPath;

    public static VodDownloadManager getInstance() {
        return instance;
    }

    public void init(Context context, String userId, String apiKey, String downloadPath) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.apiKey = apiKey;
        this.downloadPath = downloadPath;
    }
}
