/*
 * Account-closing screen: the delete button opens a confirm dialog whose positive button asks the
 * presenter to cancel the account on the server. When the applyResult callback runs, it resets the
 * stored user id and login token, clears the in-memory token, posts two EventBus events so other
 * screens can react, and closes the page. Errors only show a toast.
 */
package com.talrivel.newdemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.UserInfoContract;
import com.talrivel.newdemo.entity.LoginEvent;
import com.talrivel.newdemo.entity.UserInfoEntity;
import com.talrivel.newdemo.presenter.UserInfoPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.widget.UsualDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号：确认后服务端删除账号，本机退出登录
 */
public class LoginOutActivity extends BaseActivity<UserInfoPresenter, UserInfoEntity> implements UserInfoContract.View {
    /**
     * Kept here as well as returned from getPresenter, so initView and the dialog callback use the
     * same instance.
     */
    private UserInfoPresenter userInfoPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginOutActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_out;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public UserInfoPresenter getPresenter() {
        userInfoPresenter = new UserInfoPresenter(this);
        return userInfoPresenter;
    }

    @Override
    protected void initView() {
        // Registers this activity as the view that receives applyResult and showDataError.
        userInfoPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        findViewById(R.id.login_out_back).setOnClickListener(v -> finish());
        findViewById(R.id.login_out_btn).setOnClickListener(v -> {
            UsualDialog dialog = new UsualDialog();
            dialog.setMessage(getString(R.string.account_login_out_confirm));
            // Only the positive button sends the cancel request, so nothing reaches the server
            // until the user confirms.
            dialog.setOnPositiveClickListener(getString(R.string.usual_dialog_positive), () -> userInfoPresenter.cancelAccount());
            dialog.setOnNegativeClickListener(getString(R.string.usual_dialog_negative), null);
            dialog.show(getSupportFragmentManager(), "LoginOutDialog");
        });
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void applyResult() {
        // Both preference values go back to their defaults, so code that reads them sees a
        // logged-out device.
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        // The in-memory token is cleared too; otherwise code reading it would still see the old
        // value.
        DemoApplication.userLoginToken = "";
        // PersonalCenterActivity's subscriber reacts to a Message whose what is 27 by calling
        // updateEvent; arg1 is carried unchanged.
        Message message = new Message();
        message.what = 27;
        message.arg1 = 28;
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(new LoginEvent());
        showShortToast(getString(R.string.account_login_out_done));
        // The toast still shows after finish closes the page.
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
