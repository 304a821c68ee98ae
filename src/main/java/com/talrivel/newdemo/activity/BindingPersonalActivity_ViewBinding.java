/*
 * Looks up each required view of the phone-and-email binding screen by id in the source view and
 * stores it in the matching field of the target activity. Clicks on four of those views go to
 * target.onViewClicked through one shared debouncing listener. The constructor must run on the UI
 * thread before the target uses those fields. unbind undoes all of it: it nulls the target's
 * fields, detaches the listeners and clears its own references, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

/**
 * Binding for BindingPersonalActivity: the phone and email sections and the four buttons sent to
 * onViewClicked(View).
 */
public class BindingPersonalActivity_ViewBinding<T extends BindingPersonalActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the next three fields are kept only so unbind can remove the click listener from the
   * clickable views; the target's own fields are nulled separately.
   */
  private View viewTitleBack;

  private View viewPhoneGetVerfication;

  private View viewUserInfoBtn;

  private View viewEmailGetVerfication;

  @UiThread
  public BindingPersonalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single listener instance serves all four clickable views. It captures target, and
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.change_user_title_back, "field 'changeUserTitleBack' and method 'onViewClicked'");
    target.changeUserTitleBack = Utils.castView(view, R.id.change_user_title_back, "field 'changeUserTitleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(click);
    // Views without a click handler are found and cast in one call.
    target.changeUserTitleTv = Utils.findRequiredViewAsType(source, R.id.change_user_title_tv, "field 'changeUserTitleTv'", TextView.class);
    target.changePhoneNumEdt = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_edt, "field 'changePhoneNumEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_phoneNum_getVerfication, "field 'changePhoneNumGetVerfication' and method 'onViewClicked'");
    target.changePhoneNumGetVerfication = Utils.castView(view, R.id.change_phoneNum_getVerfication, "field 'changePhoneNumGetVerfication'", TextView.class);
    viewPhoneGetVerfication = view;
    view.setOnClickListener(click);
    target.changePhoneVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_phone_verification_edt, "field 'changePhoneVerificationEdt'", EditText.class);
    target.changePhoneNumLayout = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_layout, "field 'changePhoneNumLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.change_userInfo_btn, "field 'changeUserInfoBtn' and method 'onViewClicked'");
    target.changeUserInfoBtn = Utils.castView(view, R.id.change_userInfo_btn, "field 'changeUserInfoBtn'", TextView.class);
    viewUserInfoBtn = view;
    view.setOnClickListener(click);
    target.changeEmailLayout = Utils.findRequiredViewAsType(source, R.id.change_email_layout, "field 'changeEmailLayout'", LinearLayout.class);
    target.changeEmailEdt = Utils.findRequiredViewAsType(source, R.id.change_email_edt, "field 'changeEmailEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_email_getVerfication, "field 'changeEmailGetVerfication' and method 'onViewClicked'");
    target.changeEmailGetVerfication = Utils.castView(view, R.id.change_email_getVerfication, "field 'changeEmailGetVerfication'", TextView.class);
    viewEmailGetVerfication = view;
    view.setOnClickListener(click);
    target.changeEmailVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_email_verification_edt, "field 'changeEmailVerificationEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changeUserTitleBack = null;
    target.changeUserTitleTv = null;
    target.changePhoneNumEdt = null;
    target.changePhoneNumGetVerfication = null;
    target.changePhoneVerificationEdt = null;
    target.changePhoneNumLayout = null;
    target.changeUserInfoBtn = null;
    target.changeEmailLayout = null;
    target.changeEmailEdt = null;
    target.changeEmailGetVerfication = null;
    target.changeEmailVerificationEdt = null;

    // The shared listener holds the activity through its captured target, so detaching it from
    // each view breaks the view-to-activity reference along with nulling the field.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewPhoneGetVerfication.setOnClickListener(null);
    viewPhoneGetVerfication = null;
    viewUserInfoBtn.setOnClickListener(null);
    viewUserInfoBtn = null;
    viewEmailGetVerfication.setOnClickListener(null);
    viewEmailGetVerfication = null;

    this.target = null;
  }
}
