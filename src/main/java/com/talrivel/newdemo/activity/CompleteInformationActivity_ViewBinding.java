/*
 * Binds the eight views of the complete-information form to the activity's fields. Taps on four of
 * them, register_title_back, register_getVerfication, registermsg_tv and register_success_tv, call
 * onViewClicked(View). Each lookup is required, so a missing id or a wrong view class throws
 * during construction. The four clickable views are remembered in private fields so unbind can
 * detach their listeners; unbind then clears every field and the target, and a second call throws
 * IllegalStateException.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class CompleteInformationActivity_ViewBinding<T extends CompleteInformationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  private View view2131298572;

  private View view2131298568;

  private View view2131298578;

  private View view2131298571;

  @UiThread
  public CompleteInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks up the view by id under source; the description string appears in the exception if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.register_title_back, "field 'registerTitleBack' and method 'onViewClicked'");
    target.registerTitleBack = Utils.castView(view, R.id.register_title_back, "field 'registerTitleBack'", ImageView.class);
    view2131298572 = view;
    // The debounced tap is forwarded with the view so that the activity's switch on id can pick
    // the action; all four listeners share this handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are plain fields with no click handling.
    target.registerAccountEdt = Utils.findRequiredViewAsType(source, R.id.register_account_edt, "field 'registerAccountEdt'", EditText.class);
    target.registerVerificationEdt = Utils.findRequiredViewAsType(source, R.id.register_verification_edt, "field 'registerVerificationEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_getVerfication, "field 'registerGetVerfication' and method 'onViewClicked'");
    target.registerGetVerfication = Utils.castView(view, R.id.register_getVerfication, "field 'registerGetVerfication'", TextView.class);
    view2131298568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerPwdEdt = Utils.findRequiredViewAsType(source, R.id.register_pwd_edt, "field 'registerPwdEdt'", EditText.class);
    target.registerYesCkb = Utils.findRequiredViewAsType(source, R.id.register_yes_ckb, "field 'registerYesCkb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.registermsg_tv, "field 'registermsgTv' and method 'onViewClicked'");
    target.registermsgTv = Utils.castView(view, R.id.registermsg_tv, "field 'registermsgTv'", TextView.class);
    view2131298578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_success_tv, "field 'registerSuccessTv' and method 'onViewClicked'");
    target.registerSuccessTv = Utils.castView(view, R.id.register_success_tv, "field 'registerSuccessTv'", TextView.class);
    view2131298571 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all eight fields.
    target.registerTitleBack = null;
    target.registerAccountEdt = null;
    target.registerVerificationEdt = null;
    target.registerGetVerfication = null;
    target.registerPwdEdt = null;
    target.registerYesCkb = null;
    target.registermsgTv = null;
    target.registerSuccessTv = null;

    // Each listener is detached before its reference is dropped. Otherwise the view would keep
    // calling into the activity through the captured target.
    view2131298572.setOnClickListener(null);
    view2131298572 = null;
    view2131298568.setOnClickListener(null);
    view2131298568 = null;
    view2131298578.setOnClickListener(null);
    view2131298578 = null;
    view2131298571.setOnClickListener(null);
    view2131298571 = null;

    // Cleared last, because this is what the guard above checks.
    this.target = null;
  }
}
