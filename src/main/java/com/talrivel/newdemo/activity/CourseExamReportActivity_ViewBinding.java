/*
 * Connects the report screen's views to a CourseExamReportActivity instance. The constructor finds
 * nine views in the root view and stores them in the target's fields. For the back, again and
 * continue views, it also keeps the view itself and attaches a listener that calls
 * target.onViewClicked. unbind nulls every field, detaches the three listeners and drops the
 * target, so a second call throws.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class CourseExamReportActivity_ViewBinding<T extends CourseExamReportActivity> implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove their listeners.
   */
  private View view2131624139;

  private View view2131624143;

  private View view2131624144;

  @UiThread
  public CourseExamReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click source are looked up once as a plain View. castView
    // then checks the type before the field is set, and it throws with the quoted field name on a
    // mismatch.
    view = Utils.findRequiredView(source, R.id.toolbar_public_back, "field 'toolbarPublicBack' and method 'onViewClicked'");
    target.toolbarPublicBack = Utils.castView(view, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    view2131624139 = view;
    // The debouncing listener suppresses a repeat click that arrives before the previous one is
    // handled, so a double tap cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and type-checked in one call; a missing id or a wrong type
    // throws.
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    target.courseExamReportScore = Utils.findRequiredViewAsType(source, R.id.course_exam_report_score, "field 'courseExamReportScore'", TextView.class);
    target.courseExamReportScoreDetail = Utils.findRequiredViewAsType(source, R.id.course_exam_report_score_detail, "field 'courseExamReportScoreDetail'", TextView.class);
    target.courseExamReportTime = Utils.findRequiredViewAsType(source, R.id.course_exam_report_time, "field 'courseExamReportTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_exam_report_again, "field 'courseExamReportAgain' and method 'onViewClicked'");
    target.courseExamReportAgain = Utils.castView(view, R.id.course_exam_report_again, "field 'courseExamReportAgain'", TextView.class);
    view2131624143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_exam_report_continue, "field 'courseExamReportContinue' and method 'onViewClicked'");
    target.courseExamReportContinue = Utils.castView(view, R.id.course_exam_report_continue, "field 'courseExamReportContinue'", TextView.class);
    view2131624144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseExamReportListView = Utils.findRequiredViewAsType(source, R.id.course_exam_report_list_view, "field 'courseExamReportListView'", RecyclerView.class);
    target.courseExamReportTest = Utils.findRequiredViewAsType(source, R.id.course_exam_report_test, "field 'courseExamReportTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarPublicBack = null;
    target.toolbarPublicTitle = null;
    target.courseExamReportScore = null;
    target.courseExamReportScoreDetail = null;
    target.courseExamReportTime = null;
    target.courseExamReportAgain = null;
    target.courseExamReportContinue = null;
    target.courseExamReportListView = null;
    target.courseExamReportTest = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    view2131624139.setOnClickListener(null);
    view2131624139 = null;
    view2131624143.setOnClickListener(null);
    view2131624143 = null;
    view2131624144.setOnClickListener(null);
    view2131624144 = null;

    // Releasing the target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
