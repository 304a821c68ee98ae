/*
 * Coupon picker with no presenter. It reads the coupons passed in the intent under
 * ORDER_TO_COUPON_DATA, shows each coupon's name and code, and on a tap returns the chosen code
 * and name as the result, then closes.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.OrderRowAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.base.BasePresenterI;
import com.talrivel.newdemo.entity.SubmitOrderEntity;
import com.talrivel.newdemo.util.Constant;

import java.util.List;

/**
 * 选择优惠券：列出下单页给的可用券（ORDER_TO_COUPON_DATA），点一张返回 0x2BE 带券码和券名
 */
public class OrderCouponActivity extends BaseActivity<BasePresenterI, Object> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        ((TextView) findViewById(R.id.order_list_title)).setText(R.string.order_coupon_title);
        findViewById(R.id.order_list_back).setOnClickListener(v -> finish());
        // The caller must put a serializable List of CouponCodeListBean under this key; the cast
        // is unchecked, hence the suppressed warning.
        List<SubmitOrderEntity.EntityBean.CouponCodeListBean> coupons =
                (List<SubmitOrderEntity.EntityBean.CouponCodeListBean>) getIntent().getSerializableExtra(Constant.ORDER_TO_COUPON_DATA);
        RecyclerView list = findViewById(R.id.order_list_view);
        OrderRowAdapter.show(list, coupons, c -> new CharSequence[]{c.getCouponName(), getString(R.string.coupon_code, c.getCouponCode())})
                .setOnItemClickListener((adapter, view, position) -> {
                    SubmitOrderEntity.EntityBean.CouponCodeListBean coupon = coupons.get(position);
                    // The result code is 0x2BE, not RESULT_OK, so the caller's onActivityResult
                    // must compare against this same value; leaving with back sets no result and
                    // so picks no coupon.
                    setResult(0x2BE, new Intent().putExtra(Constant.COUPON_CODE, coupon.getCouponCode())
                            .putExtra(Constant.COUPON_NAME, coupon.getCouponName()));
                    finish();
                });
    }
}
