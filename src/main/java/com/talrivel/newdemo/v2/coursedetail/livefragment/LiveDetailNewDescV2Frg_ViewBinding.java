/*
 * Binds the views of a LiveDetailNewDescV2Frg's layout to the fragment's fields, wires one click
 * handler, and undoes both in unbind. The constructor looks up each id in the given source view.
 * Butter Knife's Utils.findRequiredViewAsType throws if a view is missing or has the wrong type,
 * and the quoted field description goes into that message. The openMember view is also kept in a
 * field of its own so that unbind can detach its listener.
 */
package com.talrivel.newdemo.v2.coursedetail.livefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class LiveDetailNewDescV2Frg_ViewBinding<T extends LiveDetailNewDescV2Frg> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, so a null value marks a binding that
   * has already been unbound.
   */
  protected T target;

  /**
   * The openMember view, held only so unbind can remove the click listener attached to it.
   */
  private View view7f0907c4;

  /**
   * Runs on the UI thread; source must be the root view that contains every id looked up below.
   */
  @UiThread
  public LiveDetailNewDescV2Frg_ViewBinding(final T target, View source) {
    this.target = target;

    target.liveDetailTeacherListView = Utils.findRequiredViewAsType(source, R.id.live_detail_teacher_list_view, "field 'liveDetailTeacherListView'", RecyclerView.class);
    target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
    target.liveValidType1 = Utils.findRequiredViewAsType(source, R.id.liveValidType1, "field 'liveValidType1'", TextView.class);
    target.liveValidType2 = Utils.findRequiredViewAsType(source, R.id.liveValidType2, "field 'liveValidType2'", TextView.class);
    target.liveNewPrice = Utils.findRequiredViewAsType(source, R.id.liveNewPrice, "field 'liveNewPrice'", TextView.class);
    target.liveOldPrice = Utils.findRequiredViewAsType(source, R.id.liveOldPrice, "field 'liveOldPrice'", TextView.class);
    target.liveStudents = Utils.findRequiredViewAsType(source, R.id.liveStudents, "field 'liveStudents'", TextView.class);
    target.openLiveDetail = Utils.findRequiredViewAsType(source, R.id.openLiveDetail, "field 'openLiveDetail'", TextView.class);
    target.memberProduct = Utils.findRequiredViewAsType(source, R.id.memberProduct, "field 'memberProduct'", TextView.class);
    View view;
    // openMember needs both a field and a click handler, so it is found once as a plain View and
    // cast afterwards, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.openMember, "field 'openMember' and method 'onViewClicked'");
    target.openMember = Utils.castView(view, R.id.openMember, "field 'openMember'", TextView.class);
    view7f0907c4 = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before its re-enable step has
    // run on the main looper, then calls doClick, which forwards the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.joinMemberLayout = Utils.findRequiredViewAsType(source, R.id.joinMemberLayout, "field 'joinMemberLayout'", LinearLayout.class);
    target.liveActivityTv = Utils.findRequiredViewAsType(source, R.id.liveActivityTv, "field 'liveActivityTv'", TextView.class);
    target.liveActivityOpen = Utils.findRequiredViewAsType(source, R.id.liveActivityOpen, "field 'liveActivityOpen'", ImageView.class);
    target.liveActivityLayout = Utils.findRequiredViewAsType(source, R.id.liveActivityLayout, "field 'liveActivityLayout'", LinearLayout.class);
    // activityLine and serviceLine are bound as plain View, so no type check is applied to them.
    target.activityLine = Utils.findRequiredView(source, R.id.activityLine, "field 'activityLine'");
    target.liveServiceTv = Utils.findRequiredViewAsType(source, R.id.liveServiceTv, "field 'liveServiceTv'", TextView.class);
    target.liveServiceLayout = Utils.findRequiredViewAsType(source, R.id.liveServiceLayout, "field 'liveServiceLayout'", LinearLayout.class);
    target.serviceLine = Utils.findRequiredView(source, R.id.serviceLine, "field 'serviceLine'");
    target.liveCouponTv = Utils.findRequiredViewAsType(source, R.id.liveCouponTv, "field 'liveCouponTv'", TextView.class);
    target.liveCouponOpen = Utils.findRequiredViewAsType(source, R.id.liveCouponOpen, "field 'liveCouponOpen'", ImageView.class);
    target.liveCouponLayout = Utils.findRequiredViewAsType(source, R.id.liveCouponLayout, "field 'liveCouponLayout'", LinearLayout.class);
    target.detailContentRoot = Utils.findRequiredViewAsType(source, R.id.detailContentRoot, "field 'detailContentRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveDetailTeacherListView = null;
    target.liveDetailName = null;
    target.liveValidType1 = null;
    target.liveValidType2 = null;
    target.liveNewPrice = null;
    target.liveOldPrice = null;
    target.liveStudents = null;
    target.openLiveDetail = null;
    target.memberProduct = null;
    target.openMember = null;
    target.joinMemberLayout = null;
    target.liveActivityTv = null;
    target.liveActivityOpen = null;
    target.liveActivityLayout = null;
    target.activityLine = null;
    target.liveServiceTv = null;
    target.liveServiceLayout = null;
    target.serviceLine = null;
    target.liveCouponTv = null;
    target.liveCouponOpen = null;
    target.liveCouponLayout = null;
    target.detailContentRoot = null;

    // The anonymous listener captures target, so it is detached before the view reference is
    // dropped; otherwise the view would keep the fragment reachable.
    view7f0907c4.setOnClickListener(null);
    view7f0907c4 = null;

    this.target = null;
  }
}
