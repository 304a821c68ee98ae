/*
 * Order list. initData attaches the presenter and requests the user's orders, and onRestart
 * requests them again each time the user comes back. showDataSuccess renders each order through
 * OrderRowAdapter as the product name plus an info line with the order number, real price and paid
 * or unpaid state. Tapping a row opens OrderDetailActivity with that order's number.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.OrderRowAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.OrderListEntity;
import com.talrivel.newdemo.presenter.MyOrderPresenter;
import com.talrivel.newdemo.util.Constant;

/**
 * 我的订单：后台给出的订单，点一条看订单详情；回到本页时重新加载
 */
public class MyOrderActivity extends BaseActivity<MyOrderPresenter, OrderListEntity> {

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
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.order_list_title)).setText(R.string.my_order_title);
        findViewById(R.id.order_list_back).setOnClickListener(v -> finish());
        mPresenter.getMyOrder();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user returns from another activity, such as an order detail
        // where they may have paid, so the list is reloaded.
        mPresenter.getMyOrder();
    }

    @Override
    public void showDataSuccess(OrderListEntity data) {
        // Only the exact status "PAID" counts as paid; any other value, null included, shows as
        // unpaid.
        OrderRowAdapter.show(findViewById(R.id.order_list_view), data.getEntity().getList(),
                order -> new CharSequence[]{order.getCommodityName(), getString(R.string.order_row_info, order.getOrderNo(),
                        order.getRealPrice(), getString("PAID".equals(order.getStatus()) ? R.string.order_paid : R.string.order_unpaid))})
                .setOnItemClickListener((adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    // The click reads from the same data object this call passed to the adapter,
                    // so the position maps to the tapped order.
                    bundle.putString(Constant.ORDER_NUM_KEY, data.getEntity().getList().get(position).getOrderNo());
                    startActivity(OrderDetailActivity.class, bundle);
                });
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
