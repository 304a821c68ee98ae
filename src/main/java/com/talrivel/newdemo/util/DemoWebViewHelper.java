/*
 * Applies a fixed set of WebSettings to a DemoSafeWebView and hides both of its scroll bars.
 */
package com.talrivel.newdemo.util;

import android.app.Activity;
import android.webkit.WebSettings;

import com.talrivel.newdemo.widget.DemoSafeWebView;

/**
 * 展示 HTML 内容的 WebView 设置：按屏宽排版、不缩放、文字不随系统放大
 */
public class DemoWebViewHelper {

    public static void initWebView(Activity activity, DemoSafeWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A wide viewport together with overview mode lays the page out at its viewport width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // A text zoom of 100 keeps font sizes fixed whatever the system font scale.
        settings.setTextZoom(100);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }
}
