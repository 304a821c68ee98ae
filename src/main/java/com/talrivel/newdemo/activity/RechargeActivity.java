/*
 * Shows an account recharge order, lets the user pick a payment method, a coupon and a different
 * amount, and creates the order through SubmitOrderPresenter. initData builds the shopData key
 * from the amount in the intent and requests order data. showDataSuccess then fills the price
 * fields and keeps the coupon list. A coupon picked in OrderCouponActivity comes back through
 * onActivityResult, which asks for a new price that showRefreshPriceData displays. Paying creates
 * the order, and showCreatOrderData passes the order number, pay type and price to
 * SureOrderActivity and closes this screen.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.SubmitOrderContract;
import com.talrivel.newdemo.entity.CreatOrderEntity;
import com.talrivel.newdemo.entity.GoToPayEntity;
import com.talrivel.newdemo.entity.PayAgainEnity;
import com.talrivel.newdemo.entity.PaySuccessEntity;
import com.talrivel.newdemo.entity.QueryPayTypeEntity;
import com.talrivel.newdemo.entity.RefreshPriceEntity;
import com.talrivel.newdemo.entity.SubmitOrderEntity;
import com.talrivel.newdemo.presenter.SubmitOrderPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.widget.RechargePop;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义充值页面
 */
public class RechargeActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View, RechargePop.OnRechargeItemClickLister {

