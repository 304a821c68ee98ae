/*
 * Checks the limits of the account screens against the replacement backend set up by
 * AccountBackend. Each test opens a screen with the intent its caller would build, then types and
 * clicks through the settle-based helpers. It asserts both the toast the screen shows and the
 * server's stored record, so a refused step must leave that record as it was. Several tests then
 * redo the step correctly in the same screen to show the refusal left it usable.
 */
package com.talrivel.newdemo.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.CourseHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account jobs rest on: codes, binding changes, passwords, versions, login and choice checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountBackend {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the whole create, start and resume sequence, so views exist and any request
        // made on opening has been sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void getCodeButtonWaitsSixtySecondsAndARegisteredPhoneGetsNoCode() throws Exception {
        RegisterAccountActivity register = open(RegisterAccountActivity.class, new Intent(app(), RegisterAccountActivity.class));
        type(register, R.id.register_account_edt, "13800000001");
        click(register, R.id.register_getVerfication);
        // 13800000001 already belongs to a stored user, so the request is refused and no code is
        // recorded.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(data.codes.isEmpty());

        type(register, R.id.register_account_edt, "13912340000");
        click(register, R.id.register_getVerfication);
        assertFalse(register.findViewById(R.id.register_getVerfication).isEnabled());
        // The button stays disabled through the countdown; 61 seconds of looper time is one past
        // 60, so the last tick has run.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(register.findViewById(R.id.register_getVerfication).isEnabled());
        assertEquals("重新获取", text(register, R.id.register_getVerfication));
    }

    @Test
    public void registerWithAWrongCodeCreatesNoUser() throws Exception {
        RegisterAccountActivity register = open(RegisterAccountActivity.class, new Intent(app(), RegisterAccountActivity.class));
        type(register, R.id.register_account_edt, "13912340001");
        click(register, R.id.register_getVerfication);
        // Appending a digit to the real code always gives a different, wrong code.
        type(register, R.id.register_verification_edt, lastCode("13912340001") + "0");
        type(register, R.id.register_pwd_edt, "abc123");
        ((android.widget.CheckBox) register.findViewById(R.id.register_yes_ckb)).setChecked(true);
        // The terms box was ticked just above so the wrong code is the only thing that can fail.
        click(register, R.id.register_success_tv);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().userByAccount("13912340001"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void changingTheBoundPhoneNeedsTheOldPhonesCodeFirst() throws Exception {
        login(1001);
        PersonalCenterActivity personal = open(PersonalCenterActivity.class, new Intent(app(), PersonalCenterActivity.class));
        settle();
        click(personal, R.id.personal_bindingPhone_layout);
        // User 1001 has a stored phone, shown below, so a confirmation popup comes first; its yes
        // button starts the binding screen.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.exit_yes).performClick();
        Intent intent = started(personal);
        assertEquals(Constant.CHANGE_USERINFO_PHONENUM, intent.getStringExtra(Constant.CHANGE_USERINFO_KEY));

        BindingPersonalActivity binding = open(BindingPersonalActivity.class, intent);
        assertEquals("13800000001", text(binding, R.id.change_phoneNum_edt));
        click(binding, R.id.change_phoneNum_getVerfication);
        // The old phone's code is kept because it is used twice, first spoiled and then as sent,
        // and the failed try does not stop it from working.
        String oldCode = lastCode("13800000001");
        type(binding, R.id.change_phone_verification_edt, oldCode + "0");
        click(binding, R.id.change_userInfo_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the failure the screen is still on the old-phone step.
        assertEquals("验证原手机号", text(binding, R.id.change_user_title_tv));

        type(binding, R.id.change_phone_verification_edt, oldCode);
        click(binding, R.id.change_userInfo_btn);
        // The same edit boxes now take the new phone and its code; the profile changes only after
        // that second code.
        assertEquals("绑定新手机号", text(binding, R.id.change_user_title_tv));
        type(binding, R.id.change_phoneNum_edt, "13700000008");
        click(binding, R.id.change_phoneNum_getVerfication);
        type(binding, R.id.change_phone_verification_edt, lastCode("13700000008"));
        click(binding, R.id.change_userInfo_btn);
        assertEquals("13700000008", data.profile(1001).mobile);
        assertTrue(binding.isFinishing());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        login(1002);
        Intent intent = new Intent(app(), ChangeUserInfoActivity.class).putExtra(Constant.CHANGE_USERINFO_KEY, ChangeUserInfoActivity.TYPE_PWD);
        ChangeUserInfoActivity change = open(ChangeUserInfoActivity.class, intent);
        type(change, R.id.change_old_pwd, "wrong1");
        type(change, R.id.change_input_newpwd, "fresh99");
        type(change, R.id.change_input_newpwd_again, "fresh99");
        click(change, R.id.change_userInfo_btn);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The stored password is unchanged after the refused attempt.
        assertEquals("654321", server.store().userById(1002).password);

        // Only the old-password box is corrected; the new password typed earlier is still there.
        type(change, R.id.change_old_pwd, "654321");
        click(change, R.id.change_userInfo_btn);
        assertEquals("fresh99", server.store().userById(1002).password);
        assertTrue(change.isFinishing());
    }

    @Test
    public void theSameVersionIsNoUpdate() throws Exception {
        // Setting the server's version equal to the app's own 1.0.0 must show the current-version
        // state.
        data.version.anVersion = "1.0.0";
        SysSettingActivity setting = open(SysSettingActivity.class, new Intent(app(), SysSettingActivity.class));
        settle();
        assertEquals("当前版本", text(setting, R.id.version_dis));
        assertEquals("1.0.0", text(setting, R.id.local_versionNum));
        assertEquals(View.GONE, setting.findViewById(R.id.has_new_apk).getVisibility());
        click(setting, R.id.sys_apk_update);
        // No fragment tagged UpdateDialog appears when the update row is clicked.
        assertNull(setting.getSupportFragmentManager().findFragmentByTag("UpdateDialog"));
    }

    @Test
    public void evaluationNeedsALogin() throws Exception {
        // There is no login() call, so the screen runs with no signed-in user.
        Intent intent = new Intent(app(), FeedBackActivity.class).putExtra(Constant.COURSEID, 7).putExtra(Constant.CATALOG_ID, 3);
        FeedBackActivity feedBack = open(FeedBackActivity.class, intent);
        type(feedBack, R.id.replay_edit, "不错");
        click(feedBack, R.id.replay_put_btn);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The stored comments are searched as text, so the typed comment must appear nowhere in
        // them.
        assertFalse(CourseHandlers.data(server.store()).comments.toString().contains("不错"));
        assertFalse(feedBack.isFinishing());
    }

    @Test
    public void subjectsAreSavedOnlyWhenOneIsChosen() throws Exception {
        login(1002);
        Intent intent = new Intent(app(), GuideChooseLessonActivity.class).putExtras(BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE, 1).end());
        GuideChooseLessonActivity guide = open(GuideChooseLessonActivity.class, intent);
        settle();
        // Choosing only a row in the first list is not enough to save.
        clickRow(guide.findViewById(R.id.guide_one_list), 1);
        click(guide, R.id.guide_two_save);
        assertEquals("请至少选择一个科目", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());

        clickRow(guide.findViewById(R.id.guide_two_list), 1);
        click(guide, R.id.guide_two_save);
        // Row 1 of the second list is saved as subject 22 alone, then MainActivity starts and the
        // guide closes.
        assertEquals(java.util.Collections.singletonList(22), data.profile(1002).subjectIds);
        assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
