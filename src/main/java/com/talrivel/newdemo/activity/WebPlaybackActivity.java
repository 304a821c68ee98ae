/*
 * Plays a web page given by the "WEB_URL" extra and measures how long the screen was in the
 * foreground. Each resume stamps a start time and each pause adds the elapsed whole seconds to a
 * running total. Leaving by the toolbar or the back key returns that total plus the open interval
 * as the "time" result.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;

/**
 * 网页回放：打开 WEB_URL，返回时带回在本页观看的秒数 "time"
 */
public class WebPlaybackActivity extends BaseActivity {
    private WebView webView;
    /**
     * Elapsed-realtime stamp in milliseconds from the latest onResume. This clock keeps counting
     * during sleep and ignores wall-clock changes.
     */
    private long resumedAt;
    private int watchedSeconds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_playback;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.toolbar_public_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> back());
        webView = findViewById(R.id.web_playback_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // Each interval is truncated on its own: 2.7 s and then 1.5 s add 2 and then 1, for a
        // total of 3.
        watchedSeconds += (int) ((SystemClock.elapsedRealtime() - resumedAt) / 1000);
        webView.onPause();
        super.onPause();
    }

    private void back() {
        Intent intent = new Intent();
        // The open interval is added here because finish runs onPause only after the result has
        // already been set.
        intent.putExtra("time", watchedSeconds + (int) ((SystemClock.elapsedRealtime() - resumedAt) / 1000));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always leaves through back(), never through page history, so a result is
        // always set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
