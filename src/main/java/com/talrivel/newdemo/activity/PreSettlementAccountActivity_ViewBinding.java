/*
 * Binds PreSettlementAccountActivity to its layout. Four views are both activity fields and click
 * targets, so each is found once and then cast for its field; three more views are click-only. All
 * seven clicks go to onViewClicked, which decides by view id and by the activity's isClick gate.
 * unbind clears the four fields, the seven listeners and the target, and throws if run a second
 * time.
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

public class PreSettlementAccountActivity_ViewBinding<T extends PreSettlementAccountActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which lets a second unbind be detected.
     */
    protected T target;

    /**
     * view to view4 are the same objects as the four bound fields. view5 to view7 are the back,
     * use-WeChat and use-Alipay views.
     */
    private View view;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    private View view6;

    private View view7;

    @UiThread
    public PreSettlementAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The error text names both the field and the method because this view serves as both.
        view = Utils.findRequiredView(source, R.id.settlement_binding_wechat, "field 'settlementBindingWechat' and method 'onViewClicked'");
        // castView checks that the view already found is a TextView and throws, naming the field,
        // if it is not, so no second lookup is needed.
        target.settlementBindingWechat = Utils.castView(view, R.id.settlement_binding_wechat, "field 'settlementBindingWechat'", TextView.class);
        // Debounced, so a fast double tap opens the binding screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.settlement_change_binding_wechat, "field 'settlementChangeBindingWechat' and method 'onViewClicked'");
        target.settlementChangeBindingWechat = Utils.castView(view2, R.id.settlement_change_binding_wechat, "field 'settlementChangeBindingWechat'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.settlement_binding_alipay, "field 'settlementBindingAlipay' and method 'onViewClicked'");
        target.settlementBindingAlipay = Utils.castView(view3, R.id.settlement_binding_alipay, "field 'settlementBindingAlipay'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.settlement_change_binding_alipay, "field 'settlementChangeBindingAlipay' and method 'onViewClicked'");
        target.settlementChangeBindingAlipay = Utils.castView(view4, R.id.settlement_change_binding_alipay, "field 'settlementChangeBindingAlipay'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A click-only view: the activity keeps no field for it, so no cast is done.
        view5 = Utils.findRequiredView(source, R.id.settlement_account_back, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view6 = Utils.findRequiredView(source, R.id.use_wechat_btn, "method 'onViewClicked'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view7 = Utils.findRequiredView(source, R.id.use_alipay_btn, "method 'onViewClicked'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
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
        // Fails fast on a repeated unbind before the null view fields are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the activity's references to the four bound views.
        target.settlementBindingWechat = null;
        target.settlementChangeBindingWechat = null;
        target.settlementBindingAlipay = null;
        target.settlementChangeBindingAlipay = null;

        // Each listener captured the target, so it must be removed for the activity to be
        // released.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;

        // Cleared last, so any later unbind hits the guard above.
        this.target = null;
    }
}
