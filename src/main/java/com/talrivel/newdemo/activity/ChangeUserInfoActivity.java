/*
 * Edits one profile value chosen by the CHANGE_USERINFO_KEY extra: nickname, real name, personal
 * signature, or the password as the fallback for any other or missing value. initData hides every
 * section, then shows only the chosen one; for the single-field types it remembers that EditText
 * in valueEdt and prefills it from CURRENT_VALUE. submit validates the input and passes it to
 * UserInfoPresenter, and success comes back through applyResult, which closes the screen. initView
 * relies on getPresenter having already created the presenter.
 */
package com.talrivel.newdemo.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.UserInfoContract;
import com.talrivel.newdemo.entity.UserInfoEntity;
import com.talrivel.newdemo.presenter.UserInfoPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

/**
 * 修改一项资料：CHANGE_USERINFO_KEY 选择昵称、真实姓名、个性签名或登录密码，只显示那一部分。
 * 手机号和邮箱在 BindingPersonalActivity 里修改，这里的那两部分一直隐藏
 */
public class ChangeUserInfoActivity extends BaseActivity<UserInfoPresenter, UserInfoEntity> implements UserInfoContract.View {
    public static final String TYPE_NICKNAME = "nickname";
    public static final String TYPE_REALNAME = "realName";
    public static final String TYPE_SIGN = "sign";
    public static final String TYPE_PWD = "password";
    /** 修改前的值，预先填入输入框 */
    public static final String CURRENT_VALUE = "currentValue";
    /**
     * Used both for the live counter text and for the submit check, which rejects a trimmed
     * signature longer than 30 characters.
     */
    private static final int SIGN_MAX = 30;

    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.change_nickName)
    EditText changeNickName;
    @BindView(R.id.change_realName)
    EditText changeRealName;
    @BindView(R.id.change_personal_sign)
    EditText changePersonalSign;
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;
    @BindView(R.id.change_old_pwd)
    EditText changeOldPwd;
    @BindView(R.id.change_input_newpwd)
    EditText changeInputNewpwd;
    @BindView(R.id.change_input_newpwd_again)
    EditText changeInputNewpwdAgain;
    @BindView(R.id.change_pwd_layout)
    LinearLayout changePwdLayout;
    @BindView(R.id.change_personal_sign_layout)
    RelativeLayout changePerSignLayout;
    @BindView(R.id.change_personal_sign_prompt)
    TextView changePerSignPrompt;
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView getPhoneVerficationBtn;
    @BindView(R.id.change_email_getVerfication)
    TextView getEmailVerfication;

    /**
     * Created by getPresenter; it stays null until that runs.
     */
    private UserInfoPresenter userInfoPresenter;
    /**
     * initData sets this to TYPE_PWD when the extra matches none of the other three types, so
     * submit and applyResult only see the four known values.
     */
    private String changeType;
    /**
     * Set by show only for nickname, real name and signature. It stays null for the password type,
     * which submit handles and returns from before reading it.
     */
    private EditText valueEdt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_info;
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
        userInfoPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        changeType = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        // Every section is hidden first, so only the branch below decides what is visible; the
        // phone and email sections are never shown again.
        changeNickName.setVisibility(View.GONE);
        changeRealName.setVisibility(View.GONE);
        changePerSignLayout.setVisibility(View.GONE);
        changePwdLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
        changeEmailLayout.setVisibility(View.GONE);
        if (TYPE_NICKNAME.equals(changeType)) {
            show(changeNickName, R.string.account_change_nickname);
        } else if (TYPE_REALNAME.equals(changeType)) {
            show(changeRealName, R.string.account_change_realname);
        } else if (TYPE_SIGN.equals(changeType)) {
            // The watcher is added before show sets the prefilled text, so afterTextChanged fires
            // for that text and the counter starts at its length; for example, a 12-character
            // signature shows 12/30.
            changePersonalSign.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    changePerSignPrompt.setText(s.length() + "/" + SIGN_MAX);
                }
            });
            show(changePersonalSign, R.string.account_change_sign);
            changePerSignLayout.setVisibility(View.VISIBLE);
        } else {
            // A missing or unknown type lands here, so the password form is the default.
            changeType = TYPE_PWD;
            changePwdLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(R.string.account_change_pwd);
        }
    }

    private void show(EditText edt, int title) {
        valueEdt = edt;
        edt.setVisibility(View.VISIBLE);
        // A missing CURRENT_VALUE extra gives null, which setText shows as empty.
        edt.setText(getIntent().getStringExtra(CURRENT_VALUE));
        changeUserTitleTv.setText(title);
    }

    @Override
    protected void reloadActivity() {
    }

    @OnClick({R.id.change_user_title_back, R.id.change_userInfo_btn, R.id.change_phoneNum_getVerfication, R.id.change_email_getVerfication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_user_title_back:
                finish();
                break;
            case R.id.change_userInfo_btn:
                submit();
                break;
            // The two verification buttons are in the click list but do nothing on this screen,
            // since their sections are never shown.
            default:
                break;
        }
    }

    private void submit() {
        if (TYPE_PWD.equals(changeType)) {
            // Both passwords are trimmed, and the confirmation is compared after trimming too, so
            // surrounding spaces never cause a mismatch.
            String oldPwd = changeOldPwd.getText().toString().trim();
            String newPwd = changeInputNewpwd.getText().toString().trim();
            if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
                showShortToast("请输入原密码和新密码");
            } else if (!newPwd.equals(changeInputNewpwdAgain.getText().toString().trim())) {
                showShortToast("两次输入的密码不一致");
            } else {
                userInfoPresenter.updatePassword(oldPwd, newPwd);
            }
            return;
        }
        // The value is trimmed, so whitespace-only input counts as empty, and the length check
        // sees the trimmed text; for example, 31 characters after trimming is rejected.
        String value = valueEdt.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            showShortToast("内容不能为空");
        } else if (TYPE_SIGN.equals(changeType) && value.length() > SIGN_MAX) {
            showShortToast("个性签名不能超过" + SIGN_MAX + "个字");
        } else {
            userInfoPresenter.updateUserInfo(changeType, value);
        }
    }

    @Override
    public void applyResult() {
        // Only the nickname is cached locally under USER_NAME_KEY, and it is read again from the
        // field rather than from the presenter's result.
        if (TYPE_NICKNAME.equals(changeType)) {
            PreferencesUtils.putString(this, Constant.USER_NAME_KEY, valueEdt.getText().toString().trim());
        }
        showShortToast("修改成功");
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
