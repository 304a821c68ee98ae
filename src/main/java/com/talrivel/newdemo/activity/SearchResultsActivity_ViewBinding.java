/*
 * Binds SearchResultsActivity's annotated view fields from a source view and sends clicks on the
 * back and clear-history views to onViewClicked. The constructor fills each field with a required
 * lookup and keeps the two clickable views so unbind can detach their listeners later. unbind
 * nulls every field and listener, then clears target, so it can succeed only once.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class SearchResultsActivity_ViewBinding<T extends SearchResultsActivity> implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and its guard relies on that.
   */
  protected T target;

  /**
   * The back view, kept only so unbind can remove its click listener.
   */
  private View view2131298716;

  /**
   * The clear-history view, kept for the same reason as the back view.
   */
  private View view2131298557;

  @UiThread
  public SearchResultsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error message if it does not.
    target.searchResultsEdit = Utils.findRequiredViewAsType(source, R.id.searchResultsEdit, "field 'searchResultsEdit'", EditText.class);
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.recordListView, "field 'recordListView'", RecyclerView.class);
    target.courseListView = Utils.findRequiredViewAsType(source, R.id.courseListView, "field 'courseListView'", RecyclerView.class);
    target.searchCourseContent = Utils.findRequiredViewAsType(source, R.id.searchCourseContent, "field 'searchCourseContent'", LinearLayout.class);
    target.courseResultsNum = Utils.findRequiredViewAsType(source, R.id.courseResultsNum, "field 'courseResultsNum'", TextView.class);
    target.teacherResultsNum = Utils.findRequiredViewAsType(source, R.id.teacherResultsNum, "field 'teacherResultsNum'", TextView.class);
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacherListView, "field 'teacherListView'", RecyclerView.class);
    target.searchTeacherContent = Utils.findRequiredViewAsType(source, R.id.searchTeacherContent, "field 'searchTeacherContent'", LinearLayout.class);
    target.examResultsNum = Utils.findRequiredViewAsType(source, R.id.examResultsNum, "field 'examResultsNum'", TextView.class);
    target.examListView = Utils.findRequiredViewAsType(source, R.id.examListView, "field 'examListView'", RecyclerView.class);
    target.searchExamContent = Utils.findRequiredViewAsType(source, R.id.searchExamContent, "field 'searchExamContent'", LinearLayout.class);
    target.newsResultsNum = Utils.findRequiredViewAsType(source, R.id.newsResultsNum, "field 'newsResultsNum'", TextView.class);
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", RecyclerView.class);
    target.searchNewsContent = Utils.findRequiredViewAsType(source, R.id.searchNewsContent, "field 'searchNewsContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.searchResultsBack, "method 'onViewClicked'");
    view2131298716 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap cannot, for
    // example, open the clear dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recordRemove, "method 'onViewClicked'");
    view2131298557 = view;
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
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchResultsEdit = null;
    target.recordListView = null;
    target.courseListView = null;
    target.searchCourseContent = null;
    target.courseResultsNum = null;
    target.teacherResultsNum = null;
    target.teacherListView = null;
    target.searchTeacherContent = null;
    target.examResultsNum = null;
    target.examListView = null;
    target.searchExamContent = null;
    target.newsResultsNum = null;
    target.newsListView = null;
    target.searchNewsContent = null;

    // Listeners are removed so the views no longer hold a reference to the activity after
    // unbinding.
    view2131298716.setOnClickListener(null);
    view2131298716 = null;
    view2131298557.setOnClickListener(null);
    view2131298557 = null;

    // Cleared last, after all fields, so the guard above stops any later unbind.
    this.target = null;
  }
}
