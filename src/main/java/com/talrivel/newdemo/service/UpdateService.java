/*
 * Downloads an APK on a background thread, from the URL in the start intent's downloadUrl extra,
 * into update.apk in a cache directory. onStartCommand checks the extra, picks the target file and
 * starts a thread that runs download and then stops this start. download streams the HTTP body to
 * the file in 8 KB chunks. Failures are logged, and nothing here retries them.
 */
package com.talrivel.newdemo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包：从 "downloadUrl" 下载到缓存目录的 update.apk，完成后结束服务
 */
public class UpdateService extends Service {
    public static final String APK_NAME = "update.apk";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or extra ends this start at once and leaves the file untouched.
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // getExternalCacheDir can return null when shared storage is unavailable, so the internal
        // cache is the fallback; the fixed name means each download overwrites the last one.
        File target = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), APK_NAME);
        new Thread(() -> {
            try {
                download(url, target);
            } catch (IOException e) {
                Log.e("UpdateService", "download failed: " + url, e);
            }
            // Reached after both success and a logged failure, so the start is always released.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    private static void download(String url, File target) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // FileOutputStream truncates any earlier update.apk, and try-with-resources closes
            // both streams even when a write fails.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
