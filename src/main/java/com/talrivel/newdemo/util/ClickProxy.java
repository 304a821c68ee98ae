/*
 * Per-instance click filter whose only state is the time of the last accepted click.
 */
package com.talrivel.newdemo.util;

import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 1 秒的点击被丢弃，其余交给 onIClick
 */
public abstract class ClickProxy implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The interval is measured from the last accepted click, so clicks at t, t+600 and t+1000
        // ms pass, drop and pass. lastClick starts at 0, so the first click always passes.
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onIClick(v);
        }
    }

    protected abstract void onIClick(View v);
}
