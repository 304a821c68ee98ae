/*
 * Binds a course detail screen's views into the fields of a CourseDetailV2Activity and routes its
 * button clicks to that activity's single onViewClicked(View) handler, using Butter Knife. The
 * constructor looks each view up by id in the given root view, casts it to the field's type and
 * assigns it. For nine clickable views it also installs a debouncing listener and keeps the view
 * in a private field. unbind() must be called at most once. It nulls every assigned field,
 * detaches those nine listeners and then drops the target.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.widget.CourseTabLayout;
import com.talrivel.newdemo.widget.HotspotSeekBar;
import com.talrivel.newdemo.widget.SlideViewPager;

/**
 * The type parameter lets the binding accept CourseDetailV2Activity or any subclass of it while
 * still writing its fields directly.
 */
public class CourseDetailV2Activity_ViewBinding<T extends CourseDetailV2Activity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), which uses null as its "already cleared"
   * marker.
   */
  protected T target;

  /**
   * This field and the eight like it hold only the views that got a click listener, so unbind()
   * can detach those listeners later.
   */
  private View coursePayView;

  private View courseInviteBuyView;

  private View courseQaView;

  private View courseAdvisoryView;

  private View courseDownloadView;

  private View courseCommentView;

  /**
   * The back, share and invite views have no field on the activity, so these private fields are
   * the only references kept to them.
   */
  private View courseDetailBackView;

  private View courseDetailShareView;

  private View courseInviteView;

  @UiThread
  public CourseDetailV2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View, so no type check is made.
    target.courseDetailLine = Utils.findRequiredView(source, R.id.course_detail_line, "field 'courseDetailLine'");
    target.courseDetailContent = Utils.findRequiredViewAsType(source, R.id.courseDetailContent, "field 'courseDetailContent'", LinearLayout.class);
    target.courseDetailTitle = Utils.findRequiredViewAsType(source, R.id.course_detail_title, "field 'courseDetailTitle'", RelativeLayout.class);
    target.courseDetailBottom = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom, "field 'courseDetailBottom'", FrameLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.playVideoLayout = Utils.findRequiredViewAsType(source, R.id.rl_play_video, "field 'playVideoLayout'", FrameLayout.class);
    target.tv_cover_layout = Utils.findRequiredViewAsType(source, R.id.tv_cover_layout, "field 'tv_cover_layout'", FrameLayout.class);
    target.videoTv = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'videoTv'", TextureView.class);
    target.tv_cover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tv_cover'", ImageView.class);
    target.iv_play_pause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
    target.iv_video_full_screen = Utils.findRequiredViewAsType(source, R.id.iv_video_full_screen, "field 'iv_video_full_screen'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_lock_or_unlock = Utils.findRequiredViewAsType(source, R.id.iv_lock_or_unlock, "field 'iv_lock_or_unlock'", ImageView.class);
    target.tv_error_info = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tv_error_info'", TextView.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_portrait_current_time = Utils.findRequiredViewAsType(source, R.id.tv_portrait_current_time, "field 'tv_portrait_current_time'", TextView.class);
    target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
    target.tv_portrait_video_time = Utils.findRequiredViewAsType(source, R.id.tv_portrait_video_time, "field 'tv_portrait_video_time'", TextView.class);
    target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
    target.tv_slide_progress = Utils.findRequiredViewAsType(source, R.id.tv_slide_progress, "field 'tv_slide_progress'", TextView.class);
    target.tv_play_speed = Utils.findRequiredViewAsType(source, R.id.tv_play_speed, "field 'tv_play_speed'", TextView.class);
    target.tv_play_definition = Utils.findRequiredViewAsType(source, R.id.tv_play_definition, "field 'tv_play_definition'", TextView.class);
    target.ll_load_video = Utils.findRequiredViewAsType(source, R.id.ll_load_video, "field 'll_load_video'", LinearLayout.class);
    target.ll_play_error = Utils.findRequiredViewAsType(source, R.id.ll_play_error, "field 'll_play_error'", LinearLayout.class);
    target.ll_progress_and_fullscreen = Utils.findRequiredViewAsType(source, R.id.ll_progress_and_fullscreen, "field 'll_progress_and_fullscreen'", LinearLayout.class);
    target.ll_title_and_audio = Utils.findRequiredViewAsType(source, R.id.ll_title_and_audio, "field 'll_title_and_audio'", LinearLayout.class);
    target.ll_volume = Utils.findRequiredViewAsType(source, R.id.ll_volume, "field 'll_volume'", LinearLayout.class);
    target.ll_brightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'll_brightness'", LinearLayout.class);
    target.ll_landscape_progress = Utils.findRequiredViewAsType(source, R.id.ll_landscape_progress, "field 'll_landscape_progress'", LinearLayout.class);
    target.ll_portrait_progress = Utils.findRequiredViewAsType(source, R.id.ll_portrait_progress, "field 'll_portrait_progress'", LinearLayout.class);
    target.sb_portrait_progress = Utils.findRequiredViewAsType(source, R.id.sb_portrait_progress, "field 'sb_portrait_progress'", HotspotSeekBar.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", HotspotSeekBar.class);
    target.pb_volume = Utils.findRequiredViewAsType(source, R.id.pb_volume, "field 'pb_volume'", ProgressBar.class);
    target.pb_brightness = Utils.findRequiredViewAsType(source, R.id.pb_brightness, "field 'pb_brightness'", ProgressBar.class);
    target.courseDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.courseDetailTabLayout, "field 'courseDetailTabLayout'", CourseTabLayout.class);
    target.courseDetailViewPager = Utils.findRequiredViewAsType(source, R.id.courseDetailViewPager, "field 'courseDetailViewPager'", SlideViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.courseDetailAppBar, "field 'appBarLayout'", AppBarLayout.class);
    // This description names both the field and the handler, so a missing coursePay reports both
    // uses. castView then checks the type separately, and the view is kept in coursePayView for
    // unbind().
    view = Utils.findRequiredView(source, R.id.coursePay, "field 'coursePay' and method 'onViewClicked'");
    target.coursePay = Utils.castView(view, R.id.coursePay, "field 'coursePay'", TextView.class);
    coursePayView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs its posted
    // re-enable. In Butter Knife that enabled flag is shared by all such listeners, so two taps on
    // different buttons within one frame fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the captured constructor parameter rather than this.target, so the callback still
        // reaches the activity after unbind() clears this.target. That is why unbind() must also
        // remove the listener.
        target.onViewClicked(clickedView);
      }
    });
    // Bound without a click listener, so no view is kept for it and unbind() only nulls the field.
    target.courseAdvisoryBuy = Utils.findRequiredViewAsType(source, R.id.courseAdvisoryBuy, "field 'courseAdvisoryBuy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.courseInviteBuy, "field 'courseInviteBuy' and method 'onViewClicked'");
    target.courseInviteBuy = Utils.castView(view, R.id.courseInviteBuy, "field 'courseInviteBuy'", TextView.class);
    courseInviteBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseQa, "field 'courseQa' and method 'onViewClicked'");
    target.courseQa = Utils.castView(view, R.id.courseQa, "field 'courseQa'", TextView.class);
    courseQaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseAdvisory, "field 'courseAdvisory' and method 'onViewClicked'");
    target.courseAdvisory = Utils.castView(view, R.id.courseAdvisory, "field 'courseAdvisory'", TextView.class);
    courseAdvisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseDownload, "field 'courseDownload' and method 'onViewClicked'");
    target.courseDownload = Utils.castView(view, R.id.courseDownload, "field 'courseDownload'", TextView.class);
    courseDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseComment, "field 'courseComment' and method 'onViewClicked'");
    target.courseComment = Utils.castView(view, R.id.courseComment, "field 'courseComment'", TextView.class);
    courseCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This description names only the handler because the back view is not assigned to any
    // activity field. The same holds for share and invite below.
    view = Utils.findRequiredView(source, R.id.courseDetailBack, "method 'onViewClicked'");
    courseDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseDetailShare, "method 'onViewClicked'");
    courseDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInvite, "method 'onViewClicked'");
    courseInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the binding is spent, fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity's view fields read null, so any activity code still running
    // must not use them without a check.
    target.courseDetailLine = null;
    target.courseDetailContent = null;
    target.courseDetailTitle = null;
    target.courseDetailBottom = null;
    target.videoLayout = null;
    target.playVideoLayout = null;
    target.tv_cover_layout = null;
    target.videoTv = null;
    target.tv_cover = null;
    target.iv_play_pause = null;
    target.iv_video_full_screen = null;
    target.iv_back = null;
    target.iv_lock_or_unlock = null;
    target.tv_error_info = null;
    target.tv_current_time = null;
    target.tv_video_title = null;
    target.tv_portrait_current_time = null;
    target.tv_video_time = null;
    target.tv_portrait_video_time = null;
    target.tv_operation = null;
    target.tv_slide_progress = null;
    target.tv_play_speed = null;
    target.tv_play_definition = null;
    target.ll_load_video = null;
    target.ll_play_error = null;
    target.ll_progress_and_fullscreen = null;
    target.ll_title_and_audio = null;
    target.ll_volume = null;
    target.ll_brightness = null;
    target.ll_landscape_progress = null;
    target.ll_portrait_progress = null;
    target.sb_portrait_progress = null;
    target.sb_progress = null;
    target.pb_volume = null;
    target.pb_brightness = null;
    target.courseDetailTabLayout = null;
    target.courseDetailViewPager = null;
    target.appBarLayout = null;
    target.coursePay = null;
    target.courseAdvisoryBuy = null;
    target.courseInviteBuy = null;
    target.courseQa = null;
    target.courseAdvisory = null;
    target.courseDownload = null;
    target.courseComment = null;

    // Each listener holds the activity through its captured target. Clearing the listener stops
    // the view from keeping the activity reachable, and it stops late clicks from calling
    // onViewClicked once the fields are null.
    coursePayView.setOnClickListener(null);
    coursePayView = null;
    courseInviteBuyView.setOnClickListener(null);
    courseInviteBuyView = null;
    courseQaView.setOnClickListener(null);
    courseQaView = null;
    courseAdvisoryView.setOnClickListener(null);
    courseAdvisoryView = null;
    courseDownloadView.setOnClickListener(null);
    courseDownloadView = null;
    courseCommentView.setOnClickListener(null);
    courseCommentView = null;
    courseDetailBackView.setOnClickListener(null);
    courseDetailBackView = null;
    courseDetailShareView.setOnClickListener(null);
    courseDetailShareView = null;
    courseInviteView.setOnClickListener(null);
    courseInviteView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
