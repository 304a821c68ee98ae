/*
 * Shows a class's name and picture, both taken from the launching intent's extras, under a fixed
 * title whose back button finishes the activity.
 */
package com.talrivel.newdemo.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.util.Constant;

/**
 * 班级详情：班级名与头像（CLASS_NAME、USER_HEAD_URL）
 */
public class ClassDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_details;
    }

    @Override
    protected View injectTarget() {
        // Returns null, so the base class is given no view for this hook.
        return null;
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which setText shows as empty text.
        String className = getIntent().getStringExtra(Constant.CLASS_NAME);
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("班级详情");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.class_details_name)).setText(className);
        // circleCropTransform makes Glide crop the loaded picture into a circle before it is
        // shown.
        Glide.with(this).load(getIntent().getStringExtra(Constant.USER_HEAD_URL)).apply(RequestOptions.circleCropTransform())
                .into((ImageView) findViewById(R.id.class_details_image));
    }

    /**
     * Left empty: everything on this screen comes from the intent, so there is nothing to load
     * again.
     */
    @Override
    protected void reloadActivity() {
    }
}
