/*
 * Signs in with an account and password through LoginPresenter. On success, the user id, nickname
 * and session id are saved to preferences, and the session id is also stored on DemoApplication.
 * Two EventBus events then announce the login, and the screen returns RESULT_OK. When
 * TO_LOGIN_TYPE is 1, it first opens MainActivity. On failure, the login button is re-enabled and
 * the error is shown as a toast.
 */
package com.talrivel.newdemo.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.LoginEvent;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.presenter.LoginPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号密码登录。登录后按 TO_LOGIN_TYPE 返回：1 进首页，2 回到原来的页面。
 */
public class LoginActivity extends BaseActivity<LoginPresenter, PublicEntity> {
    private EditText accountEdt;
    private EditText passwordEdt;
    private View loginBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        // Attached before the click listeners are set, so login always has a presenter with a
        // view.
        mPresenter.attachView(this, this);
        accountEdt = findViewById(R.id.login_account);
        passwordEdt = findViewById(R.id.login_password);
        loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(v -> login());
        // The registration screen receives this screen's extras, including any TO_LOGIN_TYPE.
        findViewById(R.id.login_register).setOnClickListener(v -> startActivity(RegisterAccountActivity.class, getIntent().getExtras()));
        findViewById(R.id.login_forget).setOnClickListener(v -> startActivity(ForgetPwdActivity.class));
    }

    @Override
    protected void initData() {
    }

    private void login() {
        String account = accountEdt.getText().toString().trim();
        // Only the account is trimmed; spaces in the password are kept as typed.
        String password = passwordEdt.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showShortToast(getString(R.string.login_empty));
            return;
        }
        // The button stays disabled until the presenter answers, so one tap sends one request.
        loginBtn.setEnabled(false);
        mPresenter.login(account, password);
    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        PreferencesUtils.putInt(this, Constant.USERIDKEY, publicEntity.getEntity().getId());
        PreferencesUtils.putString(this, Constant.USER_NAME_KEY, publicEntity.getEntity().getNickname());
        // The same session id is kept in preferences and in DemoApplication.userLoginToken for the
        // running process.
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
        DemoApplication.userLoginToken = publicEntity.getSessionId();
        Message message = new Message();
        message.what = 27;
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(new LoginEvent());
        // A missing extra counts as 2, so by default the screen just closes back to its caller.
        // Only a value of 1 also starts MainActivity.
        if (getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, 2) == 1) {
            startActivity(MainActivity.class);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        loginBtn.setEnabled(true);
        showShortToast(msg);
    }
}
