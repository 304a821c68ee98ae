package com.talrivel.newdemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.AccountData;
import stubserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The account tests' backend: the replacement server on loopback, its account records, and screen helpers. */
abstract class AccountBackend {
    BackendServer server;
    AccountData data;

    @Before
    public void startBackend() throws Exception {
        Clicks.enable();
        server = BackendServer.start(0);
        Address.HOST = server.url();
        // The server threads write into this same record, which is why lastCode locks on it.
        data = server.store().area("account", AccountData.class);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Lets RxJava's io thread and the server answer, then runs what they posted to the main looper. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signs a user in the way the app reads it: a user id and a token issued by the server's
     * store, kept both in preferences and in DemoApplication.
     */
    void login(int userId) {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, userId);
        DemoApplication.userLoginToken = server.store().issueToken(server.store().userById(userId));
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_LOGIN_TOKEN, DemoApplication.userLoginToken);
    }

    /** The last code the server sent to a phone or e-mail. */
    String lastCode(String target) {
        // Locked because server threads append codes while the test reads them. The scan runs
        // backwards, so the newest code for the target wins.
        synchronized (data) {
            for (int i = data.codes.size() - 1; i >= 0; i--) {
                if (data.codes.get(i).target.equals(target)) return data.codes.get(i).code;
            }
        }
        // The assertion fails the test when no code was sent, so the null return below is never
        // reached.
        fail("no code sent to " + target);
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    static Intent started(Activity from) {
        // Consumes the intent, so a second call returns the next start, or null if there is none.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Clicks a list row after scrolling to it and laying the list out at 480 x 800. */
    static void clickRow(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // The scroll and the row views only exist after a layout pass; without it the holder
        // lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }
}
