/*
 * Connects an exam screen's views to a CourseExamActivity instance. The constructor finds the
 * title text and the pager in the given root view and stores them in the target's fields. It also
 * attaches click listeners to three more views, and all three forward to the same
 * target.onViewClicked. unbind reverses every step, and the binding can only be used once.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class CourseExamActivity_ViewBinding<T extends CourseExamActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * released.
   */
  protected T target;

  /**
   * The back view is kept only so unbind can detach its listener; the same holds for the two
   * fields below.
   */
  private View view2131624134;

  private View view2131624135;

  private View view2131624136;

  @UiThread
  public CourseExamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // type; the quoted text only feeds that error message.
    target.examTitleName = Utils.findRequiredViewAsType(source, R.id.exam_titleName, "field 'examTitleName'", TextView.class);
    target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", ViewPager.class);
    view2131624134 = Utils.findRequiredView(source, R.id.exam_back, "method 'onViewClicked'");
    // The debouncing listener drops a repeated click that arrives before the main thread has
    // handled the previous one, so a fast double tap runs onViewClicked once.
    view2131624134.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three listeners call the same handler, so onViewClicked must tell them apart by the
    // clicked view's id.
    view2131624135 = Utils.findRequiredView(source, R.id.exam_question_card, "method 'onViewClicked'");
    view2131624135.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131624136 = Utils.findRequiredView(source, R.id.exam_put_question, "method 'onViewClicked'");
    view2131624136.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws here instead of failing on the fields already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examTitleName = null;
    target.examViewpager = null;

    // Listeners are detached before the references are dropped, so the views stop holding
    // anonymous listeners that capture the target.
    view2131624134.setOnClickListener(null);
    view2131624134 = null;
    view2131624135.setOnClickListener(null);
    view2131624135 = null;
    view2131624136.setOnClickListener(null);
    view2131624136 = null;

    this.target = null;
  }
}
