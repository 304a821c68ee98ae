/*
 * Butter Knife view binding for CourseActivityDialog. The constructor finds the required
 * RecyclerView in the source view and stores it on the target. unbind clears that field and drops
 * the target, so it is meant to be called once, after the constructor.
 */
package com.talrivel.newdemo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

/**
 * Binds the activity list.
 */
public class CourseActivityDialog_ViewBinding<T extends CourseActivityDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CourseActivityDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.courseActivityDialogListView = Utils.findRequiredViewAsType(source, R.id.courseActivityDialogListView, "field 'courseActivityDialogListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseActivityDialogListView = null;

    this.target = null;
  }
}
