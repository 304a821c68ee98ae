/*
 * Butter Knife binding for ADDialog: the constructor finds the image and close views in the
 * inflated source, stores the image in the dialog's field and routes clicks on both views to
 * onViewClicked, and unbind undoes all of it.
 */
package com.talrivel.newdemo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class ADDialog_ViewBinding<T extends ADDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the image view; the next field does the
   * same for the close view.
   */
  private View view2131296257;

  private View view2131296256;

  @UiThread
  public ADDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ADImage, "field 'ADImage' and method 'onViewClicked'");
    target.ADImage = Utils.castView(view, R.id.ADImage, "field 'ADImage'", ImageView.class);
    view2131296257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ADClose, "method 'onViewClicked'");
    view2131296256 = view;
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
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ADImage = null;

    view2131296257.setOnClickListener(null);
    view2131296257 = null;
    view2131296256.setOnClickListener(null);
    view2131296256 = null;

    this.target = null;
  }
}
