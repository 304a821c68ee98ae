/*
 * Checks the home tab and MainActivity's tab bar against a stub BackendServer. Each test may
 * change the server's home data before the activity is built. main builds the activity and settles
 * so the loads arrive. It then lays the window out at 480 by 800, so the lists have rows for row
 * to read. started pops the next intent the activity started, and tests check its class and
 * extras. detailName builds the screen an intent names and reads the course name it loads.
 */
package com.talrivel.newdemo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.H5Activity;
import com.talrivel.newdemo.activity.MainActivity;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import stubserver.HomeHandlers;
import stubserver.MediaHandlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (StudyNewFragment) against home.json and the content catalogue, and MainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendServer server;
    /**
     * The server's mutable home seed: tests null or swap its id lists before calling main so the
     * first load sees the change.
     */
    private HomeHandlers.HomeData home;

    @Before
    public void startBackend() throws Exception {
        Clicks.enable();
        server = BackendServer.start(0);
        // Points the static host at this test's server before any screen is built.
        Address.HOST = server.url();
        home = HomeHandlers.data(server.store());
    }

    @After
    public void stopBackend() {
        // Runs pending main-looper work before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms: each sleep lets background requests return, and each idle runs what
        // they post to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View root = main.getWindow().getDecorView();
        // A fixed 480 by 800 layout makes every RecyclerView on screen bind its visible rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return main;
    }

    private static View row(MainActivity main, int list, int position) {
        // This throws NullPointerException if that row was not laid out.
        return ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent started(MainActivity main) {
        // Removes the next intent the activity started and returns it, or returns null if none is
        // left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheSeededCoursesAndOpensOne() throws Exception {
        MainActivity main = main();
        // Row 0 of the chosen courses is course 101, and clicking it passes the VIDEO type.
        View choice = row(main, R.id.rec_course_selected, 0);
        assertEquals("财务会计精讲", text(choice, R.id.selected_course_name));
        assertEquals("财会入门套餐", text(row(main, R.id.rec_course_selected, 1), R.id.selected_course_name));
        assertEquals("财会", text(row(main, R.id.rec_type, 0), R.id.main_type_name));
        choice.performClick();
        Intent detail = started(main);
        assertEquals(CourseDetailV2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra(Constant.COURSEID, 0));
        assertEquals("VIDEO", detail.getStringExtra(Constant.COURSE_TYPE_KEY));
    }

    /** The screen that the intent opens, with the course name that it shows. */
    private static String detailName(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Waits for the detail request so that live_detail_name holds the loaded name.
        settle();
        return text(page.getWindow().getDecorView(), R.id.live_detail_name);
    }

    @Test
    public void liveAndSmallClassRowsOpenTheirCourse() throws Exception {
        MainActivity main = main();
        assertEquals("Java 入门直播课", text(row(main, R.id.rec_live, 0), R.id.home_live_name));
        // The live row opens live detail for course 301, whose name gets the 【直播】 prefix.
        row(main, R.id.rec_live, 0).performClick();
        Intent live = started(main);
        assertEquals(LiveDetailNewV2Act.class.getName(), live.getComponent().getClassName());
        assertEquals(301, live.getIntExtra("courseId", 0));
        assertEquals("【直播】Java 入门直播课", detailName(live));
        assertEquals("英语口语小班课", text(row(main, R.id.class_live_list_view, 0), R.id.home_live_name));
        // The small-class row opens the classroom detail, with the 【小班课】 prefix.
        row(main, R.id.class_live_list_view, 0).performClick();
        Intent small = started(main);
        assertEquals(ClassroomLiveDetailV2Activity.class.getName(), small.getComponent().getClassName());
        assertEquals("【小班课】英语口语小班课", detailName(small));
    }

    @Test
    public void eachTabSwitches() throws Exception {
        MainActivity main = main();
        // The two arrays are parallel: index t holds both a tab and its icon.
        int[] tabs = {R.id.main_one_lin, R.id.main_two_lin, R.id.main_three_lin, R.id.main_four_lin, R.id.main_five_lin};
        int[] icons = {R.id.main_one_img, R.id.main_two_img, R.id.main_three_img, R.id.main_four_img, R.id.main_five_img};
        // Visits the tabs out of order and ends on tab 0, so every switch leaves a different tab,
        // and the return to home is checked last.
        for (int t : new int[]{2, 3, 1, 4, 0}) {
            main.findViewById(tabs[t]).performClick();
            settle();
            for (int i = 0; i < icons.length; i++) {
                // Only the clicked tab's icon is selected.
                assertEquals(i == t, main.findViewById(icons[i]).isSelected());
            }
            Fragment home = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof StudyNewFragment) home = f;
                // The exam fragment is visible only on tab 2.
                if (f instanceof ExamMainNewFragment) assertEquals(t == 2, f.isVisible());
            }
            // home is null if no StudyNewFragment was attached, and then this line throws.
            assertEquals(t == 0, home.isVisible());
        }
    }

    @Test
    public void aNullListShowsEmptyNotACrash() throws Exception {
        // The backend returns null for the hot live, chosen and hot course lists.
        home.hotLiveIds = null;
        home.choiceCourseIds = null;
        home.hotCourseIds = null;
        MainActivity main = main();
        // Hot live hides its whole block, while the two course lists hide themselves and show
        // their empty views.
        assertEquals(View.GONE, main.findViewById(R.id.hot_live_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rec_course_selected).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nodata_courseSelected).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nodata_courseHot).getVisibility());
        // The small-class list was not nulled, so it still loads.
        assertEquals("英语口语小班课", text(row(main, R.id.class_live_list_view, 0), R.id.home_live_name));
    }

    @Test
    public void aRefreshAfterAnEmptyLoadShowsTheCourses() throws Exception {
        // Keeps the seeded lists so they can be put back before the refresh.
        List<Integer> choice = home.choiceCourseIds, hot = home.hotCourseIds;
        home.choiceCourseIds = null;
        home.hotCourseIds = null;
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.nodata_courseSelected).getVisibility());
        // Restored before the refresh, so its requests receive the courses again.
        home.choiceCourseIds = choice;
        home.hotCourseIds = hot;
        // The pull's spinner animation never ends without drawing frames: its end calls this listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so it is read reflectively.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.homeRefresh))).onRefresh();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rec_course_selected).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nodata_courseSelected).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rec_course_hot).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nodata_courseHot).getVisibility());
        assertEquals("财务会计精讲", text(row(main, R.id.rec_course_selected, 0), R.id.selected_course_name));
    }

    @Test
    public void theLiveScheduleLinkOpensTheH5Schedule() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.live_free_more).performClick();
        Intent schedule = started(main);
        assertEquals(H5Activity.class.getName(), schedule.getComponent().getClassName());
        // The schedule opens in H5Activity at H5URL plus liveSchedule, with tag 5.
        assertEquals(Address.H5URL + "liveSchedule", schedule.getStringExtra("url"));
        assertEquals(5, schedule.getIntExtra("tag", 0));
    }

    @Test
    public void loggedInShowsUnreadCountAndResumesTheLastPlay() throws Exception {
        // Logs in user 1001 both in preferences and with a token the stub store issues for that
        // user.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1001);
        DemoApplication.userLoginToken = server.store().issueToken(server.store().userById(1001));
        // A play record for user 1001: course 101, catalog 1002, position 3723.
        Map<String, String> record = new HashMap<>();
        record.put("userId", "1001");
        record.put("courseId", "101");
        record.put("catalogId", "1002");
        record.put("position", "3723");
        MediaHandlers.data(server.store()).playRecords.add(record);
        MainActivity main = main();
        // The bar shows 2 unread messages and the resume strip with the title of catalog 1002.
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.messageHomeNum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.homeHistory).getVisibility());
        assertEquals("1.1 会计概述", text(main.getWindow().getDecorView(), R.id.homeHistorySubtitle));
        main.findViewById(R.id.homeHistoryToStudy).performClick();
        Intent resume = started(main);
        assertEquals(CourseDetailV2Activity.class.getName(), resume.getComponent().getClassName());
        assertEquals(101, resume.getIntExtra(Constant.COURSEID, 0));
        assertEquals(1002, resume.getIntExtra("catalogId", 0));
        // The stored position 3723 reaches the detail screen multiplied by 1000, as 3723000.
        assertEquals(3723000L, resume.getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.homeHistoryClose).performClick();
        // Close hides the resume strip without starting anything.
        assertEquals(View.GONE, main.findViewById(R.id.homeHistory).getVisibility());
    }
}
