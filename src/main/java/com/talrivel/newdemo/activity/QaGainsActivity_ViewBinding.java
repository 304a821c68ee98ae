/*
 * Binds a QaGainsActivity's views to its fields and sends clicks on four views to its
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each view under source
 * by id and casts it to the field's type. For each clickable view it keeps the view in a private
 * field so that unbind can later detach the listener. Call unbind once, after the constructor: it
 * nulls the target's view fields, removes the listeners and clears target, so a second call
 * throws.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.newdemo.R;

public class QaGainsActivity_ViewBinding<T extends QaGainsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks for null here to catch a repeated call.
   */
  protected T target;

  /**
   * Each of these four private view fields exists only so unbind can remove the listener set on
   * that view.
   */
  private View view2131297211;

  private View view2131296685;

  private View view2131297023;

  private View view2131296523;

  @UiThread
  public QaGainsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source rather than returning null, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.gains_title_back, "field 'gainsTitleBack' and method 'onViewClicked'");
    target.gainsTitleBack = Utils.castView(view, R.id.gains_title_back, "field 'gainsTitleBack'", ImageView.class);
    view2131297211 = view;
    // The debouncing listener ignores repeated taps in quick succession. Every listener here
    // passes the clicked view on, so onViewClicked tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast, because unbind clears them through
    // target.
    target.gainsListRefresh = Utils.findRequiredViewAsType(source, R.id.gains_list_refresh, "field 'gainsListRefresh'", BGARefreshLayout.class);
    target.gainsList = Utils.findRequiredViewAsType(source, R.id.gains_list, "field 'gainsList'", RecyclerView.class);
    target.allGains = Utils.findRequiredViewAsType(source, R.id.all_gains, "field 'allGains'", TextView.class);
    target.readyCash = Utils.findRequiredViewAsType(source, R.id.ready_cash, "field 'readyCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_to_account, "field 'cashToAccount' and method 'onViewClicked'");
    target.cashToAccount = Utils.castView(view, R.id.cash_to_account, "field 'cashToAccount'", TextView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // my_account and gains_info have no field on the target, so their views are held only here for
    // later listener removal.
    view = Utils.findRequiredView(source, R.id.my_account, "method 'onViewClicked'");
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gains_info, "method 'onViewClicked'");
    view2131296523 = view;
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
    // A second unbind fails here instead of calling methods on views that were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gainsTitleBack = null;
    target.gainsListRefresh = null;
    target.gainsList = null;
    target.allGains = null;
    target.readyCash = null;
    target.cashToAccount = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise stay attached to the view.
    view2131297211.setOnClickListener(null);
    view2131297211 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;

    this.target = null;
  }
}
