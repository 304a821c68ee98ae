/*
 * Lists membership plans from getMemberList in the shared order-list layout, with each row showing
 * the name, then the price and number of days. Tapping a plan opens SubmitOrderActivity with the
 * membership order type and that plan's id. Nothing reloads the list, and errors only show a
 * toast.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.OrderRowAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.MyMemberContract;
import com.talrivel.newdemo.entity.UserMemberListEntity;
import com.talrivel.newdemo.presenter.MyMemberPresenter;
import com.talrivel.newdemo.util.Constant;

/**
 * 开通会员：后台给出的会员（名称、价格、天数），点一个到 SubmitOrderActivity 下单
 */
public class OpenMemberActivity extends BaseActivity<MyMemberPresenter, UserMemberListEntity> implements MyMemberContract.View {

    @Override
    public MyMemberPresenter getPresenter() {
        return new MyMemberPresenter(this);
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
        ((TextView) findViewById(R.id.order_list_title)).setText(R.string.open_member_title);
        findViewById(R.id.order_list_back).setOnClickListener(v -> finish());
        // Loaded once; the list shown is whatever this single request returned.
        mPresenter.getMemberList();
    }

    @Override
    public void showDataSuccess(UserMemberListEntity data) {
        // Here getEntity is the plan list itself, whereas the order screen reads a list inside the
        // entity.
        OrderRowAdapter.show(findViewById(R.id.order_list_view), data.getEntity(),
                m -> new CharSequence[]{m.getName(), getString(R.string.member_row_info, m.getPrice(), m.getDays())})
                .setOnItemClickListener((adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    // ORDER_TYPE_KEY marks this as a membership order, and MEMBER_ID selects the
                    // plan.
                    bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_MEMBER);
                    bundle.putInt(Constant.MEMBER_ID, data.getEntity().get(position).getId());
                    startActivity(SubmitOrderActivity.class, bundle);
                });
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
