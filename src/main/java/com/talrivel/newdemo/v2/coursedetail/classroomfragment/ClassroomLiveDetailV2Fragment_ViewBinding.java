/*
 * Looks up the live-detail fragment's views by id inside a given root view, stores them in the
 * fragment's fields, and sends clicks on three of them to the fragment's one onViewClicked
 * handler. The constructor fills every field in one pass and fails if any id is missing from the
 * root view. unbind undoes that work. The three view fields hold the clicked views only so unbind
 * can remove their listeners. The target field doubles as the bound state, so unbind may run only
 * once per binding.
 */
package com.talrivel.newdemo.v2.coursedetail.classroomfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class ClassroomLiveDetailV2Fragment_ViewBinding<T extends ClassroomLiveDetailV2Fragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what makes a second unbind call
   * throw.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener on the openMember view; the next two fields do the
   * same for liveActivityOpen and liveCouponOpen.
   */
  private View view2131298244;

  private View view2131297840;

  private View view2131297846;

  @UiThread
  public ClassroomLiveDetailV2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or, for the typed form, if
    // the view is not of the given class; the quoted text names the field in that error.
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.classroom_teacher_list_view, "field 'teacherListView'", RecyclerView.class);
    target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
    target.livePosition = Utils.findRequiredViewAsType(source, R.id.live_position, "field 'livePosition'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.liveClassNum = Utils.findRequiredViewAsType(source, R.id.live_class_num, "field 'liveClassNum'", TextView.class);
    target.liveStopDay = Utils.findRequiredViewAsType(source, R.id.live_stop_day, "field 'liveStopDay'", TextView.class);
    target.priceNow = Utils.findRequiredViewAsType(source, R.id.price_now, "field 'priceNow'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
    // Untyped lookup: the field receives the found view as a plain View.
    target.activityLine = Utils.findRequiredView(source, R.id.activityLine, "field 'activityLine'");
    target.memberProduct = Utils.findRequiredViewAsType(source, R.id.memberProduct, "field 'memberProduct'", TextView.class);
    target.joinMemberLayout = Utils.findRequiredViewAsType(source, R.id.joinMemberLayout, "field 'joinMemberLayout'", LinearLayout.class);
    target.liveActivityTv = Utils.findRequiredViewAsType(source, R.id.liveActivityTv, "field 'liveActivityTv'", TextView.class);
    target.liveActivityLayout = Utils.findRequiredViewAsType(source, R.id.liveActivityLayout, "field 'liveActivityLayout'", LinearLayout.class);
    target.detailContentRoot = Utils.findRequiredViewAsType(source, R.id.detailContentRoot, "field 'detailContentRoot'", LinearLayout.class);
    target.liveServiceTv = Utils.findRequiredViewAsType(source, R.id.liveServiceTv, "field 'liveServiceTv'", TextView.class);
    target.liveServiceLayout = Utils.findRequiredViewAsType(source, R.id.liveServiceLayout, "field 'liveServiceLayout'", LinearLayout.class);
    target.serviceLine = Utils.findRequiredView(source, R.id.serviceLine, "field 'serviceLine'");
    target.timeLine = Utils.findRequiredView(source, R.id.timeLine, "field 'timeLine'");
    target.liveCouponTv = Utils.findRequiredViewAsType(source, R.id.liveCouponTv, "field 'liveCouponTv'", TextView.class);
    target.liveCouponLayout = Utils.findRequiredViewAsType(source, R.id.liveCouponLayout, "field 'liveCouponLayout'", LinearLayout.class);
    target.classPlay = Utils.findRequiredViewAsType(source, R.id.class_play, "field 'classPlay'", LinearLayout.class);
    target.openLiveDetail = Utils.findRequiredViewAsType(source, R.id.openLiveDetail, "field 'openLiveDetail'", TextView.class);
    // openMember is both a field and a click source, so it is found once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.openMember, "field 'openMember' and method 'onViewClicked'");
    target.openMember = Utils.castView(view, R.id.openMember, "field 'openMember'", TextView.class);
    view2131298244 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one. All three listeners pass on the clicked view, which is the only thing that tells the
    // three sources apart inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // liveActivityOpen and liveCouponOpen are bound for clicks only and get no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.liveActivityOpen, "method 'onViewClicked'");
    view2131297840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveCouponOpen, "method 'onViewClicked'");
    view2131297846 = view;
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
    // A second unbind call ends here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teacherListView = null;
    target.liveDetailName = null;
    target.livePosition = null;
    target.liveTime = null;
    target.liveClassNum = null;
    target.liveStopDay = null;
    target.priceNow = null;
    target.priceOld = null;
    target.activityLine = null;
    target.memberProduct = null;
    target.joinMemberLayout = null;
    target.liveActivityTv = null;
    target.liveActivityLayout = null;
    target.detailContentRoot = null;
    target.liveServiceTv = null;
    target.liveServiceLayout = null;
    target.serviceLine = null;
    target.timeLine = null;
    target.liveCouponTv = null;
    target.liveCouponLayout = null;
    target.classPlay = null;
    target.openLiveDetail = null;
    target.openMember = null;

    // Listeners are removed before the view references are dropped; after these lines the views no
    // longer call back into the fragment.
    view2131298244.setOnClickListener(null);
    view2131298244 = null;
    view2131297840.setOnClickListener(null);
    view2131297840 = null;
    view2131297846.setOnClickListener(null);
    view2131297846 = null;

    this.target = null;
  }
}
