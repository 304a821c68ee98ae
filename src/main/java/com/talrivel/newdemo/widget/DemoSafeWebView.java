/*
 * Has only the Context constructor, so instances are created in code rather than inflated from
 * XML. All of the interface removal and the file-access setting happen once, at construction.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * 展示课程简介等 HTML 的 WebView：去掉系统自带的 JS 接口、不允许访问本地文件，高度变化时通知监听者
 */
public class DemoSafeWebView extends WebView {
    private OnHeightChangedListener onHeightChangedListener;

    public DemoSafeWebView(Context context) {
        super(context);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setAllowFileAccess(false);
    }

    public void setOnHeightChangedListener(OnHeightChangedListener onHeightChangedListener) {
        this.onHeightChangedListener = onHeightChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Changes to width alone are ignored. If the height goes from 800 to 1200, the listener
        // gets deltaY 400, oldY 800 and y 1200, with deltaX set to the width change (0 if the
        // width is unchanged).
        if (onHeightChangedListener != null && h != oldh) {
            onHeightChangedListener.onHeightChanged(w - oldw, h - oldh, oldh, h);
        }
    }

    public interface OnHeightChangedListener {
        void onHeightChanged(int deltaX, int deltaY, int oldY, int y);
    }
}
