/*
 * Opens the URL from the WEB_URL extra. RESULT_OK is set before base setup runs, so the page
 * returns it however it is closed.
 */
package com.talrivel.newdemo.activity;

/**
 * 咨询、在线回放等网页：打开 "WEB_URL"；关闭时回给调用方 RESULT_OK
 */
public class AdvisoryActivity extends WebBrowserActivity {

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("WEB_URL");
    }

    @Override
    protected void initData() {
        setResult(RESULT_OK);
        super.initData();
    }
}
