/*
 * Shows one of two fixed texts, the user service agreement or the privacy policy, choosing title
 * and body from the same "isPrivacy" flag so the two always match.
 */
package com.talrivel.newdemo.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;

/**
 * 用户服务协议；带 "isPrivacy" = true 时为隐私政策
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        // Defaults to false, so a caller that passes no flag gets the service agreement.
        boolean isPrivacy = getIntent().getBooleanExtra("isPrivacy", false);
        findViewById(R.id.protocol_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.protocol_title)).setText(isPrivacy ? R.string.account_privacy_title : R.string.account_protocol_title);
        ((TextView) findViewById(R.id.protocol_content)).setText(isPrivacy ? R.string.account_privacy_content : R.string.account_protocol_content);
    }

    @Override
    protected void reloadActivity() {
    }
}
