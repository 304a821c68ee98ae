/*
 * Runs the launch, login, page-view and logout flows under Robolectric. Each test starts a fresh
 * backend and points Address.HOST at it. Launch tests move the main looper's clock forward to walk
 * SplashActivity through the policy dialog, the guide and the delayed jump to MainActivity, and
 * they read the started class name. Login and logout tests check the saved preferences,
 * DemoApplication.userLoginToken, the backend's token map and which screen each path starts.
 * settle() gives the background network threads real time to answer before the test reads their
 * results.
 */
package com.talrivel.newdemo.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.MainActivity;
import com.talrivel.newdemo.activity.SplashActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start jobs, from the launcher: first launch, decline, returning launch, login, page views, logout paths. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        Clicks.enable();
        // Port 0 lets the system pick a free port, and server.url() then carries that port into
        // Address.HOST.
        server = BackendServer.start(0);
        Address.HOST = server.url();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets RxJava's io thread and OkHttp answer, then runs what they posted to the main looper. */
    private void settle() throws InterruptedException {
        // 20 rounds of 50 ms give about one second of real time. Each round runs whatever the
        // background threads have posted so far, so a reply slower than that would be missed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each call returns a
     * later start, or null once none is left.
     */
    private static String started(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private DialogFragment policyDialog(SplashActivity splash) throws InterruptedException {
        settle();
        // The dialog is found by its fragment tag, and the test fails at once if the splash screen
        // did not show it.
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("UserPolicyAndPrivacyDialog");
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void firstLaunchAgreesAndReachesMainThroughTheGuide() throws Exception {
        // The launcher intent makes this the same start the home screen gives.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // An install id is already saved by the time setup() returns.
        assertFalse(PreferencesUtils.getString(splash, Constant.INSTALL_ID).isEmpty());
        policyDialog(splash).getDialog().findViewById(R.id.policy_agree).performClick();
        // 1.5 s of looper time runs the delayed steps that follow agreeing.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // The default of true means a missing key counts as a first launch, so false proves the
        // flag was written.
        assertFalse(PreferencesUtils.getBoolean(splash, Constant.FIRSTINSTALL, true));
        RecyclerView guide = splash.findViewById(R.id.welcomeListView);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getItemCount());
        guide.scrollToPosition(2);
        // Measuring and laying out the list at 480x800 makes it create the holder for position 2.
        // Without this, findViewHolderForAdapterPosition would return null.
        guide.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 480, 800);
        guide.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineExitsTheApp() throws Exception {
        // No launcher intent is given here, and the dialog still shows because this is a first
        // launch in a fresh preference store.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        policyDialog(splash).getDialog().findViewById(R.id.policy_disagree).performClick();
        settle();
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
    }

    @Test
    public void returningLaunchOpensMainAfterThreeSeconds() {
        // Presetting the flag to false skips the policy dialog and the guide.
        PreferencesUtils.putBoolean(app(), Constant.FIRSTINSTALL, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2.5 s nothing has started yet, and another 0.6 s (3.1 s in all) passes the
        // three-second delay.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNull(started(splash));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void aSplashRelaunchedOnTopOfTheAppStartsNothing() {
        PreferencesUtils.putBoolean(app(), Constant.FIRSTINSTALL, false);
        ActivityController<SplashActivity> relaunch = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // This must be set before setup() so that onCreate already sees a screen that is not the
        // task root.
        shadowOf(relaunch.get()).setIsTaskRoot(false);
        SplashActivity splash = relaunch.setup().get();
        // 3.1 s is past the same delay a returning launch waits, yet the splash only finishes.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
    }

    private LoginActivity login(int toLoginType, String password) throws InterruptedException {
        // toLoginType picks what happens after a successful login. The account number is fixed,
        // and only the password varies between tests.
        Intent intent = new Intent(app(), LoginActivity.class).putExtra(Constant.TO_LOGIN_TYPE, toLoginType);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        settle();
        return login;
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = login(1, "bad");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed login leaves the stored user id at its default.
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(login, Constant.USERIDKEY));
    }

    @Test
    public void loginStoresTheSessionAndReturnsPerType() throws Exception {
        LoginActivity toMain = login(1, "123456");
        assertEquals(1001, PreferencesUtils.getInt(toMain, Constant.USERIDKEY));
        assertEquals("学员一", PreferencesUtils.getString(toMain, Constant.USER_NAME_KEY));
        // The token is kept both in preferences and in the static field, and the backend maps it
        // back to user 1001.
        assertEquals(DemoApplication.userLoginToken, PreferencesUtils.getString(toMain, Constant.USER_LOGIN_TOKEN));
        assertEquals(1001, server.store().userForToken(DemoApplication.userLoginToken).id);
        assertEquals(MainActivity.class.getName(), started(toMain));
        assertTrue(toMain.isFinishing());

        // Type 2 finishes without starting anything, which returns to the calling screen.
        LoginActivity back = login(2, "123456");
        assertNull(started(back));
        assertTrue(back.isFinishing());
    }

    @Test
    public void everyScreenSendsASignedPageView() throws Exception {
        PreferencesUtils.putInt(app(), Constant.USERIDKEY, 1002);
        // Creating MainActivity with user 1002 stored is what makes the single page view.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(1, server.store().pageViews().size());
        Map<String, String> pv = server.store().pageViews().get(0);
        assertEquals("1002", pv.get("userId"));
        assertEquals("ANDROID", pv.get("requestForm"));
        assertEquals(Address.AUTHORIZATION_CODE, pv.get("privateKey"));
        // The signed string lists requestForm, timestamp and userId in that order and ends with
        // key. Its timestamp value is taken from the posted "timestamps" field.
        String signed = "requestForm=ANDROID&timestamp=" + pv.get("timestamps") + "&userId=1002&key=" + Address.AUTHORIZATION_CODE;
        // %032x pads to 32 lowercase hex digits, which keeps the leading zeros BigInteger would
        // drop.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
        assertEquals(md5, pv.get("sign"));
    }

    @Test
    public void sessionExpiredPopupLogsOutAndOffersLogin() throws Exception {
        PreferencesUtils.putInt(app(), Constant.USERIDKEY, 1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showLogoutDialog();
        settle();
        // The popup path has already cleared the user id and the token by the time it shows.
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(main, Constant.USERIDKEY));
        assertEquals("", DemoApplication.userLoginToken);
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.login_pop_login).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(Constant.TO_LOGIN_TYPE, 0));
        // The main screen stays open under the login screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void kickOutShowsTheDialogOnTheNextScreenDestroyed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is left underneath while a login screen sits on top.
        ActivityController<LoginActivity> top = Robolectric.buildActivity(LoginActivity.class).setup();
        ((DemoApplication) app()).logout();
        // The kicked-out dialog appears on main only once the top screen is destroyed after
        // logout().
        top.pause().stop().destroy();
        settle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("logout");
        assertNotNull(dialog);
        TextView positive = dialog.getDialog().findViewById(R.id.usual_dialog_positive);
        assertEquals("确定", positive.getText().toString());
        positive.performClick();
        // The start is read from the application's queue rather than from main's.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(Constant.TO_LOGIN_TYPE, 0));
    }
}
