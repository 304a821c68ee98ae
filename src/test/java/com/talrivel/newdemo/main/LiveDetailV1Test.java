/*
 * Robolectric tests for the older live screen LiveDetailNewAct (course 301) and small-class screen
 * ClassroomLiveDetailActivity (course 302), run against the stub backend fields inherited from
 * BackendTest. A test may first edit the stub store's purchases, comments, lessons or catalogs.
 * open then builds the activity with a courseId extra, and settle alternates layout, main-looper
 * idling and the io scheduler's queued work until the answers are bound to views. Assertions read
 * the screen's fields, rows of the catalog and comment lists reached through tab, and the next
 * started intent, which shows the player or room a tapped lesson leads to.
 */
package com.talrivel.newdemo.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.talrivel.newdemo.BackendTest;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.fragment.CourseDetailFeedbackFragment;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.CourseHandlers;
import stubserver.LiveHandlers;
import stubserver.LiveV1Handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older live (LiveDetailNewAct) and small-class (ClassroomLiveDetailActivity) screens: info, catalog, comments, joining. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailV1Test extends BackendTest {
    /**
     * Runs the activity through setup and keeps the controller in the inherited field. It then
     * settles, so the course requests have answered before the caller reads any view.
     */
    private <T extends Activity> T open(Class<T> screen, int courseId) {
        ActivityController<T> c = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("courseId", courseId)).setup();
        controller = c;
        settle(c.get());
        return c.get();
    }

    /** Lays the screen out, runs the main looper, then the requests waiting, a few rounds. */
    private void settle(Activity page) {
        // Eight is a fixed count, not a wait for idleness: each round may queue work, such as a
        // tab's own request or an adapter update, that only a later round runs.
        for (int i = 0; i < 8; i++) {
            View root = page.getWindow().getDecorView();
            // An exact 480 by 2400 pixel measure and layout gives the RecyclerViews a size, so
            // they create view holders. Without it, findViewHolderForAdapterPosition in rowText
            // would return null.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 2400);
            // Main-looper tasks due in the next 50 ms run first, then the io work queued so far.
            // Requests issued in this round are therefore answered and posted back in the
            // following ones.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            io.triggerActions();
        }
    }

    /**
     * Adds a purchase of the course by user 1001 to the live area of the stub store. Without it a
     * lesson tap is refused, as catalogLessonOfACourseNotBoughtIsRefused shows.
     */
    private void buy(int courseId) {
        JsonObject b = new JsonObject();
        b.addProperty("userId", 1001);
        b.addProperty("courseId", courseId);
        LiveHandlers.data(server.store()).buys.add(b);
    }

    /**
     * The comment JSON is built by string concatenation, so text must not contain a quote or
     * backslash. The catalogId and nickname are the same for every comment added here.
     */
    private void comment(int courseId, String text) {
        CourseHandlers.data(server.store()).comments.add(new JsonParser().parse("{\"courseId\":" + courseId
                + ",\"catalogId\":\"0\",\"comment\":\"" + text + "\",\"createTime\":\"2026-12-01\",\"user\":{\"nickname\":\"小王\"}}").getAsJsonObject());
    }

    /**
     * Returns the first attached support fragment of the given class, so a page with two tabs of
     * one class yields the earlier one. If no such tab was added, the test fails naming the class.
     */
    private static <F extends Fragment> F tab(Activity page, Class<F> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Reads one TextView of the row at an adapter position. It throws NullPointerException when
     * that position has no view holder, for example when the row lies outside the laid-out area.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the shadow's queue, so a second call sees the one after
     * it. It throws NullPointerException when nothing was started.
     */
    private static String started(Activity page) {
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void liveScreenShowsCourseInfo() {
        LiveDetailNewAct page = open(LiveDetailNewAct.class, 301);
        assertEquals("Java 入门直播课", page.titleHead.getText().toString());
        assertEquals("主讲：王老师", page.tvTeacher.getText().toString());
        assertEquals("120人加入", page.tvBuyCount.getText().toString());
        assertEquals("第1讲 环境搭建", page.titleName.getText().toString());
        assertEquals("12月14日-12月14日  19:00-21:00", page.tvLiveTime.getText().toString());
        assertEquals("正在直播", page.tvJoinBtn.getText().toString());
        // The price sits in the description fragment, not the activity, so it is reached through
        // tab.
        assertEquals("0.0", tab(page, LiveDetailNewDescFrg.class).tvApplyPrice.getText().toString());
    }

    @Test
    public void classroomScreenShowsCourseInfo() {
        ClassroomLiveDetailActivity page = open(ClassroomLiveDetailActivity.class, 302);
        assertEquals("英语口语小班课", page.titleHead.getText().toString());
        assertEquals("最近授课：Lily", page.tvTeacher.getText().toString());
        assertEquals("最近助教：李助教", page.tvBuyCount.getText().toString());
        assertEquals("剩余20个名额", page.tvStudentCount.getText().toString());
        assertEquals("12月20日  19:00-20:00", page.tvLiveTime.getText().toString());
        assertEquals("未开始", page.tvJoinBtn.getText().toString());
        assertEquals("199.0", page.classPriceTv.getText().toString());
        assertEquals(View.VISIBLE, page.classUnbuyLayout.getVisibility());
    }

    @Test
    public void liveCatalogListsChapterAndLessons() {
        RecyclerView list = tab(open(LiveDetailNewAct.class, 301), LiveDetailNewCatalogFrg.class).recyclerView;
        // Four rows: the chapter header at position 0, then three lessons. Position 1 is a past
        // lesson offering a replay and position 2 the one now live; the join tests below tap these
        // positions.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("第一章 Java 基础", rowText(list, 0, R.id.item_live_catalog_chapter));
        assertEquals("1. 第0讲 课程介绍", rowText(list, 1, R.id.item_live_catalog_name));
        assertEquals("看回放", rowText(list, 1, R.id.item_live_catalog_state));
        assertEquals("正在直播", rowText(list, 2, R.id.item_live_catalog_state));
    }

    @Test
    public void classroomCatalogListsChapterAndLessons() {
        RecyclerView list = tab(open(ClassroomLiveDetailActivity.class, 302), ClassroomLiveCatalogFragment.class).recyclerView;
        // Two rows: one chapter header at position 0 and a single lesson at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1. 第1讲 自我介绍", rowText(list, 1, R.id.item_live_catalog_name));
        assertEquals("未开始", rowText(list, 1, R.id.item_live_catalog_state));
    }

    @Test
    public void liveCommentsTabListsComments() {
        comment(301, "讲得清楚");
        comment(301, "节奏很好");
        LiveDetailNewAct page = open(LiveDetailNewAct.class, 301);
        // Item 2 of the pager is the comments tab. The page is settled again after switching, so
        // that tab's views and list are bound before they are read.
        page.courseDetailViewpager.setCurrentItem(2);
        settle(page);
        View tab = tab(page, CourseDetailFeedbackFragment.class).getView();
        assertEquals("(2)", ((TextView) tab.findViewById(R.id.feedbackNum)).getText().toString());
        RecyclerView list = tab.findViewById(R.id.all_feedback_recyclerView);
        // Three adapter items hold two comments, and the first comment is at position 1, so
        // position 0 holds something other than a comment.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("讲得清楚", rowText(list, 1, R.id.feed_back_content));
    }

    @Test
    public void classroomCommentsTabListsComments() {
        comment(302, "外教很耐心");
        ClassroomLiveDetailActivity page = open(ClassroomLiveDetailActivity.class, 302);
        page.courseDetailViewpager.setCurrentItem(2);
        settle(page);
        RecyclerView list = tab(page, ClassroomLiveFeedbackFragment.class).allFeedbackRecyclerView;
        // As on the live screen, one comment gives two items, with the comment at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("外教很耐心", rowText(list, 1, R.id.feed_back_content));
        assertEquals("小王", rowText(list, 1, R.id.feed_back_name));
    }

    @Test
    public void joiningALiveLessonFromTheCatalogOpensTheLivePlayer() {
        buy(301);
        LiveDetailNewAct page = open(LiveDetailNewAct.class, 301);
        RecyclerView list = tab(page, LiveDetailNewCatalogFrg.class).recyclerView;
        // Position 2 is the lesson now live. After buy(301), clicking it stores catalog id 3011 on
        // the page and starts LivePlayActivity.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(page);
        assertEquals(3011, page.catalogId);
        assertEquals(LivePlayActivity.class.getName(), started(page));
    }

    @Test
    public void joiningAReplayFromTheCatalogOpensTheReplayPlayer() {
        buy(301);
        LiveDetailNewAct page = open(LiveDetailNewAct.class, 301);
        // Position 1 is the past lesson, so with the purchase in place the tap starts the replay
        // player instead.
        tab(page, LiveDetailNewCatalogFrg.class).recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(page);
        assertEquals(ReplayPlayActivity.class.getName(), started(page));
    }

    @Test
    public void joiningASmallClassLessonFromTheCatalogOpensThe3TRoom() {
        buy(302);
        // Lesson index 3 of the store is edited in place before the screen opens. Its answer then
        // marks it as live, of play type 3T, with room parameters whose roomId reaches the started
        // intent.
        JsonObject lesson = LiveHandlers.data(server.store()).lessons.get(3).getAsJsonObject("entity");
        lesson.addProperty("livePlayState", 1);
        lesson.getAsJsonObject("material").addProperty("playType", "3T");
        lesson.add("tliveParams", new JsonParser().parse("{\"roomId\":\"3troom302\",\"userId\":\"3t-user\",\"expiresIn\":\"7200\","
                + "\"safeKey\":\"key302\",\"timeStamp\":\"1765700000\"}"));
        // The four permissions are granted on the application before the screen opens, so the join
        // step finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        ClassroomLiveDetailActivity page = open(ClassroomLiveDetailActivity.class, 302);
        tab(page, ClassroomLiveCatalogFragment.class).recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(page);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(JoinEducationActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("3troom302", room.getStringExtra("roomId"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void catalogLessonAsksALoggedOutUserToLogIn() {
        // Storing the default user id as the current user makes the tap lead to LoginActivity
        // rather than to the purchase check.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, Constant.USERDEFAULTID);
        LiveDetailNewAct page = open(LiveDetailNewAct.class, 301);
        tab(page, LiveDetailNewCatalogFrg.class).recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(page);
        assertEquals(LoginActivity.class.getName(), started(page));
    }

    @Test
    public void catalogLessonOfACourseNotBoughtIsRefused() {
        // No purchase is seeded here, so the tap shows a toast and starts nothing, even though the
        // lesson is live.
        LiveDetailNewAct page = open(LiveDetailNewAct.class, 301);
        tab(page, LiveDetailNewCatalogFrg.class).recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(page);
        assertEquals("请先报名购买", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void courseWithoutCatalogShowsTheEmptyText() {
        // Clearing every catalog in the V1 live store leaves the list with one no-data row at
        // position 0.
        LiveV1Handlers.data(server.store()).catalogs.clear();
        RecyclerView list = tab(open(ClassroomLiveDetailActivity.class, 302), ClassroomLiveCatalogFragment.class).recyclerView;
        assertEquals("暂时没有直播目录", rowText(list, 0, R.id.nodata_tv));
    }
}
