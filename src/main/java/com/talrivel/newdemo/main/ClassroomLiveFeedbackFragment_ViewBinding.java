/*
 * Connects the fragment's bound fields to views in its inflated layout and routes clicks on eight
 * views to onViewClicked. The constructor looks up each view, failing at once if a required one is
 * missing. It fills seven fragment fields and keeps each clickable view in a field of its own.
 * unbind nulls those fragment fields, removes every click listener and drops the target, so a
 * second call throws. Any view bound or given a listener in the constructor needs a matching line
 * in unbind.
 */
package com.talrivel.newdemo.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.newdemo.R;

public class ClassroomLiveFeedbackFragment_ViewBinding<T extends ClassroomLiveFeedbackFragment> implements Unbinder {

    /**
     * The fragment whose fields are filled in. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    protected T target;
    /**
     * Each clickable view is kept so that unbind can remove its listener; five of them have no
     * matching fragment field.
     */
    private View view2131296737;
    private View view2131296738;
    private View view2131296753;
    private View view2131296751;
    private View view2131298500;
    private View view2131298503;
    private View view2131298510;
    private View view2131296732;

    @UiThread
    public ClassroomLiveFeedbackFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // For field-only lookups, the checked lookup verifies the view's type. If the view is
        // missing or of another type, it fails with the quoted field name in the message.
        target.llBelow = Utils.findRequiredViewAsType(source, R.id.include_ll_below,"field 'llBelow'",LinearLayout.class);
        target.allFeedbackRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_feedback_recyclerView, "field 'allFeedbackRecyclerView'", RecyclerView.class);
        // The download button is both a field and a click source, so the error message names both.
        View view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
        view2131296737 = view;
        // The debouncing listener collapses rapid repeat taps into one. It then hands the view to
        // onViewClicked, whose switch on the view's id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as the download button: look up, cast into the field, keep the view, attach
        // the click listener.
        view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryFeedbackRbt = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt'", RadioButton.class);
        view2131296738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryShareRbt = Utils.castView(view, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
        view2131296753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The refresh layout and radio group are bound as fields only and get no click listener.
        target.courseDeailFeedbackRefresh = Utils.findRequiredViewAsType(source, R.id.course_deail_feedback_refresh, "field 'courseDeailFeedbackRefresh'", BGARefreshLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'radioGroup'", RadioGroup.class);
        // These views have a click handler but no fragment field, so the error message names just
        // the method.
        view = Utils.findRequiredView(source,R.id.rb_feedback,"method 'onViewClicked'");
        view2131298503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.rb_share,"method 'onViewClicked'");
        view2131298510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.rb_consult,"method 'onViewClicked'");
        view2131298500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The advisory view and the question view below are clicked through the same onViewClicked
        // as the others.
        view = Utils.findRequiredView(source,R.id.course_detail_directory_advisory,"method 'onViewClicked'");
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.course_detail_directory_question_rbt,"method 'onViewClicked'");
        view2131296751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears the fragment's view fields so the fragment holds no views after unbinding.
        target.llBelow = null;
        target.allFeedbackRecyclerView = null;
        target.courseDetailDirectoryDownloadRbt = null;
        target.courseDetailDirectoryFeedbackRbt = null;
        target.courseDetailDirectoryShareRbt = null;
        target.courseDeailFeedbackRefresh = null;
        target.radioGroup = null;

        // Removes each listener set in the constructor, so no view keeps a reference to the
        // fragment through its listener.
        view2131296737.setOnClickListener(null);
        view2131296737 = null;
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
        view2131296753.setOnClickListener(null);
        view2131296753 = null;
        view2131298503.setOnClickListener(null);
        view2131298503 = null;
        view2131298510.setOnClickListener(null);
        view2131298510 = null;
        view2131298500.setOnClickListener(null);
        view2131298500 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
        view2131296751.setOnClickListener(null);
        view2131296751 = null;
        // Clearing target last is what makes any later unbind call throw.
        this.target = null;
    }
}
