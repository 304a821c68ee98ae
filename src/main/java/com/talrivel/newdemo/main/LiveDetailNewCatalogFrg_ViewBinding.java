/*
 * Binds LiveDetailNewCatalogFrg. The constructor stores the catalog RecyclerView on the target and
 * sends clicks on the consult, feedback and share views to its onViewClicked. Those three views
 * are held only in this object, not on the target. unbind clears the field, detaches the listeners
 * and can run once.
 */
package com.talrivel.newdemo.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class LiveDetailNewCatalogFrg_ViewBinding<T extends LiveDetailNewCatalogFrg> implements Unbinder {
  protected T target;

  private View viewRbConsult;

  private View viewRbFeedback;

  private View viewRbShare;

  @UiThread
  public LiveDetailNewCatalogFrg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
    // Click-only binding: the view must exist, but no target field receives it, which is why this
    // class keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    viewRbConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same handler, so onViewClicked must tell them apart by p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    viewRbFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    viewRbShare = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Removing each listener drops the anonymous object that captures target, so the views no
    // longer reach the fragment.
    viewRbConsult.setOnClickListener(null);
    viewRbConsult = null;
    viewRbFeedback.setOnClickListener(null);
    viewRbFeedback = null;
    viewRbShare.setOnClickListener(null);
    viewRbShare = null;

    this.target = null;
  }
}
