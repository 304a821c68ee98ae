/*
 * Looks up the detail screen's views in a source view and assigns them to the target activity's
 * fields. Clicks on eight of these views are routed through debounced listeners to the target's
 * onViewClicked. The views carrying listeners are also kept in this object's own fields, so that
 * unbind can detach those listeners later. The constructor must run first, on the UI thread, and
 * unbind may then be called once; it clears the target's fields and the kept views, and a second
 * call throws.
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

public class ClassroomLiveDetailV2Activity_ViewBinding<T extends ClassroomLiveDetailV2Activity> implements Unbinder {
    /**
     * Cleared by unbind and checked there to detect a second call.
     */
    protected T target;

    /**
     * One field per clicked view, held only so unbind can remove its listener. liveDetailBack,
     * liveDetailShare and classInvite have no matching field on the target.
     */
    private View liveAdvisoryView;
    private View liveCommentView;
    private View liveAdvisoryBuyView;
    private View classInviteBuyView;
    private View livePayView;
    private View liveDetailBackView;
    private View liveDetailShareView;
    private View classInviteView;

    @UiThread
    public ClassroomLiveDetailV2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw an IllegalStateException naming the quoted field
        // when the id is missing from source or, in the AsType and castView forms, when the view
        // has another type.
        target.liveDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'liveDetailTablayout'", CourseTabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.liveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'liveDetailViewpager'", SlideViewPager.class);
        target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
        // Reused for each view that gets a listener, then copied into the matching kept field.
        View view;
        view = Utils.findRequiredView(source, R.id.liveAdvisory, "field 'liveAdvisory' and method 'onViewClicked'");
        target.liveAdvisory = Utils.castView(view, R.id.liveAdvisory, "field 'liveAdvisory'", TextView.class);
        liveAdvisoryView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, then calls doClick. All eight views share onViewClicked and are told apart
        // only by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // liveQa is bound to the target but gets no listener, so it is not kept here.
        target.liveQa = Utils.findRequiredViewAsType(source, R.id.liveQa, "field 'liveQa'", TextView.class);
        view = Utils.findRequiredView(source, R.id.liveComment, "field 'liveComment' and method 'onViewClicked'");
        target.liveComment = Utils.castView(view, R.id.liveComment, "field 'liveComment'", TextView.class);
        liveCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy' and method 'onViewClicked'");
        target.liveAdvisoryBuy = Utils.castView(view, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy'", TextView.class);
        liveAdvisoryBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.classInviteBuy, "field 'classInviteBuy' and method 'onViewClicked'");
        target.classInviteBuy = Utils.castView(view, R.id.classInviteBuy, "field 'classInviteBuy'", TextView.class);
        classInviteBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.livePay, "field 'livePay' and method 'onViewClicked'");
        target.livePay = Utils.castView(view, R.id.livePay, "field 'livePay'", TextView.class);
        livePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is wired only for clicks; its description names just the method because no
        // target field receives it.
        view = Utils.findRequiredView(source, R.id.liveDetailBack, "method 'onViewClicked'");
        liveDetailBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.liveDetailShare, "method 'onViewClicked'");
        liveDetailShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.classInvite, "method 'onViewClicked'");
        classInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T view;
        view = this.target;
        // target is null only after a previous unbind, so repeated calls are rejected.
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        view.liveDetailTablayout = null;
        view.appBarLayout = null;
        view.liveDetailViewpager = null;
        view.liveDetailImage = null;
        view.liveAdvisory = null;
        view.liveQa = null;
        view.liveComment = null;
        view.liveAdvisoryBuy = null;
        view.classInviteBuy = null;
        view.livePay = null;
        // Removing each listener before dropping the view reference releases the anonymous
        // listener, which holds target.
        liveAdvisoryView.setOnClickListener(null);
        liveAdvisoryView = null;
        liveCommentView.setOnClickListener(null);
        liveCommentView = null;
        liveAdvisoryBuyView.setOnClickListener(null);
        liveAdvisoryBuyView = null;
        classInviteBuyView.setOnClickListener(null);
        classInviteBuyView = null;
        livePayView.setOnClickListener(null);
        livePayView = null;
        liveDetailBackView.setOnClickListener(null);
        liveDetailBackView = null;
        liveDetailShareView.setOnClickListener(null);
        liveDetailShareView = null;
        classInviteView.setOnClickListener(null);
        classInviteView = null;

        target = null;
    }
}
