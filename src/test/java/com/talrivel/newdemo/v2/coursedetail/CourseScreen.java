/*
 * Fixture for CourseDetailV2Activity tests, to be built before anything else. The constructor
 * routes RxJava io work to a TestScheduler, starts a BackendServer and points Address.HOST at it,
 * and registers media info for the lesson video. login, if used, must come before open: it stores
 * a user id, name and token. open builds the activity with the extras search results pass and
 * settles it. row and contains find views by their text, and close must run after each test to
 * undo the global hook and reset the user.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubserver.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course screen under test: the backend replacement (course.json), a user, the screen opened as search results
 * open it. Requests wait on a test io scheduler, so that, as on a device, the screen is laid out before answers come.
 */
final class CourseScreen {
    /**
     * Package-visible so tests can read and seed the stub store through server.store().
     */
    final BackendServer server;
    /**
     * Once the handler below is set, every io scheduler request runs here, staying queued until
     * settle triggers it.
     */
    private final TestScheduler io = new TestScheduler();
    ActivityController<CourseDetailV2Activity> controller;

    CourseScreen() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // Started with port 0; the actual address is read back through url() everywhere it is
        // needed.
        server = BackendServer.start(0);
        // Set before any screen opens, so the activity's requests go to the stub server.
        Address.HOST = server.url();
        // Gives ShadowMediaPlayer a 600000 ms duration and no preparation delay for this exact
        // URL. A player given any other data source would find no media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(server.url() + "files/5001.mp4")),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * Must run before open, because the screen reads the id, name and token as it starts. It
     * returns this, so it chains as screen.login(id).open(...).
     */
    CourseScreen login(int userId) {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, userId);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_NAME_KEY, "学员" + userId);
        // The token is issued by the stub store for that user, so authenticated requests are
        // accepted.
        DemoApplication.userLoginToken = server.store().issueToken(server.store().userById(userId));
        return this;
    }

    CourseDetailV2Activity open(int courseId, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailV2Activity.class)
                .putExtra(Constant.COURSEID, courseId).putExtra(Constant.COURSE_TYPE_KEY, type)
                .putExtra(Constant.COURSE_IMG_KEY, server.url() + "files/c" + courseId + "_l.png")
                .putExtra(Constant.COURSE_NAME, "课程" + courseId);
        // setup runs create, start, resume and makes the activity visible before the requests are
        // answered.
        controller = Robolectric.buildActivity(CourseDetailV2Activity.class, intent).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper (with its frames), then the requests waiting, a few rounds. */
    void settle() {
        // Unlike the V1 test's helper there is no explicit measure or layout; the main looper's
        // frames are relied on to lay views out.
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            io.triggerActions();
        }
        // A last main-looper round delivers the answers from the final io round to the views.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        assertNotNull("no row " + text, null);
        return null;
    }

    /**
     * Depth-first search that matches the whole text of any TextView in the view tree.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static Intent nextStarted(CourseDetailV2Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    void close() {
        // controller is null when open was never called, and then only the server and hooks are
        // undone.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        // Removes the io handler, so later tests get the real io scheduler back.
        RxJavaPlugins.reset();
        // Storing the default user id leaves the next test logged out.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, Constant.USERDEFAULTID);
        // Runs main-looper tasks posted during destroy, so they do not leak into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
