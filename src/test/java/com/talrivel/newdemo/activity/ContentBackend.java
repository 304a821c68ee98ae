package com.talrivel.newdemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import stubserver.ContentData;
import stubserver.ExamHandlers;
import stubserver.CourseHandlers;
import stubserver.LiveHandlers;

import static org.robolectric.Shadows.shadowOf;

/** The content tests' backend: the replacement server with an emptied content area (and exam papers) that each test fills. */
abstract class ContentBackend {
    BackendServer server;
    ContentData data;
    ExamHandlers.ExamData exams;

    @Before
    public void startBackend() throws Exception {
        Clicks.enable();
        // Port 0 lets the system choose a free port. Address.HOST is set right after, before any
        // screen builds a request URL.
        server = BackendServer.start(0);
        Address.HOST = server.url();
        data = server.store().area("content", ContentData.class);
        data.kinds.clear();
        data.teachers.clear();
        exams = server.store().area("exams", ExamHandlers.ExamData.class);
        exams.papers.clear();
        data.articles.clear();
        data.messages.clear();
        data.questions.clear();
        data.gains.clear();
        data.checkIns.clear();
    }

    @After
    public void stopBackend() {
        server.stop();
        // The default EventBus is shared by the whole process, so sticky events left by one test
        // would reach the screens of the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Lets RxJava's io thread and the server answer, then runs what they posted to the main looper. */
    static void settle() throws InterruptedException {
        // This waits a fixed 20 rounds of 50 ms, about 1 s, with no early exit. Each round idles
        // the main looper, so requests started from main-thread callbacks are also answered. A
        // reply slower than this leaves the assertion looking at old data.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The id and token are written to preferences and to the DemoApplication field, because
     * screens read from either place.
     */
    void login(int userId) {
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, userId);
        DemoApplication.userLoginToken = server.store().issueToken(server.store().userById(userId));
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.USER_LOGIN_TOKEN, DemoApplication.userLoginToken);
    }

    static Intent started(Activity from) {
        // getNextStartedActivity consumes the intent. A second call returns the next one, or null
        // once none are left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lays the screen out at 480 x 800 so that lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Clicks the list row at an adapter position, scrolling to it first. */
    static void clickRow(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(activity);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. The scroll
        // and layout before this call keep that from happening.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Drops the seeded courses of both areas, so that the lists show only the test's own. */
    void ownCoursesOnly() {
        CourseHandlers.data(server.store()).courses.clear();
        LiveHandlers.data(server.store()).courses.clear();
    }

    /** A course record in its area: LIVE and SMALL in the live area, others in the course area. */
    void course(int id, String name, String type, String subjectId, int studyNum) {
        // Gson's parser accepts these single-quoted keys and values. A name, type or subject id
        // containing a single quote would break the JSON.
        JsonObject c = new JsonParser().parse(String.format("{type:'%s',subjectId:'%s',detail:{id:%d,courseName:'%s',"
                + "realPrice:0,initBuyNum:%d,teacherList:[{teacherName:'王明'}]}}", type, subjectId, id, name, studyNum)).getAsJsonObject();
        (type.equals("LIVE") || type.equals("SMALL") ? LiveHandlers.data(server.store()).courses : CourseHandlers.data(server.store()).courses).add(c);
    }

    static ContentData.Kind kind(String id, String name, String parentId) {
        ContentData.Kind k = new ContentData.Kind();
        k.id = id;
        k.subjectName = name;
        k.parentId = parentId;
        return k;
    }

    static ContentData.Article article(int id, String title, String context) {
        ContentData.Article a = new ContentData.Article();
        a.id = id;
        a.title = title;
        // id % 9 + 1 keeps the last digit between 1 and 9, so the value always has the same
        // length. For example, id 10 gives 2.
        a.createTime = "2024-05-0" + (id % 9 + 1);
        a.context = context;
        a.briefIntroduction = title + "简介";
        a.shareUrl = "http://127.0.0.1/h5/article?id=" + id;
        return a;
    }
}
