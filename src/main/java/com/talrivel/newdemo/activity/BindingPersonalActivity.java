/*
 * Lets the user bind or change a phone number or an email address, with the mode picked once in
 * initData from an intent extra and stored in btnTypeEvent. Clicks read the edit texts and call
 * the presenter to send a verification code, check a code or submit a binding; the callbacks
 * applyResult(String), sendCodeNum and sendEmailCodeNum receive the outcomes. Binding modes finish
 * on their first success. Change modes take two steps: the first checks the current value and its
 * code, then clears the form and sets currentPhoneClick or currentEmailClick; the second submits
 * the new value together with the saved first-step code. Apart from the first-login case, finished
 * results are posted on EventBus as a Message with what 17 for phone or 18 for email and the new
 * value in obj.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.BindingPersonalContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.entity.ThirdLoginEvent;
import com.talrivel.newdemo.presenter.BindingPersonalPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.CountDownTimerUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * setPerfectPwdSuccess, setLoginPwd, showDataSuccess and the no-argument applyResult are left
 * empty. The flow runs through the String applyResult and the two send-code callbacks.
 */
public class BindingPersonalActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity>
        implements BindingPersonalContract.View {
    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView changePhoneNumGetVerfication;
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_getVerfication)
    TextView changeEmailGetVerfication;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;
    private boolean isSendVercation = false;
    private BindingPersonalPresenter personalPresenter;
    /**
     * Intent extra. Only the exact value "firstLogin" changes behaviour: a successful phone
     * binding then posts ThirdLoginEvent instead of the toast and the Message.
     */
    private String firstLogin;
    private String phoneNum;
    private String emailNum;
    /**
     * Values used by the change modes. They are reread from the edit text on every save click, so
     * after step two they hold the new value that the Message carries.
     */
    private String phoneNum1;
    private String emailNum1;
    private String userMobileNum;
    private String userEmailNum;
    /**
     * Codes typed in the first step of a change flow. They are kept across the form reset and
     * passed again with the new value in step two.
     */
    private String checkEmailCode;
    private String checkPhoneCode;
    /**
     * One of the four eventType constants, set only in initData. It stays 0 if the change-type
     * extra matches none of them, and then the save button sends nothing.
     */
    private int btnTypeEvent;
    //创建返回参数
    private Message message;
    /**
     * One countdown per get-code label, so the phone and email countdowns run independently of
     * each other.
     */
    private CountDownTimerUtils mGetPhoneTimerUtils;
    private CountDownTimerUtils mGetEmailTimerUtils;
    private String sessionId;

    /**
     * Values are not in declaration order: binding a phone is 1, changing a phone is 2, binding an
     * email is 3, changing an email is 4.
     */
    private final int eventTypeBindingPhoneNum = 1;
    private final int eventTypeBindingEmail = 3;
    private final int eventTypeChangePhoneNum = 2;
    private final int eventTypeChangeEmail = 4;
    /**
     * False while a change flow is on its first step and set true once that step succeeds. Nothing
     * sets it back, so the screen stays on step two from then on.
     */
    private boolean currentPhoneClick;
    private boolean currentEmailClick;

    /**
     * Each call creates a new presenter and stores it in personalPresenter, which initData and
     * every click use, so this must have run before initData.
     */
    @Override
    public BindingPersonalPresenter getPresenter() {
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }

    @Override
    public void setPerfectPwdSuccess(String success) {

    }

    @Override
    public void setLoginPwd() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bingding_personal;
    }

    @Override
    protected void initData() {
        // The session id is used only when binding a phone number.
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        personalPresenter.attachView(this, this);
        String changeType = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        firstLogin = getIntent().getStringExtra("firstLogin");
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);
        //创建返回参数
        message = new Message();
        // The extra is compared with changeType.equals, so it must be present. Each branch calls
        // hideAllUI and then shows one form. The change modes also prefill the current value from
        // the intent and relabel the button as a next step.
        if (changeType.equals(Constant.BINDING_USERINFO_PHONENUM)) {
            //绑定手机号
            btnTypeEvent = eventTypeBindingPhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_phoneNum));
        } else if (changeType.equals(Constant.BINDING_USERINFO_EMAIL)) {
            //绑定邮箱
            btnTypeEvent = eventTypeBindingEmail;
            hideAllUI();
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_email));
        } else if (changeType.equals(Constant.CHANGE_USERINFO_PHONENUM)) {
            //修改手机号
            btnTypeEvent = eventTypeChangePhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changePhoneNumEdt.setText(userMobileNum);
            changeUserTitleTv.setText(getResources().getString(R.string.check_phoneNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        } else if (changeType.equals(Constant.CHANGE_USERINFO_EMAIL)) {
            //修改邮箱
            btnTypeEvent = eventTypeChangeEmail;
            hideAllUI();
            changeEmailEdt.setText(userEmailNum);
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.check_emailNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        }
        //获取验证码倒计时
        mGetPhoneTimerUtils = new CountDownTimerUtils(this, changePhoneNumGetVerfication, 60000, 1000);
        // Both countdowns last 60000 ms with a 1000 ms tick, which is 60 one-second ticks driving
        // the get-code TextView passed in.
        mGetEmailTimerUtils = new CountDownTimerUtils(this, changeEmailGetVerfication, 60000, 1000);
    }

    /**
     * 隐藏所有布局
     */
    private void hideAllUI() {
        // Both forms are hidden before a mode shows its own, so only one of the phone and email
        // layouts is visible.
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity data) {

    }

    @Override
    public void showDataError(String msg) {
        // The presenter's error text is shown as is; no step flag or countdown is reset.
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.change_user_title_back, R.id.change_phoneNum_getVerfication, R.id.change_userInfo_btn,
            R.id.change_email_getVerfication})
    public void onViewClicked(View view) {
        // Shared handler for the four ids in @OnClick. The same id leads to different requests
        // depending on btnTypeEvent and the step flags.
        switch (view.getId()) {
            case R.id.change_user_title_back:
                finish();
                break;
            // The second argument differs by mode and step: COMPLETEINFORCODE when binding,
            // SENDUPDATECODE on step one of a change and SENDBINDCODE on step two.
            case R.id.change_phoneNum_getVerfication:
                //获取验证码操作
                if (btnTypeEvent == eventTypeBindingPhoneNum) {
                    //绑定手机号验证码
                    String phone = changePhoneNumEdt.getText().toString().trim();
                    personalPresenter.sendMobileCode(phone, Constant.COMPLETEINFORCODE);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {
                    //修改手机号验证码
                    if (currentPhoneClick) {
                        //点击的是第二个页面的获取验证码
                        String phone = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(phone, Constant.SENDBINDCODE);
                    } else {
                        //点击的是第一个页面的获取验证码
                        String phone = changePhoneNumEdt.getText().toString().trim();
                        //获取验证码的接口，
                        personalPresenter.sendMobileCode(phone, Constant.SENDUPDATECODE);
                    }
                }
                break;
            // Save or next button. Binding modes submit in a single call. Change modes either
            // check the current value with its code (step one) or submit the new value with the
            // stored step-one code (step two).
            case R.id.change_userInfo_btn:
                //保存按钮操作
                if (btnTypeEvent == eventTypeBindingPhoneNum) {
                    //调用绑定手机号
                    isSendVercation = true;
                    phoneNum = changePhoneNumEdt.getText().toString().trim();
                    String verization = changePhoneVerificationEdt.getText().toString().trim();
                    // A phone binding also sends the session id. An email binding passes null
                    // where the change flow passes its step-one code.
                    personalPresenter.bindingPhoneNum(sessionId, verization, phoneNum);
                } else if (btnTypeEvent == eventTypeBindingEmail) {
                    //绑定邮箱
                    emailNum = changeEmailEdt.getText().toString().trim();
                    String verrification = changeEmailVerificationEdt.getText().toString().trim();
                    personalPresenter.bindingEmailNum(emailNum, verrification, null);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {
                    //修改手机号
                    phoneNum1 = changePhoneNumEdt.getText().toString().trim();
                    // phoneNum1 is read on both steps from the same edit text, which step one
                    // prefilled and the move to step two cleared. checkPhoneCode is captured
                    // before the check call, so it survives that reset.
                    if (currentPhoneClick) {
                        //点击的是第二个页面的保存按钮
                        String verization = changePhoneVerificationEdt.getText().toString().trim();
                        personalPresenter.bindingPhoneNumNew(phoneNum1, verization, checkPhoneCode);
                    } else {
                        //点击的是第一个页面的按钮
                        checkPhoneCode = changePhoneVerificationEdt.getText().toString().trim();
                        personalPresenter.checkBindingPhoneNum(phoneNum1, checkPhoneCode, Constant.SENDUPDATECODE);
                    }
                } else if (btnTypeEvent == eventTypeChangeEmail) {
                    //修改邮箱操作
                    emailNum1 = changeEmailEdt.getText().toString().trim();
                    if (currentEmailClick) {
                        //点击的是第二个布局的保存按钮
                        String verrification = changeEmailVerificationEdt.getText().toString().trim();
                        personalPresenter.bindingEmailNum(emailNum1, verrification, checkEmailCode);
                    } else {
                        // The email change works the same way: checkEmailCode is captured here,
                        // before the form reset, and reused by bindingEmailNum in step two.
                        checkEmailCode = changeEmailVerificationEdt.getText().toString().trim();
                        personalPresenter.checkBindingEmailNum(emailNum1, checkEmailCode);
                    }
                }
                break;
            case R.id.change_email_getVerfication:
                // Email codes use SENDBINDCODE when binding and on step two of a change;
                // SENDUPDATECODE is used only on step one of a change.
                if (btnTypeEvent == eventTypeBindingEmail) {
                    String email = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(email, Constant.SENDBINDCODE);
                } else {
                    if (currentEmailClick) {
                        //当前点击的是第二个页面的获取验证码
                        String email = changeEmailEdt.getText().toString().trim();
                        //调用获取验证码接口，并传递标记
                        personalPresenter.sendEmailCode(email, Constant.SENDBINDCODE);
                    } else {
                        //当前点击的是第一个页面的获取验证码
                        String email = changeEmailEdt.getText().toString().trim();
                        //调用获取验证码接口，并传递标记
                        personalPresenter.sendEmailCode(email, Constant.SENDUPDATECODE);
                    }
                }
                break;
        }
    }

    @Override
    public void applyResult(String data) {
        // Success path for save clicks. Which branch runs depends on btnTypeEvent and the step
        // flag, and data is shown as a toast in most branches.
        if (btnTypeEvent == eventTypeBindingPhoneNum) {
            //绑定手机号
            if ("firstLogin".equals(firstLogin)) {
                //首次登录，发送第三方登录事件
                EventBus.getDefault().post(new ThirdLoginEvent(firstLogin));
            } else {
                isSendVercation = false;
                //绑定手机号
                ToastUtil.show(data, Toast.LENGTH_SHORT);
                // A single Message object is filled and posted. Receivers tell phone (17) from
                // email (18) by what and read the new value from obj.
                message.what = 17;
                message.obj = phoneNum;
                EventBus.getDefault().post(message);
            }
            // The activity closes after a successful phone binding, whether or not it was a first
            // login.
            finish();
        } else if (btnTypeEvent == eventTypeBindingEmail) {
            //绑定邮箱
            ToastUtil.show(data, Toast.LENGTH_SHORT);
            message.what = 18;
            message.obj = emailNum;
            EventBus.getDefault().post(message);
            finish();
        } else if (btnTypeEvent == eventTypeChangePhoneNum) {
            //修改手机号
            if (currentPhoneClick) {
                //点击的是第二个页面的保存按钮
                ToastUtil.show(data, Toast.LENGTH_SHORT);
                message.what = 17;
                message.obj = phoneNum1;
                EventBus.getDefault().post(message);
                finish();
            } else {
                //点击的是第一个页面的下一步按钮
                changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                changeUserInfoBtn.setText(getResources().getString(R.string.save));
                //清空布局
                changePhoneNumEdt.setText("");
                changePhoneVerificationEdt.setText("");
                //重置获取验证码计时
                mGetPhoneTimerUtils.cancel();
                // cancel stops the running countdown, and onFinish is then called directly, so the
                // end-of-countdown handling runs now instead of when the 60 seconds are up.
                mGetPhoneTimerUtils.onFinish();
                // The flag is set last, so every later click on this screen uses step-two
                // behaviour.
                currentPhoneClick = true;
            }
        } else if (btnTypeEvent == eventTypeChangeEmail) {
            //修改邮箱
            if (currentEmailClick) {
                //当前点击的是第二个布局的保存按钮
                message.what = 18;
                // Unlike the other finishing branches, this one shows no toast before posting.
                message.obj = emailNum1;
                EventBus.getDefault().post(message);
                finish();
            } else {
                //当前点击的是第一个布局的下一步按钮
                changeUserTitleTv.setText(getResources().getString(R.string.check_newEmailNum));
                changeUserInfoBtn.setText(getResources().getString(R.string.save));
                //清空布局
                changeEmailEdt.setText("");
                changeEmailVerificationEdt.setText("");
                //重置获取验证码计时
                mGetEmailTimerUtils.cancel();
                mGetEmailTimerUtils.onFinish();
                currentEmailClick = true;
            }
        }
    }

    @Override
    public void sendCodeNum(PublicEntity data) {
        Bundle bundle = new Bundle();
        // If the reply has no entity or its status is anything but "SUBJECT", its message is shown
        // and the phone countdown starts. Only a "SUBJECT" reply with an entity opens
        // LearningAddActivity instead, with LEARNING_SUB as its flag.
        if (data.getEntity() == null || !data.getStatus().equals("SUBJECT")) {
            ToastUtil.show(data.getMessage(), Toast.LENGTH_SHORT);
            isSendVercation = false;
            mGetPhoneTimerUtils.start();
        } else {
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_ONE);
        }
    }

    /**
     * Field initialised to 66 when the activity is constructed, so the request code that
     * sendCodeNum passes is 66.
     */
    private int REQUESTCODE_ONE = 66;

    @Override
    public void sendEmailCodeNum(String data) {
        ToastUtil.show(data, Toast.LENGTH_SHORT);
        // The reply text is shown and the email countdown starts, with no status check like the
        // one in sendCodeNum.
        mGetEmailTimerUtils.start();
    }
}
