/*
 * Opens the "url" intent extra in a JavaScript-enabled WebView inside the screen. The toolbar
 * shows the "title" extra, and when that is empty the page title fills it once a page finishes
 * loading. The back key steps back through page history first and leaves the screen only when
 * there is none.
 */
package com.talrivel.newdemo.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;

/**
 * 应用内浏览器：打开 "url"，标题取 "title"（没有时用网页标题）；返回键先退网页历史
 */
public class WebBrowserActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    /**
     * Subclasses can override this to load a different address; initData loads whatever it
     * returns.
     */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void initData() {
        TextView title = findViewById(R.id.toolbar_public_title);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_page_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A title supplied by the intent is kept and only an empty one is replaced, so
                // once set, later pages cannot overwrite it.
                if (TextUtils.isEmpty(title.getText()) && view.getTitle() != null) {
                    title.setText(view.getTitle());
                }
            }
        });
        webView.loadUrl(pageUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void reloadActivity() {
    }
}
