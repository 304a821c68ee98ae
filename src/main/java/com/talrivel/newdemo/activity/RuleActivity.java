/*
 * Shows a rules page: initData sets a fixed title and renders the "explain" string from the intent
 * extras as rich text into explainTv, and the back button finishes the activity. The remaining
 * contract callbacks are empty.
 */
package com.talrivel.newdemo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

/**
 * @Description: 规则页面
 */
public class RuleActivity extends BaseActivity {

    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.explain_tv)
    TextView explainTv;

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rule;
    }

    @Override
    protected void initData() {
        toolbarPublicTitle.setText("规则说明");
        // getExtras must be non-null, so any caller has to start this screen with a bundle that
        // contains "explain".
        RichText.from(getIntent().getExtras().getString("explain")).into(explainTv);
    }


    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();
    }
}
