/*
 * Connects the views of the user-info editing screen to the activity's fields and routes taps on
 * four of them to its onViewClicked(View). The constructor looks up each view by id under the
 * given source view, checks its class and stores it on the target. The four clickable views are
 * also kept in private fields so that unbind can later detach their listeners. unbind reverses
 * every step and then drops the target, so the object is constructed once and unbound once.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class ChangeUserInfoActivity_ViewBinding<T extends ChangeUserInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these four fields holds one clickable view: the back icon, the change_userInfo_btn
   * view and the two getVerfication views. They are kept only so unbind can remove their click
   * listeners.
   */
  private View view2131296551;

  private View view2131296549;

  private View view2131296534;

  private View view2131296523;

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_user_title_back, "field 'changeUserTitleBack' and method 'onViewClicked'");
    // The same view object is cast and assigned to the field, so the field and the click listener
    // refer to one view; a view of the wrong class fails here.
    target.changeUserTitleBack = Utils.castView(view, R.id.change_user_title_back, "field 'changeUserTitleBack'", ImageView.class);
    view2131296551 = view;
    // The debouncing listener suppresses a repeat tap that lands right after one already handled.
    // It then passes the tapped view to onViewClicked so the activity can tell the four sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field reference use the combined find-and-cast call and get no
    // listener.
    target.changeUserTitleTv = Utils.findRequiredViewAsType(source, R.id.change_user_title_tv, "field 'changeUserTitleTv'", TextView.class);
    target.changeNickName = Utils.findRequiredViewAsType(source, R.id.change_nickName, "field 'changeNickName'", EditText.class);
    target.changeRealName = Utils.findRequiredViewAsType(source, R.id.change_realName, "field 'changeRealName'", EditText.class);
    target.changePersonalSign = Utils.findRequiredViewAsType(source, R.id.change_personal_sign, "field 'changePersonalSign'", EditText.class);
    target.changePhoneNumEdt = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_edt, "field 'changePhoneNumEdt'", EditText.class);
    target.changePhoneVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_phone_verification_edt, "field 'changePhoneVerificationEdt'", EditText.class);
    target.changePhoneNumLayout = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_layout, "field 'changePhoneNumLayout'", LinearLayout.class);
    target.changeEmailEdt = Utils.findRequiredViewAsType(source, R.id.change_email_edt, "field 'changeEmailEdt'", EditText.class);
    target.changeEmailVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_email_verification_edt, "field 'changeEmailVerificationEdt'", EditText.class);
    target.changeEmailLayout = Utils.findRequiredViewAsType(source, R.id.change_email_layout, "field 'changeEmailLayout'", LinearLayout.class);
    target.changeOldPwd = Utils.findRequiredViewAsType(source, R.id.change_old_pwd, "field 'changeOldPwd'", EditText.class);
    target.changeInputNewpwd = Utils.findRequiredViewAsType(source, R.id.change_input_newpwd, "field 'changeInputNewpwd'", EditText.class);
    target.changeInputNewpwdAgain = Utils.findRequiredViewAsType(source, R.id.change_input_newpwd_again, "field 'changeInputNewpwdAgain'", EditText.class);
    target.changePwdLayout = Utils.findRequiredViewAsType(source, R.id.change_pwd_layout, "field 'changePwdLayout'", LinearLayout.class);
    target.changePerSignLayout = Utils.findRequiredViewAsType(source, R.id.change_personal_sign_layout, "field 'changePerSignLayout'", RelativeLayout.class);
    target.changePerSignPrompt = Utils.findRequiredViewAsType(source, R.id.change_personal_sign_prompt, "field 'changePerSignPrompt'", TextView.class);
    // Same pattern as the back icon: the field, the saved reference and a listener that forwards
    // to the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.change_userInfo_btn, "field 'changeUserInfoBtn' and method 'onViewClicked'");
    target.changeUserInfoBtn = Utils.castView(view, R.id.change_userInfo_btn, "field 'changeUserInfoBtn'", TextView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phoneNum_getVerfication, "field 'getPhoneVerficationBtn' and method 'onViewClicked'");
    target.getPhoneVerficationBtn = Utils.castView(view, R.id.change_phoneNum_getVerfication, "field 'getPhoneVerficationBtn'", TextView.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_email_getVerfication, "field 'getEmailVerfication' and method 'onViewClicked'");
    target.getEmailVerfication = Utils.castView(view, R.id.change_email_getVerfication, "field 'getEmailVerfication'", TextView.class);
    view2131296523 = view;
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

    // Each of the twenty bound fields is reset to null, so the activity holds no views after
    // unbinding.
    target.changeUserTitleBack = null;
    target.changeUserTitleTv = null;
    target.changeNickName = null;
    target.changeRealName = null;
    target.changePersonalSign = null;
    target.changePhoneNumEdt = null;
    target.changePhoneVerificationEdt = null;
    target.changePhoneNumLayout = null;
    target.changeEmailEdt = null;
    target.changeEmailVerificationEdt = null;
    target.changeEmailLayout = null;
    target.changeOldPwd = null;
    target.changeInputNewpwd = null;
    target.changeInputNewpwdAgain = null;
    target.changePwdLayout = null;
    target.changePerSignLayout = null;
    target.changePerSignPrompt = null;
    target.changeUserInfoBtn = null;
    target.getPhoneVerficationBtn = null;
    target.getEmailVerfication = null;

    // Listeners are removed before the saved references are dropped; clearing a reference first
    // would leave no way to reach its view.
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;

    // Clearing target last makes a second unbind hit the guard above and throw
    // IllegalStateException.
    this.target = null;
  }
}
