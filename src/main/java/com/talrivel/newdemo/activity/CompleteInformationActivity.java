/*
 * Drives a form that requests a verification code for a mobile number and then submits the code,
 * the mobile number, a stored session id and the checkbox state to the presenter. getPresenter
 * creates the presenter and keeps it in registerAccountPresenter, which initView and the click
 * handler use afterwards. showDataSuccess shows the returned message and starts a countdown on the
 * code button. applyResult opens GuideChooseLessonActivity with the login type read in initData
 * and then closes this screen.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.CompleteInformationContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.presenter.CompleteInformationPresenter;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.CountDownTimerUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.PreventClicks;
import com.talrivel.newdemo.util.ToastUtil;

public class CompleteInformationActivity extends BaseActivity<CompleteInformationPresenter, PublicEntity> implements CompleteInformationContract.View {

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
    /**
     * The same object that getPresenter returns; it is null until getPresenter runs.
     */
    private CompleteInformationPresenter registerAccountPresenter;
    private String mobileNum;
    private String verificationCode;
    private String pwd;
    /**
     * The login type from the starting intent, passed on unchanged to the next screen.
     */
    private int fromWhere;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }

    @Override
    public CompleteInformationPresenter getPresenter() {
        registerAccountPresenter = new CompleteInformationPresenter(this);
        return registerAccountPresenter;
    }

    @Override
    protected void initView() {
        // Depends on getPresenter having already filled registerAccountPresenter.
        registerAccountPresenter.attachView(this, this);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        fromWhere = intent.getIntExtra(Constant.TO_LOGIN_TYPE, 0);
        Log.i("zq", "完善资料页面initData: loginType-----------"+fromWhere);
    }

    /**
     * Example: 60000 ms counted down in 1000 ms steps gives 60 ticks on the code button.
     */
    @Override
    public void showDataSuccess(PublicEntity result) {
        //获取验证码成功
        ToastUtil.showShort(result.getMessage());
//执行倒计时的
        new CountDownTimerUtils(this, registerGetVerfication, 60000, 1000).start();
    }

    @OnClick({R.id.register_getVerfication, R.id.register_success_tv, R.id.registermsg_tv, R.id.register_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                //返回的时候，将页面关闭
                finish();
                break;
            case R.id.register_getVerfication:
                //获取验证码的时候
                if(PreventClicks.isFastClick()) {
                    //验证是否为可点击时间段
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    //获取验证码
                    registerAccountPresenter.getVerificationCode(mobileNum);
                }
                break;
            case R.id.register_success_tv:
                //获取输入框中的内容并传出
                mobileNum = registerAccountEdt.getText().toString().trim();
                verificationCode = registerVerificationEdt.getText().toString().trim();

                // The session id comes from stored preferences, under Constant.SESSIONID, rather
                // than from the form.
                String sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);


                boolean tag = registerYesCkb.isChecked();

                // The arguments are passed in this order: code, session id, mobile number,
                // checkbox state.
                registerAccountPresenter.completeInformation(verificationCode,sessionId,mobileNum,tag );
                break;
            case R.id.registermsg_tv:
                //服务条款页，
                startActivity(ProtocolActivity.class);
                break;
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String error) {
        // Whatever message the presenter reports is shown as a short toast.
        showShortToast(error);
    }

    @Override
    public void applyResult() {
        //进行页面跳转
        startActivity(GuideChooseLessonActivity.class, BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE, fromWhere).end());
        // Finishing right after the start removes this form from the back stack.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_information;
    }


}
