/*
 * Handles the first step of password recovery: the user enters a phone number, asks for an SMS
 * code, then submits both. Clicks go to ForgetPwdFragmentPresenter. It reports the result of the
 * code request through showDataSuccess or showDataError, and calls checkVercationSuccess once the
 * code passes; that method then calls moveToPageTwo with the same two values. applyResult instead
 * posts both values on EventBus, in a Message tagged FORGETPWD_FRAGMENT_TWO.
 */
package com.talrivel.newdemo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.ForgetPwdFragmentContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.entity.PublicStringEntity;
import com.talrivel.newdemo.presenter.ForgetPwdFragmentPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.CountDownTimerUtils;
import com.talrivel.newdemo.util.PreventClicks;
import com.talrivel.newdemo.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码,填写手机号
 *
 */

public class ForgetPwdFragmentOne extends BaseFragment<ForgetPwdFragmentPresenter, PublicEntity> implements ForgetPwdFragmentContract.View {
    @BindView(R.id.find_account_edt)
    EditText findAccountEdt;
    @BindView(R.id.find_verification_code_edt)
    EditText findVerificationCodeEdt;
    @BindView(R.id.forget_pwd_fragment_getVerfication)
    TextView forgetPwdFragmentGetVerfication;
    @BindView(R.id.find_next)
    TextView findNext;

    private ForgetPwdFragmentPresenter forgetPwdFragmentPresenter;
    private String mobileNum;
    /**
     * Hold the last trimmed phone number and code read from the inputs. Each handler reads the
     * inputs again instead of relying on these values.
     */
    private String verifitionCode;

    public static ForgetPwdFragmentOne getInstance() {
        return new ForgetPwdFragmentOne();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find_password_one;
    }

    @Override
    protected void initView() {
        Log.i("yeyeye", "第一页初始化");

        // The presenter field is set only in getPresenter, so getPresenter must have run before
        // this line, or this call throws a NullPointerException.
        forgetPwdFragmentPresenter.attachView(this, getActivity());
    }

    @Override
    public ForgetPwdFragmentPresenter getPresenter() {
        forgetPwdFragmentPresenter = new ForgetPwdFragmentPresenter(getActivity());
        return forgetPwdFragmentPresenter;
    }

    @Override
    protected int injectTarget() {
        return R.id.forget_pwd_fragment_one_card_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {
        Message message = new Message();
        // The what value tags the message for page two. obj is a two-element array with the phone
        // number first and the code second.
        message.what = Constant.FORGETPWD_FRAGMENT_TWO;
        mobileNum = findAccountEdt.getText().toString().trim();
        verifitionCode = findVerificationCodeEdt.getText().toString().trim();
        message.obj = new String[]{mobileNum, verifitionCode};
        EventBus.getDefault().post(message);
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        ToastUtil.showShort(data.getMessage());
        // The button turns grey only when the server message is exactly this text; any other
        // message is only shown as a toast.
        if (data.getMessage().equals("短信发送成功")) {
            forgetPwdFragmentGetVerfication.setTextColor(Color.GRAY);
            forgetPwdFragmentGetVerfication.setBackground(getResources().getDrawable(R.drawable.btn_circle_gray));
        }
        //倒计时计算
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(getActivity(), forgetPwdFragmentGetVerfication, 60 * 1000L, 1000L);
        countDownTimerUtils.start();
    }

    @Override
    public void showDataError(String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    @OnClick({R.id.forget_pwd_fragment_getVerfication, R.id.find_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_fragment_getVerfication:
                // The code is requested only when PreventClicks.isFastClick returns true, so that
                // return value decides whether repeated taps get through.
                if (PreventClicks.isFastClick()) {
                    mobileNum = findAccountEdt.getText().toString().trim();
                    forgetPwdFragmentPresenter.getVerificationCode(mobileNum);
                }
                break;
            case R.id.find_next:
                mobileNum = findAccountEdt.getText().toString().trim();
                verifitionCode = findVerificationCodeEdt.getText().toString().trim();
                // Inputs are trimmed and passed on as they are, so an empty field reaches the
                // presenter as an empty string.
                forgetPwdFragmentPresenter.checkVercation(mobileNum,verifitionCode);

                break;
        }
    }

    @Override
    public void checkVercationSuccess(PublicStringEntity data) {
       //验证码校验通过,进入下一页
        mobileNum = findAccountEdt.getText().toString().trim();
        verifitionCode = findVerificationCodeEdt.getText().toString().trim();
        forgetPwdFragmentPresenter.moveToPageTwo(mobileNum,verifitionCode);
    }

}
