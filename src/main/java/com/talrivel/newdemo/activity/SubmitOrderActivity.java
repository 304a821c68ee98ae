/*
 * Confirms an order before payment. initData turns the caller's order type and id into a shopData
 * string and asks the presenter for order data; showDataSuccess fills price, balance and coupon
 * count and resets any coupon choice, while showRefreshPriceData shows the prices after a coupon
 * is picked. The pay button sends the chosen pay type, shopData and coupon to createAppOrder, and
 * showCreatOrderData passes the new order with this page's extras to SureOrderActivity and closes.
 * Coupon and recharge pages reply through onActivityResult.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.SubmitOrderContract;
import com.talrivel.newdemo.entity.CreatOrderEntity;
import com.talrivel.newdemo.entity.RefreshPriceEntity;
import com.talrivel.newdemo.entity.SubmitOrderEntity;
import com.talrivel.newdemo.presenter.SubmitOrderPresenter;
import com.talrivel.newdemo.util.Constant;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单：按调用方给的商品（课程、考试或会员）取订单数据，可选优惠券与支付方式（支付宝、微信、余额），
 * 创建订单后到 SureOrderActivity 支付
 */
public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View {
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
    @BindView(R.id.pay_account_banlance)
    TextView payAccountBanlance;
    @BindView(R.id.pay_account_ckb)
    CheckBox payAccountCkb;
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.activity_submit_order)
    LinearLayout activitySubmitOrder;
    @BindView(R.id.pay_account_recharge_btn)
    LinearLayout payAccountRechargeBtn;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.member_price)
    TextView memberPrice;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_toolbar)
    Toolbar orderToolbar;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;
    @BindView(R.id.has_activity)
    TextView hasActivity;
    @BindView(R.id.pay_activity_btn)
    RelativeLayout payActivityBtn;
    @BindView(R.id.again_pay_recyclerView)
    RecyclerView againPayRecyclerView;
    @BindView(R.id.single_rl)
    RelativeLayout singleRl;
    @BindView(R.id.submit_order_title)
    TextView submitOrderTitle;
    @BindView(R.id.pay_alipay_btn)
    LinearLayout payAlipayBtn;
    @BindView(R.id.pay_wechat_btn)
    LinearLayout payWechatBtn;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;

    /**
     * Request codes for the coupon and recharge pages; onActivityResult tells the two replies
     * apart by them.
     */
    private static final int REQUESTCODE = 0x2BD;
    private static final int RECHARGE_REQUEST = 0x2BF;
    /** "id-类型-1"，如课程 12 为 "12-COURSE-1" */
    private String shopData;
    /**
     * Set only when the pay button is tapped, then forwarded to the payment page.
     */
    private String payType;
    /**
     * Null when no coupon is chosen; it is sent with both the price refresh and the order
     * creation.
     */
    private String couponCode;
    /**
     * Kept from the coupon page's reply so showRefreshPriceData can show it once the new prices
     * arrive.
     */
    private String couponName;
    /**
     * Coupons offered for this order; the coupon button opens nothing when the list is null or
     * empty.
     */
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /** 当前实付金额与账户余额 */
    private double payPrice;
    private double balance;

    @Override
    public SubmitOrderPresenter getPresenter() {
        return new SubmitOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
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
    }

    @Override
    protected void initData() {
        String orderType = getIntent().getStringExtra(Constant.ORDER_TYPE_KEY);
        // Exam and member orders read their id from their own extra keys; any other order type,
        // including none, reads the course id key.
        String idKey = Constant.ORDER_EXAM.equals(orderType) ? Constant.EXAM_TRUE_ID
                : Constant.ORDER_MEMBER.equals(orderType) ? Constant.MEMBER_ID : Constant.COURSEID;
        // A missing id extra becomes 0, and a missing order type appears as the text null in the
        // middle part.
        shopData = getIntent().getIntExtra(idKey, 0) + "-" + orderType + "-1";
        mPresenter.getOrderData(shopData);
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity entity) {
        SubmitOrderEntity.EntityBean bean = entity.getEntity();
        commodityName.setText(bean.getCommodityName());
        commodityPrice.setText(String.valueOf(bean.getOrderPrice().getPrice()));
        // The member price row is shown only for a member price above 0.
        memberLayout.setVisibility(bean.getOrderPrice().getMemberPrice() > 0 ? View.VISIBLE : View.GONE);
        memberPrice.setText(String.valueOf(bean.getOrderPrice().getMemberPrice()));
        balance = bean.getAccountBalance();
        payAccountBanlance.setText(getString(R.string.account_balance, balance));
        couponCodeList = bean.getCouponCodeList();
        // Each fresh load starts without a coupon, so the discount line is hidden and the real
        // price is shown until another coupon is picked.
        couponCode = null;
        // Shows the number of coupons, or the none text for an empty list.
        hasCoupon.setText(couponCodeList.isEmpty() ? getString(R.string.coupon_none) : getString(R.string.coupon_count, couponCodeList.size()));
        tv1.setText(R.string.no_discount);
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        showPayPrice(bean.getOrderPrice().getRealPrice());
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity entity) {
        tv1.setText(R.string.has_discount);
        tv2.setVisibility(View.VISIBLE);
        commodityPrice1.setVisibility(View.VISIBLE);
        commodityPrice1.setText(String.valueOf(entity.getEntity().getSumDiscountPrice()));
        hasCoupon.setText(couponName);
        showPayPrice(entity.getEntity().getSumRealPrice());
    }

    private void showPayPrice(double price) {
        // payPrice is what the balance check and the recharge amount use, so it follows both the
        // plain and the discounted price.
        payPrice = price;
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从充值回来余额可能变了：重新取订单数据（已选的优惠券作废）
        if (requestCode == RECHARGE_REQUEST) {
            // Any reply from the recharge page, even a cancel, reloads the order data.
            mPresenter.getOrderData(shopData);
        } else if (resultCode == 0x2BE && requestCode == REQUESTCODE) {
            // The coupon reply counts only with its own result code; other results, such as
            // leaving the coupon page without choosing, keep the current price.
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            couponName = data.getStringExtra(Constant.COUPON_NAME);
            mPresenter.getCommodityPrice(shopData, null, couponCode);
        }
    }

    /** 订单信息与调用方给的课程信息一起交给支付页（支付成功页要用 CLASS_ID_KEY、COURSE_NUM 等） */
    @Override
    public void showCreatOrderData(CreatOrderEntity entity) {
        // The price comes from the created order, not from payPrice, so the payment page shows the
        // amount the server returned.
        Bundle bundle = getIntent().getExtras();
        bundle.putString(Constant.ORDER_NUM_KEY, entity.getEntity().getOrderNo());
        bundle.putString(Constant.PAY_TYPE, payType);
        bundle.putString(Constant.SHOP_DATA, shopData);
        bundle.putDouble(Constant.ORDER_PRICE_KEY, entity.getEntity().getRealPrice());
        startActivity(SureOrderActivity.class, bundle);
        // Closing here means going back from the payment page does not return to this form.
        finish();
    }

    /** 三种支付方式只选一种 */
    private void choosePayType(CheckBox chosen) {
        // Each box is set from a comparison with the chosen one, e.g. choosing WeChat leaves
        // Alipay and account unchecked.
        payAlipayCkb.setChecked(chosen == payAlipayCkb);
        payWechatCkb.setChecked(chosen == payWechatCkb);
        payAccountCkb.setChecked(chosen == payAccountCkb);
    }

    @OnClick({R.id.order_back, R.id.pay_alipay_btn, R.id.pay_wechat_btn, R.id.pay_account_btn, R.id.pay_account_recharge_btn,
            R.id.pay_coupon_btn, R.id.pay_activity_btn, R.id.pay_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.pay_alipay_btn:
                choosePayType(payAlipayCkb);
                break;
            case R.id.pay_wechat_btn:
                choosePayType(payWechatCkb);
                break;
            case R.id.pay_account_btn:
                // Account payment can only be chosen when the balance covers payPrice; e.g. a
                // balance of 30 against 50 shows the toast and leaves the current choice as it
                // was.
                if (balance < payPrice) {
                    showShortToast(getString(R.string.balance_not_enough));
                } else {
                    choosePayType(payAccountCkb);
                }
                break;
            case R.id.pay_account_recharge_btn:
                Bundle recharge = new Bundle();
                // Asks for the shortfall when the balance is short, else the full price: balance
                // 30 and price 50 ask 20, balance 80 and price 50 ask 50.
                recharge.putDouble(Constant.RECHARGE_PRICE, balance < payPrice ? payPrice - balance : payPrice);
                startActivityForResult(RechargeActivity.class, recharge, RECHARGE_REQUEST);
                break;
            case R.id.pay_coupon_btn:
                if (couponCodeList != null && !couponCodeList.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                    startActivityForResult(OrderCouponActivity.class, bundle, REQUESTCODE);
                }
                break;
            case R.id.pay_now_btn:
                // Checked in the order WeChat, Alipay, account; with none checked payType is null
                // and only a toast is shown.
                payType = payWechatCkb.isChecked() ? Constant.WEIXIN_TYPE : payAlipayCkb.isChecked() ? Constant.ALIPAY_TYPE
                        : payAccountCkb.isChecked() ? Constant.ACCOUNT_TYPE : null;
                if (payType == null) {
                    showShortToast(getString(R.string.choose_pay_type));
                } else {
                    mPresenter.createAppOrder(payType, shopData, "0", couponCode);
                }
                break;
        }
    }
}
