/*
 * Butter Knife binding for the settlement account screen. The constructor looks up each required
 * view in the source and stores it in the target's fields. It also wires the back and confirm
 * buttons to the target's onViewClicked through debounced listeners. unbind detaches those
 * listeners and clears every reference, so it can run only once.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class SettlementAccountActivity_ViewBinding<T extends SettlementAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button view so that unbind can remove its click listener.
   */
  private View view2131298767;

  /**
   * Keeps the confirm button view for the same reason.
   */
  private View view2131298759;

  @UiThread
  public SettlementAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a TextView; the quoted text
    // names the field in that error.
    target.wechatAccountName = Utils.findRequiredViewAsType(source, R.id.wechat_account_name, "field 'wechatAccountName'", TextView.class);
    target.wechatWay = Utils.findRequiredViewAsType(source, R.id.wechat_way, "field 'wechatWay'", RelativeLayout.class);
    target.alipayAccountName = Utils.findRequiredViewAsType(source, R.id.alipay_account_name, "field 'alipayAccountName'", TextView.class);
    target.alipayWay = Utils.findRequiredViewAsType(source, R.id.alipay_way, "field 'alipayWay'", RelativeLayout.class);
    target.settlementPrice = Utils.findRequiredViewAsType(source, R.id.settlement_price, "field 'settlementPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settlement_result_back, "method 'onViewClicked'");
    view2131298767 = view;
    // The debouncing listener drops clicks that arrive before the previous click's frame has
    // finished, so quick double taps do not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_conform, "method 'onViewClicked'");
    view2131298759 = view;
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
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechatAccountName = null;
    target.wechatWay = null;
    target.alipayAccountName = null;
    target.alipayWay = null;
    target.settlementPrice = null;

    // Removes the listener before dropping the reference, so the button no longer calls back into
    // the finished activity.
    view2131298767.setOnClickListener(null);
    view2131298767 = null;
    view2131298759.setOnClickListener(null);
    view2131298759 = null;

    this.target = null;
  }
}
