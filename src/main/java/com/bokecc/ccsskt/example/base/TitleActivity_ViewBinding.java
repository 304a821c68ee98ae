/*
 * Wires TitleActivity's title bar. It finds the toolbar, back icon, title, right-hand text, city
 * name and content frame in the window's view tree. It sends clicks on the back icon, the right
 * text and the city name to onLeftClick, onRightClick and onRightNameClick. The one-argument
 * constructor searches the activity's decor view. The clicked views are kept in fields so unbind
 * can detach their listeners; unbind may run only once, and the CallSuper mark means subclass
 * bindings must chain to it.
 */
package com.bokecc.ccsskt.example.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.R;

public class TitleActivity_ViewBinding implements Unbinder {
  private TitleActivity target;

  /**
   * Holds the back icon so unbind can remove its listener; the next two fields do the same for the
   * right text and the city name.
   */
  private View view2131427585;

  private View view2131427586;

  private View view2131427519;

  @UiThread
  public TitleActivity_ViewBinding(TitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitleActivity_ViewBinding(final TitleActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_tool_bar, "field 'mTitleBar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_list_back, "field 'mLeft' and method 'onLeftClick'");
    target.mLeft = Utils.castView(view, R.id.id_list_back, "field 'mLeft'", ImageView.class);
    view2131427585 = view;
    // The debouncing listener ignores further clicks on any bound view until a re-enable it posts
    // to the view has run, so a quick double tap calls onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_list_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_list_right, "field 'mRight' and method 'onRightClick'");
    target.mRight = Utils.castView(view, R.id.id_list_right, "field 'mRight'", TextView.class);
    view2131427586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_city_item_name, "field 'mCityItemName' and method 'onRightNameClick'");
    target.mCityItemName = Utils.castView(view, R.id.id_city_item_name, "field 'mCityItemName'", TextView.class);
    view2131427519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightNameClick();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.id_title_content_layout, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mCityItemName = null;
    target.mContent = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable after unbind.
    view2131427585.setOnClickListener(null);
    view2131427585 = null;
    view2131427586.setOnClickListener(null);
    view2131427586 = null;
    view2131427519.setOnClickListener(null);
    view2131427519 = null;
  }
}
