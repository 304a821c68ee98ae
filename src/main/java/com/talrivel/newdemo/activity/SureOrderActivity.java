/*
 * Pays an order created on the previous page. The pay button calls goToPay with this activity, the
 * order number and the pay type; showPayResult hands the returned SDK result to paySuccess, and
 * showPaySuccess opens the success page only when the returned status is "PAID".
 */
package com.talrivel.newdemo.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.SubmitOrderContract;
import com.talrivel.newdemo.entity.GoToPayEntity;
import com.talrivel.newdemo.entity.PaySuccessEntity;
import com.talrivel.newdemo.entity.SubmitOrderEntity;
import com.talrivel.newdemo.presenter.SubmitOrderPresenter;
import com.talrivel.newdemo.util.Constant;

/**
 * 支付订单：显示订单号、金额、支付方式；“立即支付”经后台（余额）或支付 SDK 付款，
 * 后台确认已支付才到 PaySuccessActivity（带上本页收到的全部参数），否则留在本页
 */
public class SureOrderActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View {
    /**
     * Both are read from the intent in initData and used by the pay button.
     */
    private String orderNo;
    private String payType;

    @Override
    public SubmitOrderPresenter getPresenter() {
        return new SubmitOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        findViewById(R.id.sure_order_back).setOnClickListener(v -> finish());
        // The listener reads orderNo and payType when tapped, so it sees the values initData sets.
        findViewById(R.id.sure_order_pay).setOnClickListener(v -> mPresenter.goToPay(this, orderNo, payType));
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        // The price shows 0 when its extra is missing; the pay type label is WeChat or account for
        // their constants and the Alipay text for any other value, including none.
        payType = getIntent().getStringExtra(Constant.PAY_TYPE);
        ((TextView) findViewById(R.id.sure_order_num)).setText(orderNo);
        ((TextView) findViewById(R.id.sure_order_price)).setText(getString(R.string.order_price, getIntent().getDoubleExtra(Constant.ORDER_PRICE_KEY, 0)));
        ((TextView) findViewById(R.id.sure_order_pay_type)).setText(Constant.WEIXIN_TYPE.equals(payType) ? R.string.pay_wechat
                : Constant.ACCOUNT_TYPE.equals(payType) ? R.string.pay_account_way : R.string.pay_alipay);
    }

    @Override
    public void showPayResult(GoToPayEntity entity) {
        mPresenter.paySuccess(orderNo, entity.getSdkResult());
    }

    @Override
    public void showPaySuccess(PaySuccessEntity entity) {
        // Any status other than "PAID" keeps the page open with a toast, so the user can tap pay
        // again.
        if ("PAID".equals(entity.getEntity().getStatus())) {
            startActivity(PaySuccessActivity.class, getIntent().getExtras());
            finish();
        } else {
            showShortToast(getString(R.string.pay_not_done));
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
