/*
 * The constructor leaves every listed target field non-null or throws. The eleven clickable views
 * are also held in this binding's own fields, so unbind can detach them even though six of them
 * have no field on the target. All clicks share onViewClicked, so the fragment must tell them
 * apart by the clicked view. unbind may be called at most once, and afterwards the target's bound
 * fields are null again.
 */
package com.talrivel.newdemo.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.widget.VerticalTextview;
import com.youth.banner.Banner;

/**
 * ButterKnife binding for the home study page: finds each view by id, fills the target's fields
 * and wires the entries and "more" links to onViewClicked.
 */
public class StudyNewFragment_ViewBinding<T extends StudyNewFragment> implements Unbinder {
  /**
   * Null only after unbind, which uses that to refuse a second call.
   */
  protected T target;

  /**
   * Fields view2131298107 through view2131298177 each hold one clickable view, in the order the
   * constructor binds them: broad_more first, then the three more links, to_live_list_icon, and
   * six click-only views ending with to_class_live_list_icon.
   */
  private View view2131298107;

  private View view2131298114;

  private View view2131298121;

  private View view2131298128;

  private View view2131298135;

  private View view2131298142;

  private View view2131298149;

  private View view2131298156;

  private View view2131298163;

  private View view2131298170;

  private View view2131298177;

