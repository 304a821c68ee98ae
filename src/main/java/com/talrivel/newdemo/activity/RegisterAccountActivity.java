/*
 * Runs the account sign-up screen: it reads the phone number, SMS code, password and agreement
 * checkbox, and hands them to RegisterAccountPresenter, which answers through the contract's View
 * callbacks. getPresenter creates the presenter and stores it in a field that initView, initData
 * and the click handlers then use, so the presenter must be created before any of them runs. A
 * successful code request starts a 60-second countdown on the "get code" text. A successful
 * registration either opens a follow-up binding screen chosen by status, or saves the user id,
 * nickname and session token and opens MainActivity; the activity then closes itself.
 */
package com.talrivel.newdemo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.RegisterAccountContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.presenter.RegisterAccountPresenter;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.ClickProxy;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.CountDownTimerUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.ToastUtil;

/**
 * 用户注册
 */
public class RegisterAccountActivity extends BaseActivity<RegisterAccountPresenter, PublicEntity> implements RegisterAccountContract.View {

    @BindView(R.id.register_title_back)
    ImageView registerTitleBack;
    @BindView(R.id.register_account_edt)
    EditText registerAccountEdt;
    @BindView(R.id.register_verification_edt)
    EditText registerVerificationEdt;
    @BindView(R.id.register_getVerfication)
    TextView registerGetVerfication;
    @BindView(R.id.register_pwd_edt)
    EditText registerPwdEdt;
    @BindView(R.id.register_yes_ckb)
    CheckBox registerYesCkb;
    @BindView(R.id.registermsg_tv)
    TextView registermsgTv;
    @BindView(R.id.register_success_tv)
    TextView registerSuccessTv;
    //返回值
    private int REQUESTCODE_ONE = 0x42;
    /**
     * Set in initData from the TO_LOGIN_TYPE intent extra, and -1 when the extra is absent.
     */
    private int fromWhere;
    private String mobileNum;
    private String verificationCode;
    private String pwd;
    /**
     * Counts taps on the submit view. Taps 1 to 3 submit, tap 4 only shows a toast and resets to
     * 0, and tap 5 submits again as count 1, so every fourth tap is swallowed.
     */
    private int numClickRegister= 0;
    /**
     * Filled only by getPresenter; every other use of it dereferences it directly.
     */
    private RegisterAccountPresenter registerAccountPresenter;

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }

    @Override
    public RegisterAccountPresenter getPresenter() {
        // Each call builds a new presenter and overwrites the field, so later calls use the
        // instance created most recently.
        registerAccountPresenter = new RegisterAccountPresenter(this);
        return registerAccountPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_account;
    }

    @Override
    protected void initView() {
        registerSuccessTv.setEnabled(true);
        // Relies on getPresenter having already filled the field; if it is still null, this throws
        // NullPointerException.
        registerAccountPresenter.attachView(this, this);

    }

    @Override
    protected void initData() {
        fromWhere   = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE,-1);
        // setOnClickListener replaces whatever listener this view had before, including one
        // attached by the binding, so this ClickProxy is what handles submit taps afterwards.
        registerSuccessTv.setOnClickListener(new ClickProxy() {
            @Override
            protected void onIClick(View v) {
                numClickRegister ++;
                // The reset happens only in the else branch, so the count never goes past 4.
                if(numClickRegister < 4){
                    Log.e("yzs",numClickRegister+"");
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    verificationCode = registerVerificationEdt.getText().toString().trim();
                    pwd = registerPwdEdt.getText().toString().trim();
                    boolean isSelect = registerYesCkb.isChecked();
                    Log.e("yzs",mobileNum);
                    // All three strings are trimmed first, so whitespace-only input reaches the
                    // presenter as empty strings; the checkbox state is passed as read.
                    registerAccountPresenter.registerAccountId(mobileNum,verificationCode,pwd,isSelect);
                }else{
                    ToastUtil.show("可以尝试稍等片刻",Toast.LENGTH_SHORT);
                    numClickRegister = 0;
                }
            }
        });
    }



    @OnClick({R.id.register_title_back, R.id.register_getVerfication, R.id.registermsg_tv,R.id.registermsg2_tv, R.id.register_success_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                finish();
                break;
            case R.id.register_getVerfication:
                // Re-reads the number at tap time rather than reusing the value saved by the last
                // submit, so edits made since then take effect.
                mobileNum = registerAccountEdt.getText().toString().trim();
                registerAccountPresenter.getVerificationCode(mobileNum);
                break;
            case R.id.registermsg2_tv:
                //隐私政策
                Bundle bundle2 = new Bundle();
                // Opens the same ProtocolActivity as the terms link; the only difference is this
                // isPrivacy flag in the bundle.
                bundle2.putBoolean("isPrivacy",true);
                startActivity(ProtocolActivity.class,bundle2);
                break;
            case R.id.registermsg_tv:
                //点击进入查看条款
                startActivity(ProtocolActivity.class);
                break;
        }
    }

    @Override
    public void VerificationCodeSuccess(PublicEntity publicEntity) {
        showShortToast(publicEntity.getMessage());
        // The button turns grey only when the message is exactly this string, yet the countdown
        // below starts on every success callback whatever the message.
        if(publicEntity.getMessage().equals("短信发送成功")){
            registerGetVerfication.setTextColor(Color.GRAY);
            registerGetVerfication.setBackground(getResources().getDrawable(R.drawable.btn_circle_gray));
        }
        // A 60000 ms total with 1000 ms steps gives sixty ticks driven on the "get code" TextView.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(this, registerGetVerfication, 60000, 1000);
        countDownTimerUtils.start();
    }

    @Override
    public void VerificationCodeError(String error) {
        //可再次点击
        registerSuccessTv.setEnabled(true);
        ToastUtil.show(error,Toast.LENGTH_SHORT);
    }

    @Override
    public void showDataError(String message) {
        ToastUtil.show(message,Toast.LENGTH_SHORT);
    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        //可再次点击
        registerSuccessTv.setEnabled(true);
        // A null entity means no user record came back; the status string then picks the follow-up
        // screen, and any other status starts nothing before finish.
        if(publicEntity.getEntity() == null){
            Bundle bundle = new Bundle();
            if(publicEntity.getStatus().equals("SUBJECT")){
                //偏好绑定
                startActivity(GuideChooseLessonActivity.class, BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE,2).end());
            }else if(publicEntity.getStatus().equals("MOBILE")){
                //手机号绑定
                bundle.putString(Constant.CHANGE_USERINFO_KEY,Constant.BINDING_USERINFO_PHONENUM);
                startActivity(BindingPersonalActivity.class, bundle);
            }
        }else{
            // The id, nickname and token go to preferences so they outlive the process; the token
            // is also copied to the static application field for code that reads it in memory.
            PreferencesUtils.putInt(this,Constant.USERIDKEY,publicEntity.getEntity().getId());
            PreferencesUtils.putString(this,Constant.USER_NAME_KEY,publicEntity.getEntity().getNickname());
            PreferencesUtils.putString(this,Constant.USER_LOGIN_TOKEN,publicEntity.getSessionId());
            DemoApplication.userLoginToken = publicEntity.getSessionId();
            //返回MainActivity
            startActivity(MainActivity.class);
        }
        // Reached on every branch, so this screen leaves the back stack whichever screen opens
        // next.
        finish();
    }
}
