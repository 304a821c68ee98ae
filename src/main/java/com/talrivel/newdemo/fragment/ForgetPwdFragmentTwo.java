/*
 * Second step of the forgotten-password flow. The mobile number and code arrive on the EventBus in
 * onPageTwo and are held in fields. commit checks that the new password is non-empty and typed the
 * same way twice, then hands all three values to the presenter's resetPassword. applyResult, part
 * of the view contract, posts a Message for step three, and showDataError shows the error text as
 * a toast.
 */
package com.talrivel.newdemo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.ForgetPwdFragmentContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.entity.PublicStringEntity;
import com.talrivel.newdemo.presenter.ForgetPwdFragmentPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码第二步：用第一步验证过的手机号和验证码设置新密码，成功后进入第三步
 */
public class ForgetPwdFragmentTwo extends BaseFragment<ForgetPwdFragmentPresenter, PublicEntity> implements ForgetPwdFragmentContract.View {
    private EditText newPwdEdt;
    private EditText newPwdAgainEdt;
    /**
     * Filled only by onPageTwo; commit sends whatever is here, so both stay null until that event
     * has arrived.
     */
    private String mobileNum;
    private String verifitionCode;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find_password_two;
    }

    @Override
    public ForgetPwdFragmentPresenter getPresenter() {
        return new ForgetPwdFragmentPresenter(getActivity());
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, getActivity());
        newPwdEdt = getView().findViewById(R.id.find_new_pwd_edt);
        newPwdAgainEdt = getView().findViewById(R.id.find_new_pwd_again_edt);
        getView().findViewById(R.id.find_pwd_commit).setOnClickListener(v -> commit());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void doRetry() {
    }

    /**
     * 第一步通过后带来 String[]{手机号, 验证码}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageTwo(Message msg) {
        // Other Message posts on the same bus are ignored; for this what value, obj is cast to a
        // String array of mobile number then code, and any other payload throws on the cast.
        if (msg.what == Constant.FORGETPWD_FRAGMENT_TWO) {
            String[] data = (String[]) msg.obj;
            mobileNum = data[0];
            verifitionCode = data[1];
        }
    }

    private void commit() {
        // Both entries are trimmed before the checks, so surrounding spaces neither count as a
        // password nor cause a mismatch.
        String pwd = newPwdEdt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort("请输入新密码");
        } else if (!pwd.equals(newPwdAgainEdt.getText().toString().trim())) {
            ToastUtil.showShort("两次输入的密码不一致");
        } else {
            // Reached only when the password is non-empty and both entries match after trimming.
            mPresenter.resetPassword(mobileNum, verifitionCode, pwd);
        }
    }

    @Override
    public void applyResult() {
        Message message = new Message();
        message.what = Constant.FORGETPWD_FRAGMENT_THREE;
        // Posted on the default bus, so any subscriber for Message sees it and must filter on
        // FORGETPWD_FRAGMENT_THREE.
        EventBus.getDefault().post(message);
    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void checkVercationSuccess(PublicStringEntity data) {
    }
}
