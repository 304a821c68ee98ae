/*
 * Shows the about screen: a back control that closes it, and a version line built from a string
 * resource filled with the version name read through VersionUtils.
 */
package com.talrivel.newdemo.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.util.VersionUtils;

/**
 * 关于我们：应用名称和当前版本
 */
public class SysAboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_about;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        // The version text is the account_about_version format, with the version name as its only
        // argument.
        findViewById(R.id.sys_about_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.sys_about_version)).setText(getString(R.string.account_about_version, VersionUtils.getVersionName(this)));
    }

    @Override
    protected void reloadActivity() {
    }
}
