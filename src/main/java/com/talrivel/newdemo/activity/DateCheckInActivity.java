/*
 * Runs the check-in screen. The button asks the presenter to check in for today. The presenter
 * answers through showDataSuccess, which replaces the default hint with the server's message, or
 * through showDataError, which shows the error as a toast.
 */
package com.talrivel.newdemo.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.presenter.DateCheckInPresenter;

/**
 * 签到中心：点“签到”记下今天，显示服务端的连续签到提示
 */
public class DateCheckInActivity extends BaseActivity<DateCheckInPresenter, PublicEntity> {
    private TextView message;

    @Override
    public DateCheckInPresenter getPresenter() {
        return new DateCheckInPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_date_check_in;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("签到中心");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        message = findViewById(R.id.check_in_message);
        message.setText("每天签到，坚持学习");
        // The presenter is attached before the button listener is set, so a tap always has a view
        // to call back into.
        mPresenter.attachView(this, this);
        findViewById(R.id.check_in_button).setOnClickListener(v -> mPresenter.dateCheckIn());
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        // message is assigned in initData, so initData must have run before any result arrives.
        message.setText(data.getMessage());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void reloadActivity() {
    }
}
