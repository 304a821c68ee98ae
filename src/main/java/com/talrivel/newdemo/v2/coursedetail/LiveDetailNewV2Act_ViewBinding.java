/*
 * Binds a live course detail screen's views into a LiveDetailNewV2Act and sends ten clickable
 * views to its onViewClicked(View) handler through debouncing listeners, using Butter Knife. The
 * constructor does the lookups, casts and listener setup in one pass. unbind() reverses this once:
 * it nulls the activity's fields, detaches each listener and clears the target so a repeat call
 * throws.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.widget.CourseTabLayout;
import com.talrivel.newdemo.widget.SlideViewPager;

/**
 * Generic over T so a subclass of LiveDetailNewV2Act can be bound while its fields are still
 * written directly.
 */
public class LiveDetailNewV2Act_ViewBinding<T extends LiveDetailNewV2Act> implements Unbinder {
  /**
   * Non-null until unbind(), and its null value is what marks the binding as cleared.
   */
  protected T target;

  /**
   * This field and the nine after it hold the listener-bearing views so unbind() can remove their
   * listeners.
   */
  private View tvJoinBtnView;

  private View liveAdvisoryBuyView;

  private View courseInviteBuyView;

  private View liveAdvisoryView;

  private View liveQaView;

  private View liveCommentView;

  private View livePayView;

  private View liveDetailBackView;

  private View liveDetailShareView;

  private View courseInviteView;

  @UiThread
  public LiveDetailNewV2Act_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.liveDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'liveDetailTablayout'", CourseTabLayout.class);
    target.liveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'liveDetailViewpager'", SlideViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // A single lookup serves both the field and the click handler, and the view is kept in
    // tvJoinBtnView for later detaching.
    view = Utils.findRequiredView(source, R.id.tv_joinBtn, "field 'tvJoinBtn' and method 'onViewClicked'");
    target.tvJoinBtn = Utils.castView(view, R.id.tv_joinBtn, "field 'tvJoinBtn'", TextView.class);
    tvJoinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls the final constructor parameter, not this.target, so the callback keeps the
        // activity reachable until unbind() removes the listener.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy' and method 'onViewClicked'");
    target.liveAdvisoryBuy = Utils.castView(view, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy'", TextView.class);
    liveAdvisoryBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInviteBuy, "field 'courseInviteBuy' and method 'onViewClicked'");
    target.courseInviteBuy = Utils.castView(view, R.id.courseInviteBuy, "field 'courseInviteBuy'", TextView.class);
    courseInviteBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveAdvisory, "field 'liveAdvisory' and method 'onViewClicked'");
    target.liveAdvisory = Utils.castView(view, R.id.liveAdvisory, "field 'liveAdvisory'", TextView.class);
    liveAdvisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveQa, "field 'liveQa' and method 'onViewClicked'");
    target.liveQa = Utils.castView(view, R.id.liveQa, "field 'liveQa'", TextView.class);
    liveQaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveComment, "field 'liveComment' and method 'onViewClicked'");
    target.liveComment = Utils.castView(view, R.id.liveComment, "field 'liveComment'", TextView.class);
    liveCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.livePay, "field 'livePay' and method 'onViewClicked'");
    target.livePay = Utils.castView(view, R.id.livePay, "field 'livePay'", TextView.class);
    livePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The image gets no listener, so only its field is cleared in unbind().
    target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
    // Back, share and invite are bound for clicks only and set no activity field.
    view = Utils.findRequiredView(source, R.id.liveDetailBack, "method 'onViewClicked'");
    liveDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveDetailShare, "method 'onViewClicked'");
    liveDetailShareView = view;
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
    // Guards against a second call; nothing is changed before this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each of the thirteen activity fields assigned in the constructor.
    target.titleName = null;
    target.tvLiveTime = null;
    target.liveDetailTablayout = null;
    target.liveDetailViewpager = null;
    target.appBarLayout = null;
    target.tvJoinBtn = null;
    target.liveAdvisoryBuy = null;
    target.courseInviteBuy = null;
    target.liveAdvisory = null;
    target.liveQa = null;
    target.liveComment = null;
    target.livePay = null;
    target.liveDetailImage = null;

    // Removing each listener ends the reference to the activity and stops clicks from reaching
    // onViewClicked after the fields are gone.
    tvJoinBtnView.setOnClickListener(null);
    tvJoinBtnView = null;
    liveAdvisoryBuyView.setOnClickListener(null);
    liveAdvisoryBuyView = null;
    courseInviteBuyView.setOnClickListener(null);
    courseInviteBuyView = null;
    liveAdvisoryView.setOnClickListener(null);
    liveAdvisoryView = null;
    liveQaView.setOnClickListener(null);
    liveQaView = null;
    liveCommentView.setOnClickListener(null);
    liveCommentView = null;
    livePayView.setOnClickListener(null);
    livePayView = null;
    liveDetailBackView.setOnClickListener(null);
    liveDetailBackView = null;
    liveDetailShareView.setOnClickListener(null);
    liveDetailShareView = null;
    courseInviteView.setOnClickListener(null);
    courseInviteView = null;

    // Done last so a repeat call fails at the guard instead of touching views that were already
    // cleared.
    this.target = null;
  }
}
