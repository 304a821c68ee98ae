/*
 * Connects SysSettingActivity's views to its fields and click handler. The constructor looks up
 * each required view in source, stores six of them in the activity's fields and gives nine
 * clickable views a DebouncingOnClickListener that forwards to onViewClicked. Those nine views are
 * also kept in private fields so unbind can take the listeners off again. unbind clears the
 * activity fields, the listeners and target, and throws if it is called a second time.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class SysSettingActivity_ViewBinding<T extends SysSettingActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value is how unbind detects that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields keeps one clickable view only so unbind can remove its listener. They
     * are filled in the same order the constructor binds the ids.
     */
    private View view2131298903;
    private View view2131298904;
    private View view2131298906;
    private View view2131298896;
    private View view2131298893;
    private View view2131298895;
    private View view2131299241;
    private View view2131299243;
    private View view2131297987;

    @UiThread
    public SysSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error. The switch view found here is both cast into a
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.sys_only_wifi_switch, "field 'sysOnlyWifiSwitch' and method 'onViewClicked'");
        target.sysOnlyWifiSwitch = Utils.castView(view, R.id.sys_only_wifi_switch, "field 'sysOnlyWifiSwitch'", CheckBox.class);
        view2131298903 = view;
        // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
        // itself on the main thread after the first one. Rapid double taps therefore reach
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views used only for display are found and cast in one call and get no listener.
        target.sysSdcardSpace = Utils.findRequiredViewAsType(source, R.id.sys_sdcard_space, "field 'sysSdcardSpace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sys_out_login_btn, "field 'outLogin' and method 'onViewClicked'");
        target.outLogin = Utils.castView(view, R.id.sys_out_login_btn, "field 'outLogin'", TextView.class);
        view2131298904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.versionDis = Utils.findRequiredViewAsType(source, R.id.version_dis, "field 'versionDis'", TextView.class);
        target.localVersionNum = Utils.findRequiredViewAsType(source, R.id.local_versionNum, "field 'localVersionNum'", TextView.class);
        target.hasNewApk = Utils.findRequiredViewAsType(source, R.id.has_new_apk, "field 'hasNewApk'", ImageView.class);
        // Views bound only for clicks are not stored on the activity. The private field here is
        // the only reference kept to them.
        view = Utils.findRequiredView(source, R.id.sys_setting_back, "method 'onViewClicked'");
        view2131298906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sys_clear_cache_btn, "method 'onViewClicked'");
        view2131298896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sys_about_btn, "method 'onViewClicked'");
        view2131298893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sys_apk_update, "method 'onViewClicked'");
        view2131298895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_policy_btn, "method 'onViewClicked'");
        view2131299241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_privacy_btn, "method 'onViewClicked'");
        view2131299243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The account-cancel row is the last of the nine listeners. Its field must also be cleared
        // in unbind, like the others.
        view = Utils.findRequiredView(source, R.id.loginout_account, "method 'onViewClicked'");
        view2131297987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must run at most once. It nulls the activity's view fields first, then detaches every
     * listener so the views stop holding the activity through the anonymous classes, and finally
     * drops target.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and fails here rather than dereferencing the
        // cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sysOnlyWifiSwitch = null;
        target.sysSdcardSpace = null;
        target.outLogin = null;
        target.versionDis = null;
        target.localVersionNum = null;
        target.hasNewApk = null;

        view2131298903.setOnClickListener(null);
        view2131298903 = null;
        view2131298904.setOnClickListener(null);
        view2131298904 = null;
        view2131298906.setOnClickListener(null);
        view2131298906 = null;
        view2131298896.setOnClickListener(null);
        view2131298896 = null;
        view2131298893.setOnClickListener(null);
        view2131298893 = null;
        view2131298895.setOnClickListener(null);
        view2131298895 = null;
        view2131299241.setOnClickListener(null);
        view2131299241 = null;
        view2131299243.setOnClickListener(null);
        view2131299243 = null;
        view2131297987.setOnClickListener(null);
        view2131297987 = null;
        this.target = null;
    }
}
