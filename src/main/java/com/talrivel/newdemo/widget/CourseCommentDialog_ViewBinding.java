/*
 * Butter Knife binding for CourseCommentDialog: it binds the list field and sends close-view
 * clicks to onViewClicked, and unbind clears the field, the listener and the target.
 */
package com.talrivel.newdemo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class CourseCommentDialog_ViewBinding<T extends CourseCommentDialog> implements Unbinder {
  protected T target;

  /**
   * Holds the close view only so unbind can remove its click listener.
   */
  private View view2131296682;

  @UiThread
  public CourseCommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseCommentDialogListView = Utils.findRequiredViewAsType(source, R.id.courseCommentDialogListView, "field 'courseCommentDialogListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.courseCommentDialogClose, "method 'onViewClicked'");
    view2131296682 = view;
    // Butter Knife's debouncing listener ignores a second click in the same frame, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseCommentDialogListView = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    this.target = null;
  }
}
