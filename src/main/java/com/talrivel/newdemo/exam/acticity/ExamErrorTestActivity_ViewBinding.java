/*
 * Connects the four buttons of the ExamErrorTestActivity layout to its onViewClicked method. The
 * constructor finds the back, sort, random and high-frequency views by id and gives each one a
 * debouncing listener. No fields of target are set. unbind removes the four listeners and then
 * drops target.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class ExamErrorTestActivity_ViewBinding<T extends ExamErrorTestActivity> implements Unbinder {
  protected T target;

  /**
   * The four private slots keep the clicked views so that unbind can remove their listeners.
   */
  private View view2131296982;

  private View view2131296945;

  private View view2131296944;

  private View view2131296943;

  @UiThread
  public ExamErrorTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException if the layout lacks this id, so all four ids must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.exam_error_test_back, "method 'onViewClicked'");
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_sort, "method 'onViewClicked'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_random, "method 'onViewClicked'");
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_high_frequency, "method 'onViewClicked'");
    view2131296943 = view;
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
    // A second unbind finds target null and throws, instead of failing on the already nulled
    // slots.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // There are no target fields to clear here, so unbind only detaches each listener and then
    // forgets its view.
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;

    this.target = null;
  }
}
