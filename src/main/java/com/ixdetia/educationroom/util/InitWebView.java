/*
 * A singleton whose initView builds one WebView and destroys it straight away. The WebView itself
 * is discarded; only the work done while creating it matters.
 */
package com.ixdetia.educationroom.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * 启动时先建一次 WebView，让内核提前加载，进课堂时网页打开更快
 */
public class InitWebView {
    private static final InitWebView instance = new InitWebView();

    private InitWebView() {
    }

    public static InitWebView getInstance() {
        return instance;
    }

    public void initView(Context context) {
        new WebView(context).destroy();
    }
}
