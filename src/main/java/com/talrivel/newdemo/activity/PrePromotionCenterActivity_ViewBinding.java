/*
 * Wires PrePromotionCenterActivity to its layout. It finds the count text view for its field and
 * sends clicks on the back and register views to onViewClicked. unbind undoes this once and throws
 * if called again.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class PrePromotionCenterActivity_ViewBinding<T extends PrePromotionCenterActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which lets a repeated unbind be detected.
     */
    protected T target;

    private View view;

    private View view2;

    @UiThread
    public PrePromotionCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a TextView.
        target.regesitCount = Utils.findRequiredViewAsType(source, R.id.regesit_count, "field 'regesitCount'", TextView.class);
        // Both click views are held only so that unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.my_coupon_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This listener keeps the constructor's target reachable until it is removed.
                target.onViewClicked(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.regesit_imeadtly, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Fails fast on a second unbind instead of dereferencing the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.regesitCount = null;

        // Detaching the listeners releases the activity references they captured.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
