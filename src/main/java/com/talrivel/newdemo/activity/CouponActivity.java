/*
 * Lists the user's coupons in the shared order-list layout. initData attaches the presenter, sets
 * the title and back button, then asks MyOrderPresenter for the coupons, which arrive in
 * showDataSuccess.
 */
package com.talrivel.newdemo.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.OrderRowAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.entity.SubmitOrderEntity;
import com.talrivel.newdemo.presenter.MyOrderPresenter;

import java.util.List;

/**
 * 我的优惠券：后台给出的可用券
 */
public class CouponActivity extends BaseActivity<MyOrderPresenter, BaseBean<List<SubmitOrderEntity.EntityBean.CouponCodeListBean>>> {

    @Override
    public MyOrderPresenter getPresenter() {
        return new MyOrderPresenter(this);
    }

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
    protected void initData() {
        // The presenter is attached before getMyCoupon so the result has a view to return to.
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.order_list_title)).setText(R.string.my_coupon_title);
        findViewById(R.id.order_list_back).setOnClickListener(v -> finish());
        mPresenter.getMyCoupon();
    }

    @Override
    public void showDataSuccess(BaseBean<List<SubmitOrderEntity.EntityBean.CouponCodeListBean>> data) {
        // Each coupon becomes a row of two texts: its name, and its code formatted through the
        // coupon_code string.
        OrderRowAdapter.show(findViewById(R.id.order_list_view), data.getEntity(),
                c -> new CharSequence[]{c.getCouponName(), getString(R.string.coupon_code, c.getCouponCode())});
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
