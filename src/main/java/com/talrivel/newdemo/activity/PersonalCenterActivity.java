/*
 * Profile screen. getUserInfo is requested from childOnResume, reloadActivity and applyResult, and
 * showDataSuccess writes the result into the rows and keeps the phone and email for the
 * bind-or-change flow. Text fields open ChangeUserInfoActivity with the current value, while sex,
 * birthday and avatar are sent straight through updateUserInfo under the keys "sex", "birthday"
 * and "avatar". Phone and email open BindingPersonalActivity: directly when the value is empty,
 * and after a BindingPop confirmation when it is set. An EventBus subscriber updates phone and
 * email from messages and reacts to what 27.
 */
package com.talrivel.newdemo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.UserInfoContract;
import com.talrivel.newdemo.entity.UserInfoEntity;
import com.talrivel.newdemo.presenter.UserInfoPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.widget.BindingPop;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心：显示资料，每一行打开修改它的页面；性别、生日、头像在本页改。
 * 账号绑定、收货地址两行：项目里没有它们打开的页面，点了不做事
 */
public class PersonalCenterActivity extends BaseActivity<UserInfoPresenter, UserInfoEntity> implements UserInfoContract.View {
    /**
     * Request code for the gallery pick; onActivityResult matches on it to pick out the avatar
     * result.
     */
    private static final int REQUEST_AVATAR = 0x31;
    /**
     * The chosen string itself is what gets sent as the sex value.
     */
    private static final String[] SEXES = {"男", "女"};

