/*
 * Butter Knife view binding for CourseInfoDialog. The constructor finds the required webRoot
 * layout in the source view and stores it on the target. unbind sets it back to null and drops the
 * target.
 */
package com.talrivel.newdemo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

/**
 * Binds the WebView's container.
 */
public class CourseInfoDialog_ViewBinding<T extends CourseInfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CourseInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webRoot = null;

    this.target = null;
  }
}
