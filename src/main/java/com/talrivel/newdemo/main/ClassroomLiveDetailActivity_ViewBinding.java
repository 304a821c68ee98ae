/*
 * Attaches ClassroomLiveDetailActivity to its inflated layout. The constructor looks up the
 * header, tab, pager, price and buy-state views into the activity's fields. It also gives seven
 * clickable views debouncing listeners that all call target.onViewClicked, which must tell them
 * apart by view id. unbind reverses every step: it nulls each field, detaches each listener and
 * finally drops the target, after which another unbind throws.
 */
package com.talrivel.newdemo.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.newdemo.R;

public class ClassroomLiveDetailActivity_ViewBinding<T extends ClassroomLiveDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields keeps one clicked view so unbind can later clear its listener; none
   * is read anywhere else.
   */
  private View view2131296436;

  private View view2131299102;

  private View view2131296628;

  private View view2131296605;

  private View view2131296589;

  private View view2131296603;

  private View view2131296592;

  /**
   * Runs on the UI thread with the activity's content view as source. Every lookup here is
   * required, so a missing id or a view of the wrong class stops binding with an exception instead
   * of leaving a null field.
   */
  @UiThread
  public ClassroomLiveDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleHead = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleHead'", TextView.class);
    target.classroomAppBarLayout = Utils.findRequiredViewAsType(source, R.id.classroom_appBarLayout, "field 'classroomAppBarLayout'", AppBarLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tvStudentCount'", TextView.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tvBuyCount'", TextView.class);
    target.titleCourseName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleCourseName'", TextView.class);
    // back is both a field and a click source: the view is found once, cast to Toolbar for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Toolbar.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.courseDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'courseDetailTablayout'", SlidingTabLayout.class);
    target.courseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'courseDetailViewpager'", ViewPager.class);
    // The join button is handled the same way, bound to tvJoinBtn and listened to through the same
    // view reference.
    view = Utils.findRequiredView(source, R.id.tv_joinBtn, "field 'tvJoinBtn' and method 'onViewClicked'");
    target.tvJoinBtn = Utils.castView(view, R.id.tv_joinBtn, "field 'tvJoinBtn'", TextView.class);
    view2131299102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
    target.classRMBTv = Utils.findRequiredViewAsType(source, R.id.class_RMB_tv, "field 'classRMBTv'", TextView.class);
    target.classPriceTv = Utils.findRequiredViewAsType(source, R.id.class_price_tv, "field 'classPriceTv'", TextView.class);
    target.classBuyNowTv = Utils.findRequiredViewAsType(source, R.id.class_buy_now_tv, "field 'classBuyNowTv'", TextView.class);
    target.classUnbuyLayout = Utils.findRequiredViewAsType(source, R.id.class_unbuy_layout, "field 'classUnbuyLayout'", LinearLayout.class);
    target.classBuyLayout = Utils.findRequiredViewAsType(source, R.id.class_buy_layout, "field 'classBuyLayout'", RadioGroup.class);
    // The remaining five clickable views only get listeners and are not stored on the activity, so
    // the activity cannot reach them through a field.
    view = Utils.findRequiredView(source, R.id.class_unbuy_consult, "method 'onViewClicked'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_go_buy_layout, "method 'onViewClicked'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_buy_consult, "method 'onViewClicked'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_feedback, "method 'onViewClicked'");
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_buy_share, "method 'onViewClicked'");
    view2131296592 = view;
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
    // The check relies on target being cleared at the end, so any call after the first is
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field so the activity no longer holds views after unbinding; code that
    // reads them afterwards sees null.
    target.titleHead = null;
    target.classroomAppBarLayout = null;
    target.titleName = null;
    target.tvTeacher = null;
    target.tvStudentCount = null;
    target.tvBuyCount = null;
    target.titleCourseName = null;
    target.back = null;
    target.tvLiveTime = null;
    target.courseDetailTablayout = null;
    target.courseDetailViewpager = null;
    target.tvJoinBtn = null;
    target.liveDetailImage = null;
    target.classRMBTv = null;
    target.classPriceTv = null;
    target.classBuyNowTv = null;
    target.classUnbuyLayout = null;
    target.classBuyLayout = null;

    // Removing each listener breaks the link from the views back to the activity; the stored
    // reference is then dropped as well.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131299102.setOnClickListener(null);
    view2131299102 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;

    // Cleared last, after all fields and listeners, so that the state check at the top only blocks
    // calls once everything has been released.
    this.target = null;
  }
}
