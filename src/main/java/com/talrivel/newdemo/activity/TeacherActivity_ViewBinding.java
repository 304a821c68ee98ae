/*
 * Wires the back view iv_back to TeacherActivity.onViewClicked through a debouncing listener, and
 * keeps that view so unbind can detach the listener. No field of the activity is assigned.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class TeacherActivity_ViewBinding<T extends TeacherActivity> implements Unbinder {
    protected T target;

    private View view2131297720;

    @UiThread
    public TeacherActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The lookup throws if iv_back is not found under source, naming the bound method in the
        // message.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131297720 = view;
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
        // Throws on a second unbind, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131297720.setOnClickListener(null);
        view2131297720 = null;

        this.target = null;
    }
}
