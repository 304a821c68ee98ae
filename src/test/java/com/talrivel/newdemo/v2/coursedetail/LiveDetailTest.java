/*
 * Robolectric tests for the live screen LiveDetailNewV2Act (course 301) and small-class screen
 * ClassroomLiveDetailV2Activity (course 302), against the stub backend from BackendTest and, in
 * one test, a local ClassroomServer. Tests edit the stub store's live, order and media data, then
 * open builds the activity with a courseId extra and settles it. settle alternates main-looper
 * idling with the io scheduler's queued work. Lesson taps go through tapLesson, which opens the
 * outline tab and finds a row by its text. Outcomes are read from toasts, started intents, and the
 * store's purchases, questions and play records. Some tests open a screen twice, or build the next
 * activity from the intent the first one started.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.room.ui.RoomActivity;
import com.google.gson.JsonObject;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.talrivel.newdemo.BackendTest;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.H5Activity;
import com.talrivel.newdemo.activity.MediaTest;
import com.talrivel.newdemo.activity.OpenMemberActivity;
import com.talrivel.newdemo.activity.PutQuestionActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import classroomserver.ClassroomServer;
import stubserver.ContentData;
import stubserver.LiveHandlers;
import stubserver.MediaHandlers;
import stubserver.OrderData;

import static com.talrivel.newdemo.v2.coursedetail.CourseScreen.row;
import static com.talrivel.newdemo.v2.coursedetail.CourseScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live (LIVE) and small-class (SMALL) course screens against live.json: info, enrolling, joining a live, a
    replay and a 3T room from the catalog, Q&A, the invite poster, and the rules these rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveDetailTest extends BackendTest {
    /**
     * Same rounds as CourseScreen.settle, but over the inherited io scheduler. The final idle
     * delivers answers from the last io round.
     */
    private void settle() {
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            io.triggerActions();
        }
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds through setup into the inherited controller and settles before returning, so the
     * course has loaded.
     */
    private <T extends Activity> T open(Class<T> screen, int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("courseId", courseId);
        controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return screen.cast(controller.get());
    }

    /**
     * Adds a purchase record to the live area of the store. Without one, a lesson tap shows the
     * must-buy toast, as lessonsPlayOnlyForEnrolledUsers shows.
     */
    private void enrol(int userId, int courseId) {
        JsonObject buy = new JsonObject();
        buy.addProperty("userId", userId);
        buy.addProperty("courseId", courseId);
        LiveHandlers.data(server.store()).buys.add(buy);
    }

    /** Taps a lesson of the outline tab. */
    private void tapLesson(Activity page, String name) {
        page.findViewById(R.id.tab2Item).performClick();
        settle();
        row((RecyclerView) page.findViewById(R.id.live_catalog_v2_list), name).performClick();
        settle();
    }

    @Test
    public void liveCourseShowsItsInfo() {
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        View root = page.getWindow().getDecorView();
        assertEquals("第1讲 环境搭建", text(root, R.id.tv_title));
        assertEquals("正在直播", text(root, R.id.tv_joinBtn));
        assertEquals("【直播】Java 入门直播课", text(root, R.id.live_detail_name));
        assertEquals("免费", text(root, R.id.liveNewPrice));
        assertEquals(View.VISIBLE, page.findViewById(R.id.livePay).getVisibility());
        page.findViewById(R.id.liveActivityOpen).performClick();
        settle();
        // row fails the test unless the activities dialog's list shows exactly this text, leading
        // space and dot included.
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.courseActivityDialogListView), " · 报名即送学习资料");
    }

    @Test
    public void inviteOpensThePosterWhoseButtonsReachTheApp() throws Exception {
        // Set before the screen opens; the poster's share link expected below is built under this
        // h5 path.
        Address.H5URL = server.url() + "h5/";
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        page.findViewById(R.id.courseInvite).performClick();
        // Builds H5Activity from the intent the invite tap started, as the system would launch it,
        // outside the inherited controller.
        ActivityController<H5Activity> poster = Robolectric.buildActivity(H5Activity.class, shadowOf(page).getNextStartedActivity()).setup();
        settle();
        H5Activity h5 = poster.get();
        WebView web = MediaTest.web(h5);
        String shareUrl = server.url() + "h5/course/301";
        // Downloads, through MediaTest.fetch, the HTML the web view last loaded, so the poster's
        // content can be checked as text.
        String html = MediaTest.fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(html, html.contains("<h3>邀请您一起去看直播</h3><img src=\"" + server.url() + "files/live301.png\"><p>2026-12-14 19:00-21:00</p><p>" + shareUrl + "</p>"));

        // Each match of MediaTest.CALLS gives two groups that MediaTest.call passes to the web
        // view's 'android' JavaScript interface, in page order. Settling after each call lets its
        // effect finish before the next.
        Matcher calls = MediaTest.CALLS.matcher(html);
        while (calls.find()) {
            MediaTest.call(shadowOf(web).getJavascriptInterface("android"), calls.group(1), calls.group(2));
            settle();
        }
        // The calls together copy the share link to the clipboard, show toasts for WeChat and QQ
        // not being installed, and finish the poster.
        ClipboardManager clipboard = (ClipboardManager) h5.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("请安装微信客户端"));
        assertTrue(ShadowToast.showedToast("请安装QQ客户端"));
        assertTrue(h5.isFinishing());
        // Destroyed here because the poster is not held in the inherited controller.
        poster.destroy();
    }

    @Test
    public void shareAndInviteBeforeTheCourseLoadsDoNothing() {
        for (int courseId : new int[]{301, 302}) {
            // Course 301 opens the live screen and 302 the small-class screen.
            Class<? extends Activity> screen = courseId == 301 ? LiveDetailNewV2Act.class : ClassroomLiveDetailV2Activity.class;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("courseId", courseId);
            controller = Robolectric.buildActivity(screen, intent).setup();
            Activity page = controller.get();
            for (int button : new int[]{R.id.liveDetailShare, R.id.courseInvite, R.id.classInvite}) {
                // Not every screen has all three buttons, so absent ones are skipped.
                if (page.findViewById(button) == null) continue;
                page.findViewById(button).performClick();
                // Only the main looper is idled, not io, so the course requests stay queued and
                // the clicks happen before any data is loaded.
                ShadowLooper.idleMainLooper();
            }
            assertEquals(null, shadowOf(page).getNextStartedActivity());
            // Once settled and loaded, the same share button does start H5Activity, so the earlier
            // silence came from the missing data.
            settle();
            page.findViewById(R.id.liveDetailShare).performClick();
            assertEquals(H5Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            controller.pause().stop().destroy();
        }
        // Both activities were already destroyed in the loop, so the field is cleared.
        controller = null;
    }

    @Test
    public void aMemberLiveCourseOffersAMembershipToOthersOnly() {
        // Turning on the member flag of the first stored course changes the answer for course 301.
        LiveHandlers.data(server.store()).courses.get(0).getAsJsonObject("detail").addProperty("memberCourse", 1);
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        assertEquals(View.VISIBLE, page.findViewById(R.id.joinMemberLayout).getVisibility());
        assertEquals("开通会员可享受会员价格", text(page.getWindow().getDecorView(), R.id.memberProduct));
        page.findViewById(R.id.openMember).performClick();
        assertEquals(OpenMemberActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The first page is destroyed before reopening, so the second open reads the member record
        // added below.
        controller.pause().stop().destroy();

        // A membership for user 1001 whose window spans the present. The reopened screen hides the
        // membership offer for that user.
        OrderData.Member member = new OrderData.Member();
        member.userId = 1001;
        member.beginTime = "2000-01-01 00:00:00";
        member.endTime = "2999-01-01 00:00:00";
        server.store().area("orders", OrderData.class).members.add(member);
        page = open(LiveDetailNewV2Act.class, 301);
        assertEquals(View.GONE, page.findViewById(R.id.joinMemberLayout).getVisibility());
    }

    @Test
    public void smallClassShowsItsInfo() {
        ClassroomLiveDetailV2Activity page = open(ClassroomLiveDetailV2Activity.class, 302);
        View root = page.getWindow().getDecorView();
        assertEquals("【小班课】英语口语小班课", text(root, R.id.live_detail_name));
        // The trailing separator is part of the shown text.
        assertEquals("剩余20个名额 · ", text(root, R.id.live_position));
        assertEquals("¥199.0", text(root, R.id.price_now));
    }

    @Test
    public void freeLiveCourseEnrols() {
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        // Course 301 is free, so the tap enrols at once. It shows a success toast, hides the
        // button, and records user 1001's purchase as the first in the store.
        page.findViewById(R.id.livePay).performClick();
        settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.livePay).getVisibility());
        assertEquals(1001, LiveHandlers.data(server.store()).buys.get(0).get("userId").getAsInt());
    }

    @Test
    public void paidSmallClassGoesToTheOrder() {
        ClassroomLiveDetailV2Activity page = open(ClassroomLiveDetailV2Activity.class, 302);
        // Course 302 is paid, so the tap starts SubmitOrderActivity with the course id, with no
        // request to settle first.
        page.findViewById(R.id.livePay).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(302, order.getIntExtra(Constant.COURSEID, 0));
    }

    /** Live 301 as its enrolled user, after 进入直播 (which enters lesson 3011). */
    private LiveDetailNewV2Act joinedLive() {
        enrol(1001, 301);
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        page.findViewById(R.id.tv_joinBtn).performClick();
        settle();
        return page;
    }

    @Test
    public void joiningTheLiveOpensThePlayer() {
        LiveDetailNewV2Act page = joinedLive();
        assertEquals(LivePlayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replayFromTheCatalogOpensTheReplayPlayer() {
        enrol(1001, 301);
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        tapLesson(page, "1. 第0讲 课程介绍");
        assertEquals(ReplayPlayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeTRoomFromTheCatalogRecordsTheWatchTime() {
        // The permissions are granted before the room opens, so joining finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE");
        enrol(1001, 301);
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        // Row 3 is the 3T lesson, so the tap starts JoinEducationActivity with its room
        // parameters.
        tapLesson(page, "3. 第2讲 互动练习");
        Intent toRoom = shadowOf(page).getNextStartedActivity();
        assertEquals(JoinEducationActivity.class.getName(), toRoom.getComponent().getClassName());

        // The room is built from that intent, and settling lets it finish its join and start
        // LargeClassActivity.
        JoinEducationActivity room = Robolectric.buildActivity(JoinEducationActivity.class, toRoom).setup().get();
        settle();
        assertEquals("已进入房间 3troom301", text(room.getWindow().getDecorView(), R.id.join_education_state));
        Intent toClass = shadowOf(room).getNextStartedActivity();
        assertEquals(LargeClassActivity.class.getName(), toClass.getComponent().getClassName());
        // Advancing the main clock by 31 seconds gives a watch time past the 30 seconds asserted
        // below.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // Returning RESULT_CANCELED from the class screen finishes the room. The play record, of
        // type LIVE for catalog 3013, is then posted on the next settle.
        shadowOf(room).receiveResult(toClass, Activity.RESULT_CANCELED, null);
        assertTrue(room.isFinishing());
        settle();
        Map<String, String> record = MediaHandlers.data(server.store()).playRecords.get(0);
        assertEquals("LIVE", record.get("type"));
        assertEquals("3013", record.get("catalogId"));
        assertTrue(Integer.parseInt(record.get("times")) >= 30);
    }

    @Test
    public void threeTRoomNeedsItsExpiryButNotItsKeyOrTimeStamp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE");
        enrol(1001, 301);
        // The parameters are edited in place in the store between two taps on one open page. Since
        // the second tap sees the new values, lesson data is read anew on each tap.
        JsonObject params = LiveHandlers.data(server.store()).lessons.get(2).getAsJsonObject("entity").getAsJsonObject("tliveParams");
        params.addProperty("expiresIn", "");
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        tapLesson(page, "3. 第2讲 互动练习");
        // An empty expiresIn stops the join with a toast and starts nothing.
        assertEquals(" 数据不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        params.addProperty("expiresIn", "7200");
        // Empty safeKey and timeStamp do not stop the join, and the expiresIn string reaches the
        // intent as the int 7200.
        params.addProperty("safeKey", "");
        params.addProperty("timeStamp", "");
        tapLesson(page, "3. 第2讲 互动练习");
        Intent toRoom = shadowOf(page).getNextStartedActivity();
        assertEquals(JoinEducationActivity.class.getName(), toRoom.getComponent().getClassName());
        assertEquals(7200, toRoom.getIntExtra("expiresIn", 0));
    }

    @Test
    public void smallClassLessonLogsIntoTheClassroom() throws Exception {
        // A local classroom server with room cc302. The cc.api.base system property points the
        // classroom login at it and is cleared in finally, even when the test fails.
        ClassroomServer classroom = ClassroomServer.start();
        classroom.addRoom("cc302", 6);
        System.setProperty("cc.api.base", classroom.url());
        try {
            // Marks lesson index 3 as live so the small-class tap leads to the room rather than
            // another state.
            LiveHandlers.data(server.store()).lessons.get(3).getAsJsonObject("entity").addProperty("livePlayState", 1);
            enrol(1001, 302);
            ClassroomLiveDetailV2Activity page = open(ClassroomLiveDetailV2Activity.class, 302);
            tapLesson(page, "1. 第1讲 自我介绍");
            Intent toRoom = null;
            // The classroom login completes outside the test scheduler, so the test polls. It runs
            // up to 100 rounds of a 50 ms real sleep and a settle, about five seconds, and stops
            // at the first started intent.
            for (int i = 0; i < 100 && toRoom == null; i++) {
                Thread.sleep(50);
                settle();
                toRoom = shadowOf(page).getNextStartedActivity();
            }
            // The classroom server must have granted user stu302 the talk right in cc302, with no
            // error toast shown on the way.
            assertTrue(classroom.allowed("cc302", "stu302", "talk"));
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            assertEquals(RoomActivity.class.getName(), toRoom.getComponent().getClassName());
            ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, toRoom).setup();
            // 31 seconds in the room, then destroying it, leads to a play record for catalog 3021
            // with at least 30 seconds.
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            room.pause().stop().destroy();
            settle();
            Map<String, String> record = MediaHandlers.data(server.store()).playRecords.get(0);
            assertEquals("3021", record.get("catalogId"));
            assertTrue(Integer.parseInt(record.get("times")) >= 30);
        } finally {
            System.clearProperty("cc.api.base");
            classroom.stop();
        }
    }

    @Test
    public void smallClassConsultDialsTheNumber() {
        ClassroomLiveDetailV2Activity page = open(ClassroomLiveDetailV2Activity.class, 302);
        page.findViewById(R.id.liveAdvisoryBuy).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The consult button dials the number supplied by the stub data, through ACTION_DIAL
        // rather than a call.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void questionsGoOnlyToTheEnteredLessonThatAllowsThem() {
        enrol(1001, 301);
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        // Before any lesson is entered, asking is refused with a toast.
        page.findViewById(R.id.liveQa).performClick();
        assertEquals("该章节不允许提问!", ShadowToast.getTextOfLatestToast());
        settle();
        page.findViewById(R.id.tv_joinBtn).performClick();
        settle();
        // Discards the LivePlayActivity intent from joining, so the next read gets the question
        // screen.
        shadowOf(page).getNextStartedActivity();
        page.findViewById(R.id.liveQa).performClick();
        Intent ask = shadowOf(page).getNextStartedActivity();
        assertEquals(PutQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // After joining lesson 3011, the question screen gets that lesson's teacher id 11 and the
        // catalog id as a String extra.
        assertEquals(11, ask.getIntExtra(Constant.TEACHERID_KEY, 0));
        assertEquals("3011", ask.getStringExtra("catalogId"));
    }

    @Test
    public void aQuestionFromTheInteractiveTabKeepsItsCourse() {
        LiveDetailNewV2Act page = joinedLive();
        // Discards the player intent so the next read is the question screen opened from the
        // interactive tab.
        shadowOf(page).getNextStartedActivity();
        page.findViewById(R.id.live_qus).performClick();
        PutQuestionActivity put = Robolectric.buildActivity(PutQuestionActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) put.findViewById(R.id.put_question_edit)).setText("直播里的例题怎么做？");
        put.findViewById(R.id.put_question_submit).performClick();
        settle();
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        List<ContentData.Question> questions = server.store().area("content", ContentData.class).questions;
        // The most recently stored question must carry course 301, the course it was asked from.
        assertEquals(301, questions.get(questions.size() - 1).courseId);
    }

    @Test
    public void lessonsPlayOnlyForEnrolledUsers() {
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        // Without a purchase, tapping even the live lesson shows the must-buy toast and starts
        // nothing.
        tapLesson(page, "2. 第1讲 环境搭建");
        assertEquals("请先报名购买", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aStoppedCourseCannotBeEnrolled() {
        // Status 5 on the first stored course makes the enrol tap show the stopped-sale toast, and
        // no purchase is recorded.
        LiveHandlers.data(server.store()).courses.get(0).getAsJsonObject("detail").addProperty("status", 5);
        LiveDetailNewV2Act page = open(LiveDetailNewV2Act.class, 301);
        page.findViewById(R.id.livePay).performClick();
        settle();
        assertEquals("课程已停售", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveHandlers.data(server.store()).buys.isEmpty());
    }
}