    @BindView(R.id.personal_user_nickname)
    TextView personalUserNickname;
    @BindView(R.id.personal_user_realName)
    TextView personalUserRealName;
    @BindView(R.id.personal_user_sex)
    TextView personalUserSex;
    @BindView(R.id.personal_phoneNum)
    TextView personalPhoneNum;
    @BindView(R.id.personal_email)
    TextView personalEmail;
    @BindView(R.id.personal_sign)
    TextView personalSign;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.personal_avator_simg)
    SimpleDraweeView personalAvatorSimg;

    /**
     * The same instance returned by getPresenter and used for every call on this page.
     */
    private UserInfoPresenter userInfoPresenter;
    /**
     * Last known phone number; empty or null means not bound, which bindingOrChange uses to choose
     * between binding and changing. Updated by showDataSuccess and by EventBus message 17.
     */
    private String mobileNum;
    /**
     * Last known email, kept the same way as mobileNum and updated by message 18.
     */
    private String emailNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.personal_content);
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
        // Only the loading view is shown here; the fetch itself comes from childOnResume or
        // reloadActivity.
        showLoadingView();
    }

    /**
     * 从修改页面回来时重新读取资料
     */
    @Override
    public void childOnResume() {
        userInfoPresenter.getUserInfo();
    }

    @Override
    protected void reloadActivity() {
        userInfoPresenter.getUserInfo();
    }

    @Override
    public void showDataSuccess(UserInfoEntity data) {
        showContentView();
        UserInfoEntity.EntityBean user = data.getEntity();
        mobileNum = user.getMobile();
        emailNum = user.getEmail();
        personalUserNickname.setText(user.getNickname());
        personalUserRealName.setText(user.getRealName());
        personalUserSex.setText(user.getSex());
        personalPhoneNum.setText(mobileNum);
        personalEmail.setText(emailNum);
        personalSign.setText(user.getSign());
        tvBirthday.setText(user.getBirthday());
        // An empty avatar URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            personalAvatorSimg.setImageURI(user.getAvatar());
        }
    }

    @Override
    public void showDataError(String msg) {
        // A failure shows the retry view as well as the message.
        showRetryView();
        showShortToast(msg);
    }

    /**
     * 性别、生日、头像改好后重新读取
     */
    @Override
    public void applyResult() {
        userInfoPresenter.getUserInfo();
    }

    /**
     * 17：绑定页改好的手机号；18：邮箱；27：登录状态变了
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(Message msg) {
        if (msg.what == 17) {
            // For 17 and 18, msg.obj must be a String. Updating the field keeps bindingOrChange in
            // step without a reload.
            mobileNum = (String) msg.obj;
            personalPhoneNum.setText(mobileNum);
        } else if (msg.what == 18) {
            emailNum = (String) msg.obj;
            personalEmail.setText(emailNum);
        } else if (msg.what == 27) {
            // For 27 it hands off to the inherited updateEvent.
            updateEvent();
        }
    }

    @OnClick({R.id.personal_title_back, R.id.personal_change_avator, R.id.personal_nickNameLayout, R.id.personal_change_pwd_layout,
            R.id.personal_binding_layout, R.id.personal_realName_layout, R.id.personal_sex_layout, R.id.personal_bindingPhone_layout,
            R.id.personal_bindingEmail_layout, R.id.personal_sign_layout, R.id.personal_learning_layout, R.id.ll_birthday,
            R.id.personal_address_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_title_back:
                finish();
                break;
            case R.id.personal_change_avator:
                // ACTION_PICK on the external images URI; the chosen image comes back in
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_AVATAR);
                break;
            case R.id.personal_nickNameLayout:
                changeUserInfo(ChangeUserInfoActivity.TYPE_NICKNAME, personalUserNickname);
                break;
            case R.id.personal_realName_layout:
                changeUserInfo(ChangeUserInfoActivity.TYPE_REALNAME, personalUserRealName);
                break;
            case R.id.personal_sign_layout:
                changeUserInfo(ChangeUserInfoActivity.TYPE_SIGN, personalSign);
                break;
            case R.id.personal_change_pwd_layout:
                // A password change passes no current value, so no prefill is sent.
                changeUserInfo(ChangeUserInfoActivity.TYPE_PWD, null);
                break;
            case R.id.personal_sex_layout:
                new AlertDialog.Builder(this)
                        .setItems(SEXES, (dialog, which) -> userInfoPresenter.updateUserInfo("sex", SEXES[which]))
                        .show();
                break;
            case R.id.ll_birthday:
                Calendar now = Calendar.getInstance();
                // DatePickerDialog months start at 0, hence month + 1; e.g. 5 March 2001 arrives
                // as (2001, 2, 5) and is sent as "2001-03-05". The fixed locale keeps the digit
                // format the same on every device.
                new DatePickerDialog(this, (picker, year, month, day) -> userInfoPresenter.updateUserInfo("birthday",
                        String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.personal_bindingPhone_layout:
                bindingOrChange(mobileNum, Constant.BINDING_USERINFO_PHONENUM, Constant.CHANGE_USERINFO_PHONENUM, Constant.USERMOBILENUM_KEY);
                break;
            case R.id.personal_bindingEmail_layout:
                bindingOrChange(emailNum, Constant.BINDING_USERINFO_EMAIL, Constant.CHANGE_USERINFO_EMAIL, Constant.USEREMAILNUM_KEY);
                break;
            case R.id.personal_learning_layout:
                Bundle learning = new Bundle();
                learning.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
                startActivity(LearningAddActivity.class, learning);
                break;
            default:
                break;
        }
    }

    private void changeUserInfo(String type, TextView current) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.CHANGE_USERINFO_KEY, type);
        if (current != null) {
            // The prefill is read from the text view, so it is what is on screen, which may differ
            // from the server value after a failed reload.
            bundle.putString(ChangeUserInfoActivity.CURRENT_VALUE, current.getText().toString());
        }
        startActivity(ChangeUserInfoActivity.class, bundle);
    }

    /**
     * 还没有绑定的直接去绑定；已经绑定的先确认，再去修改
     */
    private void bindingOrChange(String current, String bindingType, String changeType, String currentKey) {
        Bundle bundle = new Bundle();
        // TextUtils.isEmpty treats null and "" alike as not bound.
        if (TextUtils.isEmpty(current)) {
            bundle.putString(Constant.CHANGE_USERINFO_KEY, bindingType);
            startActivity(BindingPersonalActivity.class, bundle);
            return;
        }
        bundle.putString(Constant.CHANGE_USERINFO_KEY, changeType);
        // For a change, the current value is passed under currentKey, e.g. USERMOBILENUM_KEY for
        // the phone.
        bundle.putString(currentKey, current);
        BindingPop bindingPop = new BindingPop(this);
        // The bundle is captured by the listener, so nothing starts unless the user confirms in
        // the popup.
        bindingPop.setOnConfirmClickListener(() -> startActivity(BindingPersonalActivity.class, bundle));
        bindingPop.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call keeps result handling in the base class and any fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picks are ignored; the content URI string is sent as the avatar
        // value.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            userInfoPresenter.updateUserInfo("avatar", data.getData().toString());
        }
    }
}
