/*
 * Shows one settlement record, the one whose id arrives as the SETTLEMENTID extra, formatted into
 * a single text from a string template. getPresenter stores the presenter it creates in a field
 * and initData uses that field, so initData needs getPresenter to have run first.
 */
package com.talrivel.newdemo.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.SettlementCenterContract;
import com.talrivel.newdemo.entity.SettlementListEntity;
import com.talrivel.newdemo.presenter.SettlementCenterPresenter;
import com.talrivel.newdemo.util.Constant;

/**
 * 一期结算的详情（extras 的 SETTLEMENTID）：金额、收款账户、状态、申请时间
 */
public class SettlementIntervalActivity extends BaseActivity<SettlementCenterPresenter, SettlementListEntity> implements SettlementCenterContract.View {
    private SettlementCenterPresenter settlementCenterPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_interval;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public SettlementCenterPresenter getPresenter() {
        return settlementCenterPresenter = new SettlementCenterPresenter(this);
    }

    @Override
    protected void initData() {
        settlementCenterPresenter.attachView(this, this);
        findViewById(R.id.settlement_interval_back).setOnClickListener(v -> finish());
        // A missing id is sent as -1.
        settlementCenterPresenter.querySettlementInfo(getIntent().getIntExtra(Constant.SETTLEMENTID, -1));
    }

    @Override
    public void showDataSuccess(SettlementListEntity entity) {
        // Only the first record of the returned list is shown, and an empty list makes get(0)
        // throw IndexOutOfBoundsException. The account label is WeChat for accountType 2 and
        // Alipay for every other value.
        SettlementListEntity.EntityBean.SettlementListBean item = entity.getEntity().getSettlementList().get(0);
        ((TextView) findViewById(R.id.settlement_interval_detail)).setText(getString(R.string.promo_settlement_detail, item.getPrice(),
                getString(item.getAccountType() == 2 ? R.string.promo_wechat : R.string.promo_alipay), item.getAccount(),
                item.getState(), item.getCreateTime()));
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void reloadActivity() {
    }
}
