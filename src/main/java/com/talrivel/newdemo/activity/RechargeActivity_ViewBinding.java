/*
 * Binds RechargeActivity's twelve annotated fields to its layout and attaches click listeners to
 * six views, each calling onViewClicked. The constructor looks up each view under source, casts it
 * to its field's type, and keeps each clickable view in a private field. unbind reverses the
 * constructor in one pass: it nulls the twelve fields, detaches the six listeners, and clears
 * target. It throws if it is called again.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on null here to reject a second call.
   */
  protected T target;

  /**
   * These six private fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131297192;

  private View view2131296523;

  private View view2131297100;

  private View view2131296611;

  private View view2131297111;

  private View view2131297109;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or, for the typed lookups, if the view
    // has another class, so a layout mismatch fails at binding time.
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
    target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodityPrice'", TextView.class);
    target.commodityPrice1 = Utils.findRequiredViewAsType(source, R.id.commodity_price_1, "field 'commodityPrice1'", TextView.class);
    target.commodityPrice2 = Utils.findRequiredViewAsType(source, R.id.commodity_price_2, "field 'commodityPrice2'", TextView.class);
    target.payAlipayCkb = Utils.findRequiredViewAsType(source, R.id.pay_alipay_ckb, "field 'payAlipayCkb'", CheckBox.class);
    target.payWechatCkb = Utils.findRequiredViewAsType(source, R.id.pay_wechat_ckb, "field 'payWechatCkb'", CheckBox.class);
    target.commodityPrice3 = Utils.findRequiredViewAsType(source, R.id.commodity_price_3, "field 'commodityPrice3'", TextView.class);
    target.hasCoupon = Utils.findRequiredViewAsType(source, R.id.has_coupon, "field 'hasCoupon'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // line is bound as a plain View with no cast, matching its declared type; the activity uses it
    // as the popup anchor.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // pay_coupon_btn is both a field and a click target, so one findRequiredView result gives both
    // the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.pay_coupon_btn, "field 'payCouponBtn' and method 'onViewClicked'");
    target.payCouponBtn = Utils.castView(view, R.id.pay_coupon_btn, "field 'payCouponBtn'", RelativeLayout.class);
    view2131297192 = view;
    // Every listener forwards the tapped view to the same onViewClicked, which switches on its id.
    // The debouncing base skips rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five clickable ids have no field on the target and are bound only for their
    // listener.
    view = Utils.findRequiredView(source, R.id.order_back, "method 'onViewClicked'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_change_price, "method 'onViewClicked'");
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay_btn, "method 'onViewClicked'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat_btn, "method 'onViewClicked'");
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pay_now_btn triggers order creation in the activity, so debouncing here keeps a double tap
    // from sending two requests.
    view = Utils.findRequiredView(source, R.id.pay_now_btn, "method 'onViewClicked'");
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here before touching listener views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commodityName = null;
    target.commodityPrice = null;
    target.commodityPrice1 = null;
    target.commodityPrice2 = null;
    target.payAlipayCkb = null;
    target.payWechatCkb = null;
    target.commodityPrice3 = null;
    target.hasCoupon = null;
    target.tv2 = null;
    target.tv1 = null;
    target.line = null;
    target.payCouponBtn = null;

    // Detaching each listener first stops the views from holding anonymous listeners that capture
    // target. The references are then dropped.
    view2131297192.setOnClickListener(null);
    view2131297192 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;

    // Cleared last, so the guard above rejects any later unbind.
    this.target = null;
  }
}
