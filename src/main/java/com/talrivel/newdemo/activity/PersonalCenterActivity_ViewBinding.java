/*
 * Connects PersonalCenterActivity to its inflated layout. The constructor looks up eight display
 * views by resource id and writes them into the activity's fields. It then finds thirteen
 * clickable views and routes each one's clicks into the single target.onViewClicked(View), which
 * tells them apart by the view passed in. The clickable views are kept in this object's own fields
 * only so that unbind can later detach their listeners. unbind undoes the constructor once,
 * clearing the activity fields, the listeners and the target, and throws if it runs again.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.newdemo.R;

public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> implements Unbinder {
    /**
     * The activity that receives the bound fields. unbind sets it to null, and that is how a
     * second unbind call is detected.
     */
    protected T target;

    /**
     * Holds the back-button view so unbind can remove its listener. view2 to view13 do the same
     * for the other clickable views, in the order they are bound below.
     */
    private View view;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    private View view6;

    private View view7;

    private View view8;

    private View view9;

    private View view10;

    private View view11;

    private View view12;

    private View view13;

    @UiThread
    public PersonalCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text only names the field in the lookup's error message. It does not change
        // which view is found.
        target.personalUserNickname = Utils.findRequiredViewAsType(source, R.id.personal_user_nickname, "field 'personalUserNickname'", TextView.class);
        target.personalUserRealName = Utils.findRequiredViewAsType(source, R.id.personal_user_realName, "field 'personalUserRealName'", TextView.class);
        target.personalUserSex = Utils.findRequiredViewAsType(source, R.id.personal_user_sex, "field 'personalUserSex'", TextView.class);
        target.personalPhoneNum = Utils.findRequiredViewAsType(source, R.id.personal_phoneNum, "field 'personalPhoneNum'", TextView.class);
        target.personalEmail = Utils.findRequiredViewAsType(source, R.id.personal_email, "field 'personalEmail'", TextView.class);
        target.personalSign = Utils.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        // The avatar is a SimpleDraweeView rather than a TextView, so the class passed here must
        // match the field's declared type or the lookup fails.
        target.personalAvatorSimg = Utils.findRequiredViewAsType(source, R.id.personal_avator_simg, "field 'personalAvatorSimg'", SimpleDraweeView.class);
        // Click-only views are found without a cast because the activity keeps no field for them;
        // only the listener needs the View.
        view = Utils.findRequiredView(source, R.id.personal_title_back, "method 'onViewClicked'");
        // A DebouncingOnClickListener drops clicks that arrive before the main thread has
        // re-enabled it after an earlier click, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets the activity's one handler switch on its id. The
                // listener captures the constructor's final target, not the field, so the activity
                // stays reachable until the listener is removed.
                target.onViewClicked(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.personal_change_avator, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.personal_nickNameLayout, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.personal_change_pwd_layout, "method 'onViewClicked'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view5 = Utils.findRequiredView(source, R.id.personal_binding_layout, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view6 = Utils.findRequiredView(source, R.id.personal_realName_layout, "method 'onViewClicked'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view7 = Utils.findRequiredView(source, R.id.personal_sex_layout, "method 'onViewClicked'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view8 = Utils.findRequiredView(source, R.id.personal_bindingPhone_layout, "method 'onViewClicked'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view9 = Utils.findRequiredView(source, R.id.personal_bindingEmail_layout, "method 'onViewClicked'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view10 = Utils.findRequiredView(source, R.id.personal_sign_layout, "method 'onViewClicked'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view11 = Utils.findRequiredView(source, R.id.personal_learning_layout, "method 'onViewClicked'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view12 = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last of the thirteen click bindings. Each view found here is stored in its
        // own field so unbind can release it.
        view13 = Utils.findRequiredView(source, R.id.personal_address_layout, "method 'onViewClicked'");
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies the field into a local so the null check and the clearing below use the same
        // reference.
        T target = this.target;
        // A second unbind would otherwise fail on the already-null view fields. This check turns
        // that into a clear error instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's fields drops its references to the views of a layout that is
        // being torn down.
        target.personalUserNickname = null;
        target.personalUserRealName = null;
        target.personalUserSex = null;
        target.personalPhoneNum = null;
        target.personalEmail = null;
        target.personalSign = null;
        target.tvBirthday = null;
        target.personalAvatorSimg = null;

        // Each listener must be removed because the anonymous listeners hold the target. Nulling
        // only this field would leave the activity reachable through the view.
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
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
        view13.setOnClickListener(null);
        view13 = null;

        // Cleared last, so the guard at the top catches any later call.
        this.target = null;
    }
}
