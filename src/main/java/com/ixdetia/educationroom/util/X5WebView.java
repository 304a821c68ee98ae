/*
 * A Tencent X5 WebView for the classroom board. setWebViewSettings turns on JavaScript, DOM
 * storage and wide-viewport fitting, and should run before loadWebVew. loadWebVew builds the page
 * URL from RoomManager's base URL. setJavascriptInterface exposes an object named android whose
 * pageChange passes the page's JSON to a JsAndroidChangeInterface.
 */
package com.ixdetia.educationroom.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.RoomManager;
import com.tencent.smtt.sdk.WebView;

/**
 * 课堂白板网页（页面在课堂服务下的 board/index.html），网页经 window.android 回调原生
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void loadWebVew() {
        // RoomManager.setBaseUrl must run first. The path is appended as it is, so the base should
        // not end with a slash.
        loadUrl(RoomManager.getInstance().getBaseUrl() + "/board/index.html");
    }

    public void localReload() {
        reload();
    }

    @SuppressLint("JavascriptInterface")
    public void setJavascriptInterface(final JsAndroidChangeInterface jsInterface) {
        // Page scripts call window.android.pageChange(json). Only methods marked
        // @JavascriptInterface can be reached, and the string is passed unchanged to jsInterface
        // on the thread the bridge uses.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pageChange(String callbackContext) {
                jsInterface.onWebPageChange(callbackContext);
            }
        }, "android");
    }
}
