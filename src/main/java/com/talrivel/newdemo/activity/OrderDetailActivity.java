/*
 * Order detail page, loaded by the order number in ORDER_NUM_KEY. showDataSuccess stores the order
 * and fills the price texts and up to three single-row lists: the product, the course (course
 * orders only) and the coupon (only when a coupon name is present). Each section and the shared
 * container are hidden when they would be empty. Unpaid orders show a pay-again button that passes
 * the order's number, pay type, shop data, price and type to SureOrderActivity and closes this
 * page. The course link also reads the stored order, so it depends on the detail having loaded.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.OrderRowAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.entity.OrderListEntity;
import com.talrivel.newdemo.presenter.MyOrderPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;

import java.util.Collections;

/**
 * 订单详情（ORDER_NUM_KEY）：订单号、时间、金额、商品，课程订单的课程，用过的优惠券；
 * 待支付的订单可以再次支付（SureOrderActivity）
 */
public class OrderDetailActivity extends BaseActivity<MyOrderPresenter, BaseBean<OrderListEntity.OrderBean>> {
    @BindView(R.id.order_detail_list_view)
    RecyclerView orderDetailListView;
    @BindView(R.id.order_course_list)
    RecyclerView orderCourseList;
    @BindView(R.id.order_coupon_list)
    RecyclerView orderCouponList;
    @BindView(R.id.order_detail_num)
    TextView orderDetailNum;
    @BindView(R.id.order_detail_time)
    TextView orderDetailTime;
    @BindView(R.id.order_detail_realPrice)
    TextView orderDetailRealPrice;
    @BindView(R.id.order_detail_yhPrice)
    TextView orderDetailYhPrice;
    @BindView(R.id.order_detail_allPrice)
    TextView orderDetailAllPrice;
    @BindView(R.id.order_course_coupon)
    LinearLayout orderCourseCoupon;
    @BindView(R.id.order_course)
    LinearLayout orderCourse;
    @BindView(R.id.order_coupon)
    LinearLayout orderCoupon;

    /**
     * Null until showDataSuccess runs; payAgain and the course link read it.
     */
    private OrderListEntity.OrderBean order;

    @Override
    public MyOrderPresenter getPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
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
        // The listener is set here, but the button's visibility is set only when the detail
        // arrives.
        findViewById(R.id.order_pay_again).setOnClickListener(v -> payAgain());
    }

    @Override
    protected void initData() {
        // A missing extra hands null to the presenter.
        mPresenter.getOrderDetail(getIntent().getStringExtra(Constant.ORDER_NUM_KEY));
    }

    @Override
    public void showDataSuccess(BaseBean<OrderListEntity.OrderBean> data) {
        order = data.getEntity();
        // Only the exact status "PAID" counts as paid; anything else shows as unpaid and keeps the
        // pay-again button.
        boolean paid = "PAID".equals(order.getStatus());
        orderDetailNum.setText(order.getOrderNo());
        orderDetailTime.setText(order.getCreateTime());
        // All three amounts use the same order_price format string.
        orderDetailRealPrice.setText(getString(R.string.order_price, order.getRealPrice()));
        orderDetailYhPrice.setText(getString(R.string.order_price, order.getYhPrice()));
        orderDetailAllPrice.setText(getString(R.string.order_price, order.getSumPrice()));
        // Collections.singletonList lets the single order reuse the list adapter, so each section
        // is a one-row list.
        OrderRowAdapter.show(orderDetailListView, Collections.singletonList(order), o -> new CharSequence[]{o.getCommodityName(),
                getString(paid ? R.string.order_paid : R.string.order_unpaid)});
        // The course section appears only when the order type equals ORDER_COURSE.
        boolean course = Constant.ORDER_COURSE.equals(order.getOrderType());
        orderCourse.setVisibility(course ? View.VISIBLE : View.GONE);
        if (course) {
            OrderRowAdapter.show(orderCourseList, Collections.singletonList(order), o -> new CharSequence[]{o.getCommodityName(), o.getPayTime()});
        }
        // A non-null coupon name is taken to mean a coupon was used, and its row shows the
        // discount amount (yhPrice).
        orderCoupon.setVisibility(order.getCouponName() != null ? View.VISIBLE : View.GONE);
        if (order.getCouponName() != null) {
            OrderRowAdapter.show(orderCouponList, Collections.singletonList(order), o -> new CharSequence[]{o.getCouponName(),
                    getString(R.string.order_price, o.getYhPrice())});
        }
        // The outer container is hidden only when neither the course section nor the coupon
        // section is shown.
        orderCourseCoupon.setVisibility(course || order.getCouponName() != null ? View.VISIBLE : View.GONE);
        // Example: an unpaid course order without a coupon shows the course block and the pay
        // button and hides the coupon block.
        findViewById(R.id.order_pay_again).setVisibility(paid ? View.GONE : View.VISIBLE);
    }

    private void payAgain() {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, order.getOrderNo());
        bundle.putString(Constant.PAY_TYPE, order.getPayType());
        bundle.putString(Constant.SHOP_DATA, order.getShopData());
        // The real price, after any discount, is the amount passed on to pay again.
        bundle.putDouble(Constant.ORDER_PRICE_KEY, order.getRealPrice());
        bundle.putString(Constant.ORDER_TYPE_KEY, order.getOrderType());
        startActivity(SureOrderActivity.class, bundle);
        // finish removes this page from the back stack, so the user does not return to it after
        // paying.
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @OnClick({R.id.order_detail_back, R.id.order_my_course, R.id.order_my_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_detail_back:
                finish();
                break;
            case R.id.order_my_course:
                Bundle bundle = new Bundle();
                // The course id is the part of shopData before the first hyphen, e.g. "12-3" gives
                // 12; non-numeric text there makes Integer.parseInt throw NumberFormatException.
                bundle.putInt(Constant.COURSEID, Integer.parseInt(order.getShopData().split("-")[0]));
                bundle.putString(Constant.COURSE_NAME, order.getCommodityName());
                bundle.putString(Constant.ORDER_NUM_KEY, order.getOrderNo());
                startActivity(CourseDetailV2Activity.class, bundle);
                break;
            case R.id.order_my_coupon:
                // Opens the coupon list screen with no extras.
                startActivity(CouponActivity.class);
                break;
        }
    }
}
