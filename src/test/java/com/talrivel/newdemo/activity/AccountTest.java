/*
 * Runs each account screen's main job end to end against the replacement backend from
 * AccountBackend. Screens are reached the way the app reaches them: a test clicks a link, takes
 * the intent the screen started and opens the next screen with it. That makes the extras each
 * caller sets part of what is tested. Results are checked in three places that have to agree: the
 * server's store, the preferences the app keeps, and the static DemoApplication.userLoginToken.
 */
package com.talrivel.newdemo.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.fragment.ForgetPwdFragmentThree;
import com.talrivel.newdemo.fragment.ForgetPwdFragmentTwo;
import com.talrivel.newdemo.service.UpdateService;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.AccountData;
import stubserver.CourseHandlers;
import stubserver.ContentData;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens' jobs, each from the way its caller opens it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountBackend {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup drives create, start and resume, so the screen is fully shown before the test
        // touches it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** LoginActivity's link opens the register screen. */
    private RegisterAccountActivity registerFromLogin() throws InterruptedException {
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra(Constant.TO_LOGIN_TYPE, 1));
        click(login, R.id.login_register);
        Intent intent = started(login);
        // Checking the link's target here makes a wrong target fail at this step rather than later
        // in the test.
        assertEquals(RegisterAccountActivity.class.getName(), intent.getComponent().getClassName());
        return open(RegisterAccountActivity.class, intent);
    }

    @Test
    public void registerLogsTheNewUserInAndOpensMain() throws Exception {
        RegisterAccountActivity register = registerFromLogin();
        type(register, R.id.register_account_edt, "13912345678");
        click(register, R.id.register_getVerfication);
        // The toast and the disabled button both confirm the code was sent before it is read back.
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(register.findViewById(R.id.register_getVerfication).isEnabled());
        // lastCode takes the newest code the server recorded for this phone.
        type(register, R.id.register_verification_edt, lastCode("13912345678"));
        type(register, R.id.register_pwd_edt, "abc123");
        ((CheckBox) register.findViewById(R.id.register_yes_ckb)).setChecked(true);
        click(register, R.id.register_success_tv);

        // Registration must also log the user in: the stored password, the preferences' user id,
        // nickname and token, and the server's own token lookup all have to agree.
        Store.User user = server.store().userByAccount("13912345678");
        assertEquals("abc123", user.password);
        assertEquals(user.id, PreferencesUtils.getInt(register, Constant.USERIDKEY));
        assertEquals(user.nickname, PreferencesUtils.getString(register, Constant.USER_NAME_KEY));
        assertEquals(user.id, server.store().userForToken(DemoApplication.userLoginToken).id);
        assertEquals(DemoApplication.userLoginToken, PreferencesUtils.getString(register, Constant.USER_LOGIN_TOKEN));
        assertEquals(MainActivity.class.getName(), started(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerWithoutTheCodeShowsTheScreensMessage() throws Exception {
        RegisterAccountActivity register = registerFromLogin();
        type(register, R.id.register_account_edt, "13912345679");
        type(register, R.id.register_pwd_edt, "abc123");
        ((CheckBox) register.findViewById(R.id.register_yes_ckb)).setChecked(true);
        click(register, R.id.register_success_tv);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No code was requested for this phone, and no user is created for it.
        assertEquals(null, server.store().userByAccount("13912345679"));
        assertFalse(register.isFinishing());
    }

    /**
     * Reports whether the first fragment of the given class is present and not hidden; false when
     * the activity holds none.
     */
    private static boolean shown(ForgetPwdActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return !f.isHidden();
        }
        return false;
    }

    @Test
    public void forgottenPasswordIsResetInThreeSteps() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        click(login, R.id.login_forget);
        // The forgot-password screen is opened with the intent the login screen's link started.
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, started(login));
        // 13800000002 is the account of user 1002, whose password the reset changes below.
        type(forget, R.id.find_account_edt, "13800000002");
        click(forget, R.id.forget_pwd_fragment_getVerfication);
        type(forget, R.id.find_verification_code_edt, lastCode("13800000002"));
        click(forget, R.id.find_next);
        // A correct code moves the screen to its second step.
        assertTrue(shown(forget, ForgetPwdFragmentTwo.class));

        type(forget, R.id.find_new_pwd_edt, "newpass1");
        type(forget, R.id.find_new_pwd_again_edt, "newpass1");
        click(forget, R.id.find_pwd_commit);
        assertEquals("newpass1", server.store().userById(1002).password);
        assertTrue(shown(forget, ForgetPwdFragmentThree.class));
        // The last step's login button closes the whole reset screen.
        click(forget, R.id.find_to_login);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void bindPhoneFromThePersonalCentre() throws Exception {
        login(1001);
        // With the mobile blanked, the click goes straight to the binding screen, without the
        // confirmation popup that a change of phone shows first.
        data.profile(1001).mobile = "";
        PersonalCenterActivity personal = open(PersonalCenterActivity.class, new Intent(app(), PersonalCenterActivity.class));
        settle();
        assertEquals("学员一", ((TextView) personal.findViewById(R.id.personal_user_nickname)).getText().toString());
        click(personal, R.id.personal_bindingPhone_layout);
        Intent intent = started(personal);
        // This value marks a first binding, where a change of phone uses CHANGE_USERINFO_PHONENUM.
        assertEquals(Constant.BINDING_USERINFO_PHONENUM, intent.getStringExtra(Constant.CHANGE_USERINFO_KEY));

        BindingPersonalActivity binding = open(BindingPersonalActivity.class, intent);
        assertEquals("绑定手机号", ((TextView) binding.findViewById(R.id.change_user_title_tv)).getText().toString());
        type(binding, R.id.change_phoneNum_edt, "13700000007");
        click(binding, R.id.change_phoneNum_getVerfication);
        type(binding, R.id.change_phone_verification_edt, lastCode("13700000007"));
        // The new phone becomes the profile's mobile once its code is submitted.
        click(binding, R.id.change_userInfo_btn);
        assertEquals("13700000007", data.profile(1001).mobile);
        assertTrue(binding.isFinishing());
        // The personal centre, never reopened, already shows the new number.
        assertEquals("13700000007", ((TextView) personal.findViewById(R.id.personal_phoneNum)).getText().toString());
    }

    @Test
    public void nicknameIsChangedThroughTheBackend() throws Exception {
        login(1002);
        // The controller is kept so this same screen can be paused and resumed later.
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        settle();
        click(controller.get(), R.id.personal_nickNameLayout);
        Intent intent = started(controller.get());
        // The nickname row passes TYPE_NICKNAME, and the change screen then shows the current
        // nickname in its box.
        assertEquals(ChangeUserInfoActivity.TYPE_NICKNAME, intent.getStringExtra(Constant.CHANGE_USERINFO_KEY));

        ChangeUserInfoActivity change = open(ChangeUserInfoActivity.class, intent);
        assertEquals("学员二", ((TextView) change.findViewById(R.id.change_nickName)).getText().toString());
        type(change, R.id.change_nickName, "小明");
        click(change, R.id.change_userInfo_btn);
        assertEquals("小明", server.store().userById(1002).nickname);
        // The new nickname is saved on the server and in the preferences under USER_NAME_KEY.
        assertEquals("小明", PreferencesUtils.getString(change, Constant.USER_NAME_KEY));
        assertTrue(change.isFinishing());

        // Pausing and resuming the first screen must show the new nickname, read back after the
        // change.
        controller.pause().resume();
        settle();
        assertEquals("小明", ((TextView) controller.get().findViewById(R.id.personal_user_nickname)).getText().toString());
    }

    @Test
    public void exitLoginClearsTheSessionEverywhere() throws Exception {
        login(1001);
        // A second screen opened before logout shows that logout also resets screens already
        // running, through their localUserId.
        SysAboutActivity other = open(SysAboutActivity.class, new Intent(app(), SysAboutActivity.class));
        SysSettingActivity setting = open(SysSettingActivity.class, new Intent(app(), SysSettingActivity.class));
        settle();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.sys_out_login_btn).getVisibility());
        click(setting, R.id.sys_out_login_btn);
        // Logout needs the yes button of the confirmation popup.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.account_pop_yes).performClick();
        settle();
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(setting, Constant.USERIDKEY));
        // The token is emptied both in the preferences and in the static field on DemoApplication.
        assertEquals("", PreferencesUtils.getString(setting, Constant.USER_LOGIN_TOKEN));
        assertEquals("", DemoApplication.userLoginToken);
        assertEquals(Constant.USERDEFAULTID, other.localUserId);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void newerVersionOffersTheUpdateDownload() throws Exception {
        SysSettingActivity setting = open(SysSettingActivity.class, new Intent(app(), SysSettingActivity.class));
        settle();
        // With the version data left as the store sets it, the server reports 1.1.0; the screen
        // shows that number and marks it as new.
        assertEquals("有新版本", ((TextView) setting.findViewById(R.id.version_dis)).getText().toString());
        assertEquals("1.1.0", ((TextView) setting.findViewById(R.id.local_versionNum)).getText().toString());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.has_new_apk).getVisibility());

        click(setting, R.id.sys_apk_update);
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        // The dialog shows the server's description text as it is.
        assertEquals(data.version.anDepict, ((TextView) dialog.getDialog().findViewById(R.id.update_info)).getText().toString());
        dialog.getDialog().findViewById(R.id.update_now).performClick();
        // update_now asks for permissions first; the test reads which ones were requested.
        String[] asked = shadowOf(setting).getLastRequestedPermission().requestedPermissions;
        // The user grants them all (PERMISSION_GRANTED is 0).
        shadowOf(app()).grantPermissions(asked);
        // The result is delivered by hand with the recorded request code; only then does the
        // screen start the download service.
        setting.onRequestPermissionsResult(shadowOf(setting).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        String url = service.getStringExtra("downloadUrl");
        assertEquals(server.url() + "files/newdemo-1.1.0.apk", url);
        // The download address points at the server's files path, and the server really answers it
        // with HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void courseEvaluationIsSubmitted() throws Exception {
        login(1001);
        Intent intent = new Intent(app(), FeedBackActivity.class).putExtra(Constant.COURSEID, 7).putExtra(Constant.CATALOG_ID, 3);
        FeedBackActivity feedBack = open(FeedBackActivity.class, intent);
        ((SeekBar) feedBack.findViewById(R.id.quality_seekBar)).setProgress(4);
        ((SeekBar) feedBack.findViewById(R.id.teacher_talk_seekBar)).setProgress(3);
        // Quality 4 and teacher talk 3 are set; complex is not touched and is stored as 5, so the
        // saved entry reads userId 1001, courseId 7, catalogId 3, then 4, 3, 5.
        type(feedBack, R.id.replay_edit, "讲得很清楚");
        click(feedBack, R.id.replay_put_btn);

        // The test reads the first stored comment as this submission.
        JsonObject e = CourseHandlers.data(server.store()).comments.get(0);
        assertEquals(Arrays.asList(1001, 7, 3, 4, 3, 5), Arrays.asList(e.get("userId").getAsInt(), e.get("courseId").getAsInt(),
                e.get("catalogId").getAsInt(), e.get("quality").getAsInt(), e.get("teacherTalk").getAsInt(), e.get("complex").getAsInt()));
        assertEquals("讲得很清楚", e.get("comment").getAsString());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedBack.isFinishing());
    }

    @Test
    public void studySubjectsAreChosenAndSaved() throws Exception {
        login(1001);
        // Opened with TO_LOGIN_TYPE 2 instead of 1, saving here ends with a toast and the guide
        // closing.
        Intent intent = new Intent(app(), GuideChooseLessonActivity.class).putExtras(BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE, 2).end());
        GuideChooseLessonActivity guide = open(GuideChooseLessonActivity.class, intent);
        settle();
        // Row 0 of the first list leads to a second list of two subjects, saved below as ids 11
        // and 12.
        clickRow(guide.findViewById(R.id.guide_one_list), 0);
        RecyclerView subjects = guide.findViewById(R.id.guide_two_list);
        assertNotNull(subjects);
        assertEquals(2, subjects.getAdapter().getItemCount());
        clickRow(subjects, 0);
        clickRow(subjects, 1);
        click(guide, R.id.guide_two_save);
        assertEquals(Arrays.asList(11, 12), data.profile(1001).subjectIds);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void teacherListPagesAndOpensATeacher() throws Exception {
        ContentData content = server.store().area("content", ContentData.class);
        // Replacing the teachers with exactly twelve makes paging visible: the first page shows
        // 10, and loading more adds the last 2.
        content.teachers.clear();
        for (int i = 1; i <= 12; i++) {
            ContentData.Teacher t = new ContentData.Teacher();
            t.id = 500 + i;
            t.teacherName = "老师" + i;
            t.depict = "讲会计";
            t.isQuestion = 1;
            content.teachers.add(t);
        }
        TeacherActivity teachers = open(TeacherActivity.class, new Intent(app(), TeacherActivity.class));
        settle();
        RecyclerView list = teachers.findViewById(R.id.chexper_rec);
        assertEquals(10, list.getAdapter().getItemCount());
        ((BGARefreshLayout) teachers.findViewById(R.id.chooselesson_exper_refresh)).beginLoadingMore();
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        clickRow(list, 0);
        Intent detail = started(teachers);
        assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is the first teacher added, id 500 + 1 = 501, passed on under TEACHERID_KEY.
        assertEquals(501, detail.getIntExtra(Constant.TEACHERID_KEY, 0));
    }

    @Test
    public void informationIsCompletedWithPhoneCodeAndTerms() throws Exception {
        login(1001);
        Intent intent = new Intent(app(), CompleteInformationActivity.class).putExtra(Constant.TO_LOGIN_TYPE, 1);
        CompleteInformationActivity complete = open(CompleteInformationActivity.class, intent);
        type(complete, R.id.register_account_edt, "13700000008");
        click(complete, R.id.register_getVerfication);
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.register_verification_edt, lastCode("13700000008"));
        click(complete, R.id.register_success_tv);
        // With the code right but the terms box unticked the screen refuses; after ticking it, the
        // same code is accepted on the second try.
        assertEquals("请阅读并同意服务条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) complete.findViewById(R.id.register_yes_ckb)).setChecked(true);
        click(complete, R.id.register_success_tv);
        assertEquals("13700000008", data.profile(1001).mobile);
        Intent guide = started(complete);
        assertEquals(GuideChooseLessonActivity.class.getName(), guide.getComponent().getClassName());
        // The guide receives the same TO_LOGIN_TYPE, 1, that this screen was opened with.
        assertEquals(1, guide.getIntExtra(Constant.TO_LOGIN_TYPE, 0));
        assertTrue(complete.isFinishing());
    }

    @Test
    public void settingsClearTheCacheAndOpenAbout() throws Exception {
        File cached = new File(app().getCacheDir(), "page.tmp");
        // A 2048-byte file in the cache directory is shown as 2048 / 1024 = 2.00KB.
        Files.write(cached.toPath(), new byte[2048]);
        SysSettingActivity setting = open(SysSettingActivity.class, new Intent(app(), SysSettingActivity.class));
        settle();
        TextView size = setting.findViewById(R.id.sys_sdcard_space);
        assertEquals("2.00KB", size.getText().toString());
        click(setting, R.id.sys_clear_cache_btn);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.account_pop_yes).performClick();
        assertFalse(cached.exists());
        // After clearing, the size label is empty rather than showing zero.
        assertEquals("", size.getText().toString());

        click(setting, R.id.sys_about_btn);
        SysAboutActivity about = open(SysAboutActivity.class, started(setting));
        // The about screen shows the app's own version, 1.0.0, not the 1.1.0 the server offers.
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.sys_about_version)).getText().toString());
    }

    @Test
    public void guideReopensAndClosesOnItsLastPage() throws Exception {
        // MOVE_TO_SPLASH skips the splash image and opens the guide list directly.
        Intent intent = new Intent(app(), SplashActivity.class).putExtra(Constant.MOVE_TO_SPLASH, true);
        SplashActivity splash = open(SplashActivity.class, intent);
        assertEquals(View.GONE, splash.findViewById(R.id.splashImage).getVisibility());
        RecyclerView guide = splash.findViewById(R.id.welcomeListView);
        assertEquals(View.VISIBLE, guide.getVisibility());
        clickRow(guide, 2);
        assertTrue(splash.isFinishing());
        // A click on row 2 closes the screen and starts no other activity.
        assertNull(started(splash));
    }
}
