/*
 * Base class that gives each screen test a fresh backend on loopback, a stored signed-in user and
 * a held io scheduler, and undoes all of it afterwards so the next test starts clean.
 */
package com.talrivel.newdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubserver.BackendServer;

/** Screens against the backend replacement as user 1001 (学员1001); requests wait on the io scheduler until triggered. */
public abstract class BackendTest {
    /**
     * A TestScheduler runs queued work only when the test calls triggerActions or advances its
     * clock.
     */
    protected final TestScheduler io = new TestScheduler();
    protected BackendServer server;
    /** The screen that the test opened; it is closed after the test. */
    protected ActivityController<? extends Activity> controller;

    @Before
    public void start() throws Exception {
        Clicks.enable();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // Port 0 lets the system choose a free port; url() reports the address actually bound.
        server = BackendServer.start(0);
        Address.HOST = server.url();
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1001);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_NAME_KEY, "学员1001");
    }

    @After
    public void stop() {
        // Null when the test opened no screen; otherwise its lifecycle is wound down in order
        // before the server it talks to is stopped.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        // Puts the default schedulers back so later tests are not held on this test's io
        // scheduler.
        RxJavaPlugins.reset();
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, Constant.USERDEFAULTID);
        EventBus.getDefault().removeAllStickyEvents();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
