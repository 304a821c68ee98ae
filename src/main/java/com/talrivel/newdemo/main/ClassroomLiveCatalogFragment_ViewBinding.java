/*
 * Attaches ClassroomLiveCatalogFragment to its inflated layout. The constructor fills
 * target.recyclerView and gives the feedback, share and consult buttons debouncing click listeners
 * that all call target.onViewClicked. unbind reverses this: it clears the field, detaches the
 * three listeners and drops the target. The target is held in a field so that a second unbind is
 * rejected.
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

public class ClassroomLiveCatalogFragment_ViewBinding<T extends ClassroomLiveCatalogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this button's listener; the next two fields serve the same role
   * for the other buttons.
   */
  private View view2131298503;

  private View view2131298510;

  private View view2131298500;

  @UiThread
  public ClassroomLiveCatalogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or the view has the wrong type, so the
    // layout must contain all four views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131298500 = view;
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
    // target is nulled at the end of unbind, so any call after the first throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    view2131298503.setOnClickListener(null);
    view2131298503 = null;
    view2131298510.setOnClickListener(null);
    view2131298510 = null;
    view2131298500.setOnClickListener(null);
    view2131298500 = null;

    this.target = null;
  }
}
