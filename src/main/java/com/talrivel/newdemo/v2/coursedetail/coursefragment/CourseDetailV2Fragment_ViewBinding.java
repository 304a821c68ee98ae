/*
 * Looks up each view the course detail fragment needs in the source view, stores it in the
 * fragment's fields, and wires the join-member and coupon views so their clicks reach the
 * fragment's onViewClicked. The constructor does all of the binding at once. unbind reverses it by
 * nulling every field, detaching both click listeners and dropping the target, so each binding
 * object can be unbound only once. Every lookup is a required one, so a layout that lacks any of
 * these ids fails while the binding is built instead of leaving a null field behind.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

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

public class CourseDetailV2Fragment_ViewBinding<T extends CourseDetailV2Fragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, and the double-unbind check
   * at the top of unbind tests for that.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the join-member view, because the
   * fragment's own field for that view is nulled before the listeners are detached.
   */
  private View view2131297798;

  /**
   * Plays the same role for the coupon layout view.
   */
  private View view2131296674;

  @UiThread
  public CourseDetailV2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.validType1Tv = Utils.findRequiredViewAsType(source, R.id.courseValidType1, "field 'validType1Tv'", TextView.class);
    target.validType2Tv = Utils.findRequiredViewAsType(source, R.id.courseValidType2, "field 'validType2Tv'", TextView.class);
    target.courseStudents = Utils.findRequiredViewAsType(source, R.id.courseStudents, "field 'courseStudents'", TextView.class);
    target.courseNewPrice = Utils.findRequiredViewAsType(source, R.id.courseNewPrice, "field 'courseNewPrice'", TextView.class);
    target.courseOldPrice = Utils.findRequiredViewAsType(source, R.id.courseOldPrice, "field 'courseOldPrice'", TextView.class);
    // Looked up once as a plain View so that the same instance is both cast into the field and
    // given a listener. The description string names both uses, for the error message shown if the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.joinCourseMember, "field 'joinMember' and method 'onViewClicked'");
    target.joinMember = Utils.castView(view, R.id.joinCourseMember, "field 'joinMember'", TextView.class);
    view2131297798 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both bound views forward to the same onViewClicked, so which view fired is carried only
        // by p0.
        target.onViewClicked(p0);
      }
    });
    target.joinCourseMemberLayout = Utils.findRequiredViewAsType(source, R.id.joinCourseMemberLayout, "field 'joinCourseMemberLayout'", LinearLayout.class);
    target.memberProduct = Utils.findRequiredViewAsType(source, R.id.courseMemberProduct, "field 'memberProduct'", TextView.class);
    target.openDetail = Utils.findRequiredViewAsType(source, R.id.openDetail, "field 'openDetail'", TextView.class);
    target.courseDetailCoupon = Utils.findRequiredViewAsType(source, R.id.courseDetailCoupon, "field 'courseDetailCoupon'", TextView.class);
    // activityLine and pledgeLine are bound as plain View with no cast, so any view type at those
    // ids is accepted.
    target.activityLine = Utils.findRequiredView(source, R.id.activityLine, "field 'activityLine'");
    target.pledgeLine = Utils.findRequiredView(source, R.id.pledgeLine, "field 'pledgeLine'");
    target.courseTeacherListView = Utils.findRequiredViewAsType(source, R.id.course_detail_teacher_list_view, "field 'courseTeacherListView'", RecyclerView.class);
    target.courseDetailActivityTv = Utils.findRequiredViewAsType(source, R.id.courseDetailActivityTv, "field 'courseDetailActivityTv'", TextView.class);
    target.courseService = Utils.findRequiredViewAsType(source, R.id.course_detail_service, "field 'courseService'", TextView.class);
    target.pledgeLayout = Utils.findRequiredViewAsType(source, R.id.pledge_layout, "field 'pledgeLayout'", LinearLayout.class);
    target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activityLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout' and method 'onViewClicked'");
    target.couponLayout = Utils.castView(view, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailContentRoot = Utils.findRequiredViewAsType(source, R.id.detailContentRoot, "field 'detailContentRoot'", LinearLayout.class);
    target.courseOpenActivity = Utils.findRequiredViewAsType(source, R.id.courseOpenActivity, "field 'courseOpenActivity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first, so the null check and all the clearing use one value.
    // A second call finds it null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.courseName = null;
    target.validType1Tv = null;
    target.validType2Tv = null;
    target.courseStudents = null;
    target.courseNewPrice = null;
    target.courseOldPrice = null;
    target.joinMember = null;
    target.joinCourseMemberLayout = null;
    target.memberProduct = null;
    target.openDetail = null;
    target.courseDetailCoupon = null;
    target.activityLine = null;
    target.pledgeLine = null;
    target.courseTeacherListView = null;
    target.courseDetailActivityTv = null;
    target.courseService = null;
    target.pledgeLayout = null;
    target.activityLayout = null;
    target.couponLayout = null;
    target.detailContentRoot = null;
    target.courseOpenActivity = null;

    // Listeners are removed through the saved references, because the fragment fields were already
    // nulled above.
    view2131297798.setOnClickListener(null);
    view2131297798 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;

    // Nulling the target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
