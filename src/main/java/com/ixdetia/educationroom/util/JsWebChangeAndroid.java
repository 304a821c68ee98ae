/*
 * A singleton that draws an X5WebView's current frame into an ARGB bitmap and writes it as a JPEG
 * named with the current time. It returns the file, or null if the view has no size or the write
 * fails.
 */
package com.ixdetia.educationroom.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 白板截图：把网页当前画面存成 JPEG（应用的图片目录）
 */
public class JsWebChangeAndroid {
    private static final JsWebChangeAndroid instance = new JsWebChangeAndroid();

    public static JsWebChangeAndroid getInstance() {
        return instance;
    }

    /**
     * @param quality JPEG 质量，0..1
     * @return 图片文件，失败为 null
     */
    public File setWebTakeSnapshot(X5WebView webView, String quality) {
        // A view that has not been laid out has zero size, and createBitmap rejects that, so null
        // is returned before any bitmap is made.
        if (webView.getWidth() <= 0 || webView.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        File dir = webView.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The external pictures directory is null when shared storage is unavailable, so the
        // internal files directory is used instead.
        if (dir == null) dir = webView.getContext().getFilesDir();
        dir.mkdirs();
        File file = new File(dir, "board_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // quality is a fraction from 0 to 1 given as a string and is scaled to the 0 to 100
            // JPEG range, for example "0.8" gives 80. A non-numeric string throws
            // NumberFormatException, which the IOException catch does not handle.
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (Float.parseFloat(quality) * 100), out);
            return file;
        } catch (IOException e) {
            Log.e("JsWebChangeAndroid", "snapshot", e);
            return null;
        } finally {
            // Recycled in finally so the pixel buffer is freed whether the write succeeds or
            // fails.
            bitmap.recycle();
        }
    }
}
