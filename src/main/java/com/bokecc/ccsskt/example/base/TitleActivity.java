/*
 * Base activity that shows a shared title-bar layout, binds views with ButterKnife, then writes
 * the activity title into the title view. Subclasses override the click hooks to react to the
 * title-bar buttons.
 */
package com.bokecc.ccsskt.example.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.ccsskt.example.R;

import butterknife.ButterKnife;

/**
 * 带标题栏的页面：返回、标题、右侧文字、右侧城市名，内容放在 mContent 中
 */
public class TitleActivity extends AppCompatActivity {
    Toolbar mTitleBar;
    ImageView mLeft;
    TextView mTitle;
    TextView mRight;
    TextView mCityItemName;
    FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_activity_layout);
        // Binding runs after setContentView so that ButterKnife can find views in the inflated
        // layout.
        ButterKnife.bind(this);
        mTitle.setText(getTitle());
    }

    /**
     * By default the left button closes the page; the two right-side hooks do nothing until a
     * subclass overrides them.
     */
    protected void onLeftClick() {
        finish();
    }

    protected void onRightClick() {
    }

    protected void onRightNameClick() {
    }
}