    @BindView(R.id.commodity_name)
    TextView commodityName;
    @BindView(R.id.commodity_price)
    TextView commodityPrice;
    @BindView(R.id.commodity_price_1)
    TextView commodityPrice1;
    @BindView(R.id.commodity_price_2)
    TextView commodityPrice2;
    @BindView(R.id.pay_alipay_ckb)
    CheckBox payAlipayCkb;
    @BindView(R.id.pay_wechat_ckb)
    CheckBox payWechatCkb;
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;
    private RechargePop rechargePop;
    /**
     * Assigned only inside getPresenter; every request in this class goes through this reference.
     */
    private SubmitOrderPresenter submitOrderPresenter;
    /**
     * Real price from the latest order data, used only to fill the price fields.
     */
    private double price;
    /**
     * Order key "0-ACCOUNT-amount". An amount of 50.0 gives "0-ACCOUNT-50.0". It is reused for
     * price refresh and order creation and rebuilt when another amount is picked.
     */
    private String shopData;
    /**
     * Request code for the coupon page; onActivityResult accepts a coupon only when this code
     * comes back with it.
     */
    private int REQUESTCODE = 0x2BD;
    /**
     * Null until a coupon is chosen, and passed to getCommodityPrice and createAppOrder as it is,
     * null included.
     */
    private String couponCode;
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /**
     * Saved together with couponCode and shown in hasCoupon once the discounted price arrives.
     */
    private String couponName;

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.order_stateView);
    }

    @Override
    protected void initView() {
        submitOrderPresenter.attachView(RechargeActivity.this, this);
        // The discount row stays hidden and reads "无优惠" (no discount) until showRefreshPriceData
        // reveals it.
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        tv1.setText("无优惠");
        rechargePop = new RechargePop(this);
        rechargePop.setOnRechargeItemClickLister(this);
        // Alipay starts selected. Only the click handlers keep the two checkboxes exclusive.
        payAlipayCkb.setChecked(true);

    }

    @Override
    protected void initData() {
        // Without the price extra the amount defaults to 0, giving "0-ACCOUNT-0.0".
        shopData = "0" + "-" + "ACCOUNT" + "-" + getIntent().getExtras().getDouble(Constant.RECHARGE_PRICE, 0);
        submitOrderPresenter.getOrderData(shopData);

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity entity) {
        // All four price fields get the same real price. The discount and total fields are
        // overwritten later if a coupon price arrives.
        price = entity.getEntity().getOrderPrice().getRealPrice();
        couponCodeList = entity.getEntity().getCouponCodeList();
        commodityPrice.setText(String.valueOf(price));
        commodityPrice1.setText(String.valueOf(price));
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity entity) {
        tv2.setVisibility(View.VISIBLE);
        commodityPrice1.setVisibility(View.VISIBLE);
        // Replaces "无优惠" with "已优惠: " (discounted) as the label of the now-visible discount
        // amount.
        tv1.setText("已优惠: ");
        commodityPrice1.setText(String.valueOf(entity.getEntity().getSumDiscountPrice()));
        commodityPrice2.setText(String.valueOf(entity.getEntity().getSumRealPrice()));
        commodityPrice3.setText(String.valueOf(entity.getEntity().getSumRealPrice()));
        // couponName was stored in onActivityResult before the price request went out.
        hasCoupon.setText(couponName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code first and checks the request code second. Any other result,
        // a cancel included, changes nothing.
        switch (resultCode) {
            case 0x2BE:
                if (requestCode == REQUESTCODE) {
                    couponCode = data.getStringExtra(Constant.COUPON_CODE);
                    couponName = data.getStringExtra(Constant.COUPON_NAME);
                    // Recomputes the price for the same shopData with the chosen coupon, passing
                    // null as the middle argument.
                    submitOrderPresenter.getCommodityPrice(shopData, null, couponCode);
                }
                break;
        }
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, entity.getEntity().getOrderNo());
        // If both boxes are checked WeChat wins; if neither is checked an empty pay type is sent.
        bundle.putString(Constant.PAY_TYPE, payWechatCkb.isChecked() ? Constant.WEIXIN_TYPE : payAlipayCkb.isChecked() ? Constant.ALIPAY_TYPE : "");
        bundle.putString(Constant.SHOP_DATA, shopData);
        bundle.putDouble(Constant.ORDER_PRICE_KEY, entity.getEntity().getRealPrice());
        bundle.putString(Constant.ORDER_TYPE_KEY,Constant.ORDER_ACCOUNT_TYPE);
        startActivity(SureOrderActivity.class, bundle);
        // Closing here keeps the back button from returning to an order that is already created.
        finish();
    }

    @Override
    public void showPayType(QueryPayTypeEntity entity) {

    }

    @Override
    public void showPayResult(GoToPayEntity entity) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showPayAgain(PayAgainEnity enity) {

    }

    @Override
    public void showPaySuccess(PaySuccessEntity entity) {

    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        // Builds a new presenter on every call and keeps that latest one in submitOrderPresenter.
        return submitOrderPresenter = new SubmitOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @OnClick({R.id.order_back, R.id.pay_alipay_btn, R.id.pay_wechat_btn, R.id.pay_now_btn, R.id.recharge_change_price, R.id.pay_coupon_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.pay_alipay_btn:
                payAlipayCkb.setChecked(true);
                payWechatCkb.setChecked(false);
                break;
            case R.id.pay_wechat_btn:
                payWechatCkb.setChecked(true);
                payAlipayCkb.setChecked(false);
                break;
            case R.id.pay_now_btn:
                // WeChat is checked first; with neither box checked the tap does nothing.
                if (payWechatCkb.isChecked()) {
                    submitOrderPresenter.createAppOrder(Constant.WEIXIN_TYPE, shopData, "0", couponCode);
                } else if (payAlipayCkb.isChecked()) {
                    submitOrderPresenter.createAppOrder(Constant.ALIPAY_TYPE, shopData, "0", couponCode);
                }
                break;
            case R.id.recharge_change_price:
                // The amount popup is anchored to the line view; its choice comes back through
                // onRechargeItemClick.
                rechargePop.showPopupWindow(line);
                break;
            case R.id.pay_coupon_btn:
                // couponCodeList comes with the order data; an empty or null list opens nothing.
                if (couponCodeList != null && couponCodeList.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                    startActivityForResult(OrderCouponActivity.class, bundle, REQUESTCODE);
                }
                break;
        }
    }

    @Override
    public void onRechargeItemClick(double data) {
        // A new amount rebuilds shopData the same way, for example 100.0 gives "0-ACCOUNT-100.0",
        // and reloads order data. couponCode and couponName are kept as they are.
        shopData = "0" + "-" + "ACCOUNT" + "-" + data;
        submitOrderPresenter.getOrderData(shopData);
    }
}
