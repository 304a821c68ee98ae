/*
 * Binds the course detail fragment's views to its fields and routes clicks on five views to the
 * fragment's single onViewClicked handler. The constructor finds each view by id inside the given
 * root and casts it to the field's type. For each clickable view it also keeps the view in a
 * private field, so unbind can later remove its listener. unbind may be called only once: it nulls
 * every bound field on the fragment, removes each click listener and drops the target, and a
 * second call throws.
 */
package com.talrivel.newdemo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

/**
 * The type parameter lets a subclass of CourseDetailFragment use the same binding.
 */
public class CourseDetailFragment_ViewBinding<T extends CourseDetailFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which checks it for null to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Holds the free audition row so unbind can remove its listener; the four fields below do the
   * same for the play button, the member button, the advisory row and the coupon view.
   */
  private View view2131296754;

  private View view2131297223;

  private View view2131298098;

  private View view2131298245;

  private View view2131298933;

  @UiThread
  public CourseDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because each view is needed both to fill a
    // field and to take a listener.
    View view;
    target.courseDetailCourseName = Utils.findRequiredViewAsType(source, R.id.course_detail_course_name, "field 'courseDetailCourseName'", TextView.class);
    target.courseTeachers = Utils.findRequiredViewAsType(source, R.id.course_detail_teachers, "field 'courseTeachers'", TextView.class);
    target.validType1Tv = Utils.findRequiredViewAsType(source, R.id.validType1Tv, "field 'validType1Tv'", TextView.class);
    target.validType2Tv = Utils.findRequiredViewAsType(source, R.id.validType2Tv, "field 'validType2Tv'", TextView.class);
    target.courseDetailUpdateTo = Utils.findRequiredViewAsType(source, R.id.course_detail_update_to, "field 'courseDetailUpdateTo'", TextView.class);
    target.allStudyNum = Utils.findRequiredViewAsType(source, R.id.all_study_num, "field 'allStudyNum'", TextView.class);
    target.courseTeacherListView = Utils.findRequiredViewAsType(source, R.id.course_detail_teacher_list_view, "field 'courseTeacherListView'", RecyclerView.class);
    target.courseActivityListView = Utils.findRequiredViewAsType(source, R.id.course_detail_activity_list_view, "field 'courseActivityListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl' and method 'onViewClicked'");
    target.courseDetailFreeAuditionRl = Utils.castView(view, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl'", RelativeLayout.class);
    view2131296754 = view;
    // The debounced listener drops a second click that arrives right after the first, so a double
    // tap is handled once. All five listeners pass the tapped view on, so the handler can tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseContent = Utils.findRequiredViewAsType(source, R.id.course_detail_brief_content, "field 'courseContent'", TextView.class);
    target.courseService = Utils.findRequiredViewAsType(source, R.id.course_detail_service, "field 'courseService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_play, "field 'goPlay' and method 'onViewClicked'");
    target.goPlay = Utils.castView(view, R.id.go_play, "field 'goPlay'", TextView.class);
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseDetailIsFree = Utils.findRequiredViewAsType(source, R.id.course_detail_is_free, "field 'courseDetailIsFree'", TextView.class);
    target.memberMsg = Utils.findRequiredViewAsType(source, R.id.member_msg, "field 'memberMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_btn, "field 'memberBtn' and method 'onViewClicked'");
    target.memberBtn = Utils.castView(view, R.id.member_btn, "field 'memberBtn'", LinearLayout.class);
    view2131298098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_advisory, "field 'open_advisory' and method 'onViewClicked'");
    target.open_advisory = Utils.castView(view, R.id.open_advisory, "field 'open_advisory'", LinearLayout.class);
    view2131298245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // take_coupon has no field on the fragment; it is looked up only so it can receive a click
    // listener.
    view = Utils.findRequiredView(source, R.id.take_coupon, "method 'onViewClicked'");
    view2131298933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind instead of failing on the listener fields, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseDetailCourseName = null;
    target.courseTeachers = null;
    target.validType1Tv = null;
    target.validType2Tv = null;
    target.courseDetailUpdateTo = null;
    target.allStudyNum = null;
    target.courseTeacherListView = null;
    target.courseActivityListView = null;
    target.courseDetailFreeAuditionRl = null;
    target.courseContent = null;
    target.courseService = null;
    target.goPlay = null;
    target.courseDetailIsFree = null;
    target.memberMsg = null;
    target.memberBtn = null;
    target.open_advisory = null;

    // Clearing the listeners means these views no longer reference the fragment through the
    // anonymous listener classes.
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131298098.setOnClickListener(null);
    view2131298098 = null;
    view2131298245.setOnClickListener(null);
    view2131298245 = null;
    view2131298933.setOnClickListener(null);
    view2131298933 = null;

    this.target = null;
  }
}
