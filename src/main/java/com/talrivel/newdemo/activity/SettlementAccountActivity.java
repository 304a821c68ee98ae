/*
 * Shows an agent's available income and submits a settlement request for the account passed in the
 * intent. initView reads the agent and account extras and picks which payout row to show. initData
 * then asks the presenter for the income, and showDataSuccess stores and displays it. The confirm
 * button submits the settlement, and showSettlementDataSuccess opens a popup. The popup's
 * acknowledge callback, onKnowClick, moves on to the settlement center and closes this flow. The
 * presenter field is set only in getPresenter, so the base class must call that before initView.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.AppManager;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.SettlementAccountContract;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.entity.SettlementIncomeEntity;
import com.talrivel.newdemo.presenter.SettlementAccountPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.widget.SettlementAccountPop;

/**
 * 提交结算申请界面
 */
public class SettlementAccountActivity extends BaseActivity<SettlementAccountPresenter, BaseBean<Double>> implements SettlementAccountContract.View, SettlementAccountPop.OnKnowClickListener {


    @BindView(R.id.wechat_account_name)
    TextView wechatAccountName;
    @BindView(R.id.wechat_way)
    RelativeLayout wechatWay;
    @BindView(R.id.alipay_account_name)
    TextView alipayAccountName;
    @BindView(R.id.alipay_way)
    RelativeLayout alipayWay;
    @BindView(R.id.settlement_price)
    TextView settlementPrice;
    /**
     * Assigned only by getPresenter; initView, initData, reloadActivity and the confirm click all
     * use it.
     */
    private SettlementAccountPresenter settlementAccountPresenter;
    /**
     * Falls back to -1 when the intent has no agent id, and is then sent to the presenter as the
     * string "-1".
     */
    private int agentId;
    private int accountId;
    private String account;
    private int accountType;
    /**
     * Holds the last income received in showDataSuccess; it is not sent with the settlement
     * request.
     */
    private double price;
    private SettlementAccountPop settlementAccountPop;
    private int startCycleNum;
    private int endCycleNum;


    @Override
    protected View injectTarget() {
        // The base class gets this container as the view whose state it manages.
        return findViewById(R.id.settlement_state_view);
    }

    @Override
    protected void reloadActivity() {
        // Repeats the same income query initData makes, so a reload redraws the amount from fresh
        // data.
        settlementAccountPresenter.countAvailableIncome(String.valueOf(agentId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_account;
    }

    @Override
    public SettlementAccountPresenter getPresenter() {
        // Assigns and returns in one step, which is how the field gets its value.
        return settlementAccountPresenter = new SettlementAccountPresenter(this);
    }

    @Override
    protected void initView() {
        // Attaches this view before any presenter call; initData's query depends on it.
        settlementAccountPresenter.attachView(this, this);
        agentId = getIntent().getIntExtra(Constant.AGENTID, -1);

        accountId = getIntent().getIntExtra(Constant.ACCOUNT_ID, -1);
        account = getIntent().getStringExtra(Constant.ACCOUNT_OTHER);
        accountType = getIntent().getIntExtra(Constant.ACCOUNT_TYPE, -1);

        // Type 2 shows only the WeChat row and type 1 only the Alipay row; any other value,
        // including the -1 default, leaves both rows as the layout defines them.
        if(accountType == 2) {

            wechatWay.setVisibility(View.VISIBLE);
            alipayWay.setVisibility(View.GONE);
            wechatAccountName.setText(account);

        }else if(accountType == 1) {
            wechatWay.setVisibility(View.GONE);
            alipayWay.setVisibility(View.VISIBLE);
            alipayAccountName.setText(account);
        }

        // Created once here and reused; the listener must be set before the popup can report a
        // click.
        settlementAccountPop = new SettlementAccountPop(this);
        settlementAccountPop.setOnOnKnowClickListener(this);
    }

    @Override
    protected void initData() {
        settlementAccountPresenter.countAvailableIncome(String.valueOf(agentId));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(BaseBean<Double> beanBaseBean) {

        // The entity is a boxed Double and is unboxed here; for example 12.5 is shown as "12.5"
        // and 100 as "100.0".
        price = beanBaseBean.getEntity();
        settlementPrice.setText(String.valueOf(price));
    }

    @Override
    public void showDataError(String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.settlement_result_back, R.id.settlement_conform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settlement_result_back:
                finish();
                break;
            case R.id.settlement_conform:

                // Passes the fixed argument 2; no account or amount fields from this screen are
                // sent.
                settlementAccountPresenter.settlementIncomeInfo(2);
                break;
        }
    }

    @Override
    public void onKnowClick() {
        // Only the agent id is passed on, so the settlement center can list that agent's
        // settlements.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.AGENTID, agentId);
        startActivity(SettlementCenterActivity.class, bundle);
        // Closes the earlier PreSettlementAccountActivity from the app stack and then this screen,
        // so Back from the settlement center does not return to the application flow.
        AppManager.getAppManager().finishActivity(PreSettlementAccountActivity.class);
        finish();
    }

    @Override
    public void showSettlementDataSuccess(SettlementIncomeEntity settlementIncomeEntity) {
        // The returned entity is not read; success only shows the popup.
        settlementAccountPop.showPopupWindow();
    }
}
