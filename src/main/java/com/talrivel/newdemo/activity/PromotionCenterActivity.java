/*
 * Builds the promotion center menu, wiring each row to a click handler that opens another page;
 * nothing is loaded or refreshed here, so reloadActivity is left empty.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.view.View;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

/**
 * 推广中心：申请成为推广员、推广规则（extras 的 "explain"）、二级代理人、结算
 */
public class PromotionCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_center;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        // Read once when initData runs and captured by the subordinate lambda, so a user id
        // changed later in preferences is not seen until the page is rebuilt.
        int agentId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        findViewById(R.id.promotion_center_back).setOnClickListener(v -> finish());
        findViewById(R.id.promotion_center_apply).setOnClickListener(v -> startActivity(PrePromotionCenterActivity.class));
        findViewById(R.id.promotion_center_rule).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Forwards this page's own "explain" extra unchanged; when the caller gave none, the
            // bundle holds null under that key.
            bundle.putString("explain", getIntent().getStringExtra("explain"));
            startActivity(RuleActivity.class, bundle);
        });
        findViewById(R.id.promotion_center_subordinate).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.AGENTID, agentId);
            startActivity(SubordinatePromoterActivity.class, bundle);
        });
        findViewById(R.id.promotion_center_settlement).setOnClickListener(v -> startActivity(PreSettlementAccountActivity.class));
    }

    @Override
    protected void reloadActivity() {
    }
}
