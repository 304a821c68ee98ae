/*
 * Connects an ExamMyHistoryActivity to its inflated layout. The constructor looks up seven views
 * in source and stores them in the activity's fields, then attaches click listeners that call back
 * into the activity to the back button and to the type and order layouts. The three clicked views
 * are kept here so that unbind can detach their listeners, clear the activity's fields and drop
 * the target, after which the binding cannot be used again.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.newdemo.R;

public class ExamMyHistoryActivity_ViewBinding<T extends ExamMyHistoryActivity> implements Unbinder {
    protected T target;

    /**
     * These are held only so unbind can remove their listeners; the activity has no fields for
     * these three views.
     */
    private View backView;
    private View typeLayoutView;
    private View orderLayoutView;

    @UiThread
    public ExamMyHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class. A layout change that drops or retypes one of these views therefore fails here, at
        // bind time.
        target.examHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_history_recyclerView, "field 'examHistoryRecyclerView'", RecyclerView.class);
        target.examHistoryRefresh = Utils.findRequiredViewAsType(source, R.id.exam_history_refresh, "field 'examHistoryRefresh'", BGARefreshLayout.class);
        target.examHistoryTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_history_type_tv, "field 'examHistoryTypeTv'", TextView.class);
        target.examHistoryTypeImg = Utils.findRequiredViewAsType(source, R.id.exam_history_type_img, "field 'examHistoryTypeImg'", ImageView.class);
        target.examHistoryOrderTv = Utils.findRequiredViewAsType(source, R.id.exam_history_order_tv, "field 'examHistoryOrderTv'", TextView.class);
        target.examHistoryOrderArrow = Utils.findRequiredViewAsType(source, R.id.exam_history_order_arrow, "field 'examHistoryOrderArrow'", ImageView.class);
        target.examHistoryTitleBottomLine = Utils.findRequiredView(source, R.id.exam_history_title_bottom_line, "field 'examHistoryTitleBottomLine'");

        View view;

        view = Utils.findRequiredView(source, R.id.exam_history_back, "method 'onViewClicked'");
        backView = view;
        // The back button calls the no-argument onViewClicked, while the two layouts below call
        // the overload that takes the clicked view, which lets the activity tell type from order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_history_type_layout, "method 'onViewClicked'");
        typeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_history_order_layout, "method 'onViewClicked'");
        orderLayoutView = view;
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
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.examHistoryRecyclerView = null;
        target.examHistoryRefresh = null;
        target.examHistoryTypeTv = null;
        target.examHistoryTypeImg = null;
        target.examHistoryOrderTv = null;
        target.examHistoryOrderArrow = null;
        target.examHistoryTitleBottomLine = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the anonymous listeners, which capture the activity.
        backView.setOnClickListener(null);
        backView = null;

        typeLayoutView.setOnClickListener(null);
        typeLayoutView = null;

        orderLayoutView.setOnClickListener(null);
        orderLayoutView = null;

        this.target = null;
    }
}