  @UiThread
  public StudyNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws at bind time with a message naming the field if the id is
    // missing or the view's class differs, instead of leaving a null for later code to trip on.
    target.homeHistory = Utils.findRequiredViewAsType(source, R.id.homeHistory, "field 'homeHistory'", LinearLayout.class);
    target.homeHistoryImage = Utils.findRequiredViewAsType(source, R.id.homeHistoryImage, "field 'homeHistoryImage'", ImageView.class);
    target.homeHistoryTitle = Utils.findRequiredViewAsType(source, R.id.homeHistoryTitle, "field 'homeHistoryTitle'", TextView.class);
    target.homeHistorySubtitle = Utils.findRequiredViewAsType(source, R.id.homeHistorySubtitle, "field 'homeHistorySubtitle'", TextView.class);
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_live_layout, "field 'freeLayout'", LinearLayout.class);
    target.hotLiveLayout = Utils.findRequiredViewAsType(source, R.id.hot_live_layout, "field 'hotLiveLayout'", LinearLayout.class);
    target.classLiveLayout = Utils.findRequiredViewAsType(source, R.id.class_live_layout, "field 'classLiveLayout'", LinearLayout.class);
    // The five empty-state layouts are bound like any other field; this class only supplies the
    // references and never changes their visibility.
    target.nodata_liveHot = Utils.findRequiredViewAsType(source, R.id.nodata_liveHot, "field 'nodata_liveHot'", LinearLayout.class);
    target.nodataClassLive = Utils.findRequiredViewAsType(source, R.id.nodata_class_live, "field 'nodataClassLive'", LinearLayout.class);
    target.nodata_courseSelected = Utils.findRequiredViewAsType(source, R.id.nodata_courseSelected, "field 'nodata_courseSelected'", LinearLayout.class);
    target.nodata_free = Utils.findRequiredViewAsType(source, R.id.nodata_free, "field 'nodata_free'", LinearLayout.class);
    target.nodata_courseHot = Utils.findRequiredViewAsType(source, R.id.nodata_courseHot, "field 'nodata_courseHot'", LinearLayout.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.homeRefresh, "field 'homeRefresh'", SwipeRefreshLayout.class);
    target.messageHomeNum = Utils.findRequiredViewAsType(source, R.id.messageHomeNum, "field 'messageHomeNum'", TextView.class);
    // For views that are both a field and a click target, findRequiredView runs first and castView
    // then checks the type, so one lookup serves both; the description string names both uses for
    // the error message.
    view = Utils.findRequiredView(source, R.id.broad_more, "field 'broad_more' and method 'onViewClicked'");
    target.broad_more = Utils.castView(view, R.id.broad_more, "field 'broad_more'", TextView.class);
    view2131298107 = view;
    // DebouncingOnClickListener forwards through doClick; rapid repeat taps, on this or another
    // debounced view, are dropped until the earlier click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_hot_more, "field 'course_hot_more' and method 'onViewClicked'");
    // course_hot_more is cast to LinearLayout while broad_more above is a TextView; each cast must
    // match the layout's actual view class.
    target.course_hot_more = Utils.castView(view, R.id.course_hot_more, "field 'course_hot_more'", LinearLayout.class);
    view2131298114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_free_more, "field 'live_free_more' and method 'onViewClicked'");
    target.live_free_more = Utils.castView(view, R.id.live_free_more, "field 'live_free_more'", LinearLayout.class);
    view2131298121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_more, "field 'course_more' and method 'onViewClicked'");
    target.course_more = Utils.castView(view, R.id.course_more, "field 'course_more'", LinearLayout.class);
    view2131298128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookups do not depend on each other, so their order only decides which missing view is
    // reported first.
    target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
    target.recType = Utils.findRequiredViewAsType(source, R.id.rec_type, "field 'recType'", RecyclerView.class);
    target.recCourseSelected = Utils.findRequiredViewAsType(source, R.id.rec_course_selected, "field 'recCourseSelected'", RecyclerView.class);
    target.recCourseHot = Utils.findRequiredViewAsType(source, R.id.rec_course_hot, "field 'recCourseHot'", RecyclerView.class);
    target.recCourseFree = Utils.findRequiredViewAsType(source, R.id.rec_course_free, "field 'recCourseFree'", RecyclerView.class);
    target.courseTvSelect = Utils.findRequiredViewAsType(source, R.id.course_tv_select, "field 'courseTvSelect'", TextView.class);
    target.courseTvHot = Utils.findRequiredViewAsType(source, R.id.course_tv_hot, "field 'courseTvHot'", TextView.class);
    // Banner and VerticalTextview go through the same typed lookup as platform views; only the
    // class passed in differs.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
    target.broadcast_tv = Utils.findRequiredViewAsType(source, R.id.broadcast_tv, "field 'broadcast_tv'", VerticalTextview.class);
    target.classLiveListView = Utils.findRequiredViewAsType(source, R.id.class_live_list_view, "field 'classLiveListView'", RecyclerView.class);
    target.hotLiveTv = Utils.findRequiredViewAsType(source, R.id.hot_live_tv, "field 'hotLiveTv'", TextView.class);
    // toLiveListIcon is the last click target that also becomes a target field; the six bindings
    // after it are click-only.
    view = Utils.findRequiredView(source, R.id.to_live_list_icon, "field 'toLiveListIcon' and method 'onViewClicked'");
    target.toLiveListIcon = Utils.castView(view, R.id.to_live_list_icon, "field 'toLiveListIcon'", LinearLayout.class);
    view2131298135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only: findRequiredView still requires the view to exist, but nothing is assigned on
    // the target, so view2131298142 is the only reference kept.
    view = Utils.findRequiredView(source, R.id.searchHome, "method 'onViewClicked'");
    view2131298142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageHome, "method 'onViewClicked'");
    view2131298149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dailyHome, "method 'onViewClicked'");
    view2131298156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both history controls are wired here, while the history panel and its texts were bound as
    // fields at the top.
    view = Utils.findRequiredView(source, R.id.homeHistoryClose, "method 'onViewClicked'");
    view2131298163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeHistoryToStudy, "method 'onViewClicked'");
    view2131298170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; its field view2131298177 is also the last one unbind detaches.
    view = Utils.findRequiredView(source, R.id.to_class_live_list_icon, "method 'onViewClicked'");
    view2131298177 = view;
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
    // target is read into a local first, and a null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field the constructor set lets the fragment's old view tree be released while
    // the fragment itself lives on; code that reads these fields after unbind gets null.
    target.homeHistory = null;
    target.homeHistoryImage = null;
    target.homeHistoryTitle = null;
    target.homeHistorySubtitle = null;
    target.freeLayout = null;
    target.hotLiveLayout = null;
    target.classLiveLayout = null;
    target.nodata_liveHot = null;
    target.nodataClassLive = null;
    target.nodata_courseSelected = null;
    target.nodata_free = null;
    target.nodata_courseHot = null;
    target.homeRefresh = null;
    target.messageHomeNum = null;
    target.broad_more = null;
    target.course_hot_more = null;
    target.live_free_more = null;
    target.course_more = null;
    target.recLive = null;
    target.recType = null;
    target.recCourseSelected = null;
    target.recCourseHot = null;
    target.recCourseFree = null;
    target.courseTvSelect = null;
    target.courseTvHot = null;
    target.homeBanner = null;
    target.broadcast_tv = null;
    target.classLiveListView = null;
    target.hotLiveTv = null;
    target.toLiveListIcon = null;

    // Listeners are removed before each reference is dropped; the views are not otherwise changed,
    // so a still-attached view simply stops responding to taps.
    view2131298107.setOnClickListener(null);
    view2131298107 = null;
    view2131298114.setOnClickListener(null);
    view2131298114 = null;
    view2131298121.setOnClickListener(null);
    view2131298121 = null;
    view2131298128.setOnClickListener(null);
    view2131298128 = null;
    view2131298135.setOnClickListener(null);
    view2131298135 = null;
    view2131298142.setOnClickListener(null);
    view2131298142 = null;
    view2131298149.setOnClickListener(null);
    view2131298149 = null;
    view2131298156.setOnClickListener(null);
    view2131298156 = null;
    view2131298163.setOnClickListener(null);
    view2131298163 = null;
    view2131298170.setOnClickListener(null);
    view2131298170 = null;
    view2131298177.setOnClickListener(null);
    view2131298177 = null;

    // Cleared last, so the null check at the top stays false until the field and listener cleanup
    // has finished.
    this.target = null;
  }
}
