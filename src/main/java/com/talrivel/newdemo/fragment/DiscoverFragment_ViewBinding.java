/*
 * Binds DiscoverFragment's toolbar title and back arrow, and gives each of the six discover entry
 * rows a debounced click listener that calls onViewClicked with the tapped view. Each clickable
 * row gets its own private field here only so unbind can remove its listener; the rows have no
 * field on the fragment. unbind clears both toolbar fields, removes the six listeners and drops
 * the target, and it throws if called a second time.
 */
package com.talrivel.newdemo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  /**
   * The constructor fills the six view fields in a different order from the one they are declared
   * in. The assignments below decide which id goes to which field, not the order of declaration.
   */
  private View view2131297919;

  private View view2131297922;

  private View view2131297921;

  private View view2131297920;

  private View view2131297923;

  private View view2131297924;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong type makes the lookup throw, so
   * source must contain all eight ids used here.
   */
  @UiThread
  public DiscoverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    target.toolbarPublicBack = Utils.findRequiredViewAsType(source, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_discover_course, "method 'onViewClicked'");
    view2131297919 = view;
    // The debounce drops a second tap that comes right after the first, so a double tap starts one
    // activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_live, "method 'onViewClicked'");
    view2131297920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_more, "method 'onViewClicked'");
    view2131297922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_news, "method 'onViewClicked'");
    view2131297923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_teacher, "method 'onViewClicked'");
    view2131297924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_live_classroom, "method 'onViewClicked'");
    view2131297921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass overriding this method must call it, or these listeners are never removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws here rather than later, on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarPublicTitle = null;
    target.toolbarPublicBack = null;

    view2131297919.setOnClickListener(null);
    view2131297919 = null;
    view2131297922.setOnClickListener(null);
    view2131297922 = null;
    view2131297921.setOnClickListener(null);
    view2131297921 = null;
    view2131297920.setOnClickListener(null);
    view2131297920 = null;
    view2131297923.setOnClickListener(null);
    view2131297923 = null;
    view2131297924.setOnClickListener(null);
    view2131297924 = null;

    this.target = null;
  }
}
