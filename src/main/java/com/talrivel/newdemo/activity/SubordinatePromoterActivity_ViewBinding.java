/*
 * Binds SubordinatePromoterActivity's count label, list and refresh layout, and routes clicks on
 * the back view to its no-argument onViewClicked; unbind reverses this and can succeed only once.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.newdemo.R;

public class SubordinatePromoterActivity_ViewBinding<T extends SubordinatePromoterActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view only so unbind can remove its listener, since the activity has no field
   * for it.
   */
  private View view2131297994;

  @UiThread
  public SubordinatePromoterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lowerPromotionMemberNum = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_num, "field 'lowerPromotionMemberNum'", TextView.class);
    target.lowerPromotionMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_recyclerView, "field 'lowerPromotionMemberRecyclerView'", RecyclerView.class);
    target.lowerPromotionMemberRefresh = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_refresh, "field 'lowerPromotionMemberRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lower_promotion_member_back, "method 'onViewClicked'");
    view2131297994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because this handler takes no argument; the debouncing means
        // a rapid double tap calls it once.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lowerPromotionMemberNum = null;
    target.lowerPromotionMemberRecyclerView = null;
    target.lowerPromotionMemberRefresh = null;

    // Removing the listener drops the reference it holds to the activity.
    view2131297994.setOnClickListener(null);
    view2131297994 = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
