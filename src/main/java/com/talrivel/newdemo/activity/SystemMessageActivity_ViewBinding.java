/*
 * Connects views from the activity's layout to SystemMessageActivity's fields and sends taps on
 * the back, edit and delete views to its onViewClicked. The constructor looks up each view in
 * source and fails at once if a view is absent or of the wrong type. It keeps the three clickable
 * views so unbind can detach their listeners. unbind clears every field it set and the stored
 * target, and may run only once.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class SystemMessageActivity_ViewBinding<T extends SystemMessageActivity> implements Unbinder {
    protected T target;

    private View view2131298907;

    private View view2131298910;

    private View view2131298909;

    /**
     * Each required lookup throws if its id is not found under source; the descriptive string
     * names the field and method in that error.
     */
    @UiThread
    public SystemMessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.systemMessageBack, "field 'systemMessageBack' and method 'onViewClicked'");
        target.systemMessageBack = Utils.castView(view, R.id.systemMessageBack, "field 'systemMessageBack'", ImageView.class);
        view2131298907 = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap produces one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.systemMessageEdit, "field 'systemMessageEdit' and method 'onViewClicked'");
        target.systemMessageEdit = Utils.castView(view, R.id.systemMessageEdit, "field 'systemMessageEdit'", TextView.class);
        view2131298910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list and the refresh layout get fields only. They have no click handlers, so they
        // are not kept for unbind.
        target.systemMessageListView = Utils.findRequiredViewAsType(source, R.id.systemMessageListView, "field 'systemMessageListView'", RecyclerView.class);
        target.systemMessageRefresh = Utils.findRequiredViewAsType(source, R.id.systemMessageRefresh, "field 'systemMessageRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.systemMessageDelete, "field 'systemMessageDelete' and method 'onViewClicked'");
        target.systemMessageDelete = Utils.castView(view, R.id.systemMessageDelete, "field 'systemMessageDelete'", TextView.class);
        view2131298909 = view;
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
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.systemMessageBack = null;
        target.systemMessageEdit = null;
        target.systemMessageListView = null;
        target.systemMessageRefresh = null;
        target.systemMessageDelete = null;

        // Removing the listeners stops the kept views from holding on to the activity through the
        // anonymous listeners.
        view2131298907.setOnClickListener(null);
        view2131298907 = null;
        view2131298910.setOnClickListener(null);
        view2131298910 = null;
        view2131298909.setOnClickListener(null);
        view2131298909 = null;

        this.target = null;
    }
}
