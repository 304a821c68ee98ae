/*
 * Robolectric tests of how CourseDetailV2Activity's bottom pay button and directory sections
 * behave for a logged-out user, a free course, a bought course and an unbought one. Each test gets
 * a fresh CourseScreen built after Clicks.enable: optionally log in, open a course as VIDEO,
 * click, then settle so requests answer. stop closes the screen, which tears down the activity,
 * server and Rx hook and resets the stored user, so each test starts logged out.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.CourseHandlers;

import static com.talrivel.newdemo.v2.coursedetail.CourseScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the course screen rests on: what the bottom button does in each state, and who may play a section. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CourseDetailRulesTest {
    /**
     * Rebuilt in start for every test, so no test sees another's server, store or activity.
     */
    private CourseScreen screen;

    @Before
    public void start() throws Exception {
        Clicks.enable();
        screen = new CourseScreen();
    }

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void loggedOutBottomButtonAsksToLogIn() throws Exception {
        // No login call, so the user id keeps its default and the tap goes to LoginActivity.
        CourseDetailV2Activity page = screen.open(101, Constant.VIDEO);
        page.coursePay.performClick();
        assertEquals(LoginActivity.class.getName(), CourseScreen.nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void freeCourseEnrolsAndCloses() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(102, Constant.VIDEO);
        assertEquals("免费报名", page.coursePay.getText().toString());
        page.coursePay.performClick();
        screen.settle();
        // Checks all purchases for a pair of user 1001 and course 102. The enrolment must reach
        // the store, not merely close the page.
        boolean enrolled = false;
        for (JsonObject b : CourseHandlers.data(screen.server.store()).buys) {
            enrolled |= b.get("userId").getAsInt() == 1001 && b.get("courseId").getAsInt() == 102;
        }
        assertTrue(enrolled);
        assertTrue(page.isFinishing());
    }

    @Test
    public void boughtCourseHidesThePayButtonAndShowsTheDirectory() throws Exception {
        // User 1002 has already bought course 101 in the seeded data. The pay button is hidden and
        // the pager opens on page 1, the directory.
        CourseDetailV2Activity page = screen.login(1002).open(101, Constant.VIDEO);
        assertEquals(View.GONE, page.coursePay.getVisibility());
        assertEquals(1, page.courseDetailViewPager.getCurrentItem());
    }

    @Test
    public void unboughtSectionAsksToBuyButTheTrialPlays() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(101, Constant.VIDEO);
        android.support.v7.widget.RecyclerView directory = page.findViewById(R.id.course_detail_directory_recyclerView);
        // row matches only rows currently attached to the list. Section 1.2 is not free, so the
        // tap shows a pay popup, and confirming it with exit_yes starts SubmitOrderActivity.
        row(directory, "1.2 会计要素").performClick();
        screen.settle();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        pay.getContentView().findViewById(R.id.exit_yes).performClick();
        Intent order = CourseScreen.nextStarted(page);
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());

        // Section 1.1 is a trial, so the same unbought user gets it in the player, with its title
        // shown.
        row(directory, "1.1 会计概述").performClick();
        screen.settle();
        assertEquals("1.1 会计概述", page.tv_video_title.getText().toString());
        assertTrue(page.videoPlayer.isActive());
    }
}
