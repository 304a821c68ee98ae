/*
 * Robolectric tests that start a real local BackendServer for each test and point the app at it by
 * overwriting Address.HOST, with user 1001 stored and given a token. One test opens the PDF viewer
 * and checks the play record sent on the timer and the study record sent when the screen is
 * destroyed. Another opens the audio page with the extras the video screen sends and checks the
 * result it returns. A third loads an H5 page, extracts its android.* calls with CALLS and invokes
 * each one on the WebView's JavaScript interface through call(). settle() lets network replies
 * land before the assertions.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.bokecc.livemodule.LivePlayActivity;
import com.google.gson.Gson;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.course96k.LocalVideoPlayActivity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendServer;
import stubserver.MediaHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document and audio jobs: a PDF's pages with study records, the audio page's result to the video, an H5 page's calls. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /** The android.* calls of a page: name and arguments. */
    public static final Pattern CALLS = Pattern.compile("android\\.(\\w+)\\(([^)]*)\\)");
    /**
     * Started in startBackend and stopped in stopBackend, so each test gets a server of its own.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        Clicks.enable();
        server = BackendServer.start(0);
        // Address.HOST is a static field the app builds its request URLs from; overwriting it
        // sends every request to this server.
        Address.HOST = server.url();
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1001);
        // The token is issued by the same store for user 1001, matching the user id just stored in
        // preferences.
        DemoApplication.userLoginToken = server.store().issueToken(server.store().userById(1001));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Twenty rounds of a 50 ms sleep followed by idling the main looper give background requests
     * about one second of real time, and whatever they post to the main thread runs after each
     * sleep; replies slower than that are not seen.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pdfShowsItsPagesAndRecordsStudyTime() throws Exception {
        // CourseDetailV2Activity inserts the article's study item before it opens the PDF.
        StudyRecordHelper.getHelper().insertItem(11, 11, 21, Constant.ARTICLE, 1L, 31, 1);
        // The record pairs with the item above; course 11, catalog 21 and material 31 match the
        // extras below, so the viewer's uploads refer to this item.
        StudyRecordHelper.getHelper().insertRecord(11, 11, 21, Constant.ARTICLE, 1L, 1, 1L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class)
                .putExtra("PDF_URL", server.url() + "files/ch2.pdf").putExtra("PDF_NAME", "讲义")
                .putExtra(Constant.COURSEID, 11).putExtra(Constant.CATALOG_ID, 21)
                .putExtra(Constant.ORDER_NUM_KEY, 0).putExtra("materialId", 31);
        ActivityController<PDFViewActivity> controller = Robolectric.buildActivity(PDFViewActivity.class, intent).setup();
        settle();
        PDFViewActivity pdf = controller.get();
        assertEquals("讲义", ((TextView) pdf.findViewById(R.id.change_user_title_tv)).getText().toString());
        // The first child of pdfView is the RecyclerView of pages, and the served ch2.pdf has 3
        // pages.
        RecyclerView pages = (RecyclerView) pdf.pdfView.getChildAt(0);
        assertEquals(3, pages.getAdapter().getItemCount());

        // Advancing the main looper by INTERVAL_SEND_RECORD milliseconds fires the periodic upload
        // once, and settle lets its request reach the server; with an interval of 30000 ms, for
        // example, the check below needs at least 29 seconds.
        ShadowLooper.idleMainLooper(Address.INTERVAL_SEND_RECORD, TimeUnit.MILLISECONDS);
        settle();
        Map<String, String> flow = MediaHandlers.data(server.store()).playRecords.get(0);
        assertEquals("ARTICLE", flow.get("type"));
        assertEquals("21", flow.get("catalogId"));
        assertEquals("31", flow.get("materialId"));
        // A second ticked each second of the interval; the document's position is its time.
        int seconds = Integer.parseInt(flow.get("times"));
        assertTrue(seconds >= Address.INTERVAL_SEND_RECORD / 1000 - 1);
        assertEquals(flow.get("times"), flow.get("position"));

        // Tearing the screen down sends the final study record, whose times must be at least what
        // the periodic upload reported.
        controller.pause().stop().destroy();
        settle();
        Map<String, String> record = MediaHandlers.data(server.store()).studyRecords.get(0);
        assertEquals("1001", record.get("userId"));
        assertEquals("ARTICLE", record.get("type"));
        assertEquals("2", record.get("status"));
        assertTrue(Integer.parseInt(record.get("times")) >= seconds);
    }

    @Test
    public void audioSwitchedFromVideoReturns604WithItsPlace() throws Exception {
        // An empty file is enough, because ShadowMediaPlayer is told this path lasts 600000 ms
        // with no preparation delay.
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "section21.mp3");
        new FileOutputStream(audio).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Levels 0, 1 and 0 point into the directory below at chapter index 1 (catalog 22) and its
        // first sub-catalog, catalog 21; the page must return this map unchanged.
        HashMap<String, Integer> dirIndex = new HashMap<>();
        dirIndex.put(Constant.DIR_LEVEL_1, 0);
        dirIndex.put(Constant.DIR_LEVEL_2, 1);
        dirIndex.put(Constant.DIR_LEVEL_3, 0);
        dirIndex.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
        // Chapter 20 is a single video, and chapter 22 holds sub-catalog 21, the section being
        // played.
        CourseDetailEntity.DirectoryEntity directory = new Gson().fromJson("{\"entity\":[{\"course\":{\"id\":11,\"courseName\":\"课程\",\"catalogList\":["
                + "{\"id\":20,\"catalogName\":\"第一章\",\"materialTypeKey\":\"VIDEO\"},{\"id\":22,\"catalogName\":\"第二章\",\"subCatalogList\":["
                + "{\"id\":21,\"catalogName\":\"2.1\",\"materialTypeKey\":\"VIDEO\"}]}]}}]}", CourseDetailEntity.DirectoryEntity.class);
        // The extras CourseDetailV2Activity's switch to audio puts (request 603).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class)
                .putExtra(Constant.COURSE_URL_KEY, audio.getAbsolutePath()).putExtra(Constant.COURSE_CURRENT_DURATION_KEY, 5000)
                .putExtra(Constant.COURSE_DIR_DATA, directory).putExtra(Constant.COURSE_NAME, "2.1")
                .putExtra(Constant.COURSE_TYPE_KEY, Constant.VIDEO).putExtra(Constant.STU_TIME, 5000)
                .putExtra(Constant.CATALOG_ID, 21).putExtra(Constant.COURSEID, 11).putExtra(Constant.ORDER_NUM_KEY, "o-11")
                .putExtra("IS_BUY", true).putExtra(Constant.DIR_INDEX_INFO, dirIndex).putExtra(Constant.PACKCOURSE_ID, -1);
        AudioPlayActivity page = Robolectric.buildActivity(AudioPlayActivity.class, intent).setup().get();
        settle();
        // Advancing the main looper 3000 ms lets playback run 3 s from the 5000 ms start, so the
        // returned place is about 8000 ms and times is 3.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("2.1", page.audioplayCourseName.getText().toString());

        // Going back to video must finish the page with result code 604 and hand back the place,
        // the catalog and the directory index.
        page.audioPlayBackToVideoplay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(604, shadowOf(page).getResultCode());
        Intent data = shadowOf(page).getResultIntent();
        assertEquals(dirIndex, data.getSerializableExtra(Constant.DIR_INDEX_INFO));
        // Sought to the video's 5 s and played 3 s more.
        int position = data.getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);
        assertTrue(position >= 7900 && position <= 8100);
        assertEquals("2.1", data.getStringExtra(Constant.COURSE_NAME));
        assertEquals(21, data.getIntExtra(Constant.CATALOG_ID, 0));
        assertEquals(3, data.getIntExtra("times", 0));
        assertTrue(data.getBooleanExtra("isContinue", false));
    }
    /** Runs one android.* call of the page the way the WebView does: on the page's "android" object, @JavascriptInterface methods only. */
    public static void call(Object bridge, String name, String args) throws Exception {
        // Single quotes are stripped and the rest split on commas, so "'31','SMALL'" becomes
        // ["31", "SMALL"] and an empty string gives no arguments; an argument must therefore hold
        // no comma or quote.
        String[] values = args.isEmpty() ? new String[0] : args.replace("'", "").split(",");
        // The first public method with this name, this argument count and @JavascriptInterface is
        // invoked with every argument as a String, so its parameters must all be Strings; if none
        // matches, the AssertionError names the call.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == values.length && method.isAnnotationPresent(JavascriptInterface.class)) {
                method.invoke(bridge, (Object[]) values);
                return;
            }
        }
        throw new AssertionError("the page calls android." + name + " which the app does not offer");
    }

    private static String next(H5Activity h5) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees a
        // newly started screen or null.
        Intent next = shadowOf(h5).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    public static WebView web(H5Activity h5) {
        // Relies on the WebView being the first child of the first child of h5RootView.
        return (WebView) ((ViewGroup) h5.h5RootView.getChildAt(0)).getChildAt(0);
    }

    /** The WebView's request for its page, with the app's cookies. */
    public static String fetch(String url) throws Exception {
        HttpURLConnection request = (HttpURLConnection) new URL(url).openConnection();
        // Copies the app's cookies for this URL onto the request, as the WebView would, so the
        // server knows the logged-in user.
        request.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        // The "\A" delimiter makes next() return the whole body in one token.
        return new java.util.Scanner(request.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void pageServedWithTheLoginCookieReachesEveryHandler() throws Exception {
        MediaHandlers.Page page = new MediaHandlers.Page();
        page.path = Address.ACCOUNT_URL;
        page.title = "我的账户";
        // The server is expected to replace {nickname} with the cookie user's nickname; the body
        // holds 11 android.* calls, which the final count checks.
        page.body = "<h3>{nickname}</h3>"
                + "<a onclick=\"android.jsLog('ready')\">日志</a><a onclick=\"android.recharge()\">充值</a>"
                + "<a onclick=\"android.bindingWithWechat()\">绑定微信</a>"
                + "<a onclick=\"android.enterCourse('VIDEO','21','http://img/21.png','王老师')\">课程</a>"
                + "<a onclick=\"android.enterLive('31','SMALL')\">小班课</a>"
                + "<a onclick=\"android.enterLiveRoom('CC','r41','tk41','u41','0','1','42','43','44')\">直播</a>"
                + "<a onclick=\"android.enterLiveRoom('3T','r45','tk45','u45','60','1710000000','42','43','44')\">3T直播</a>"
                + "<a onclick=\"android.replay('VIDEO','回放课','v61','','62','63','64','u61','r61','l61','rc61','tk61','90')\">视频回放</a>"
                + "<a onclick=\"android.replay('huantuo','回放课','','http://replay/65','62','66','67','','','','','','0')\">网页回放</a>"
                + "<a onclick=\"android.back()\">返回</a><a onclick=\"android.reLogin()\">重新登录</a>";
        // Inserted at the front of the page list, ahead of any pages already there.
        MediaHandlers.data(server.store()).pages.add(0, page);
        Address.H5URL = server.url() + "h5/";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE");
        // As SystemMessageActivity opens the account page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", Address.H5URL + Address.ACCOUNT_URL).putExtra("tag", 1);
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class, intent).setup();
        H5Activity h5 = controller.get();
        settle();
        WebView web = web(h5);
        String url = shadowOf(web).getLastLoadedUrl();
        // The WebView must have loaded exactly the base H5 address plus the account path from the
        // intent.
        assertEquals(Address.H5URL + Address.ACCOUNT_URL, url);
        // The page answered for the user of the msid cookie.
        String html = fetch(url);
        assertTrue(html.contains("<h3>学员一</h3>"));

        // The object the H5 screen registered under "android", the name the page's calls use.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Matcher calls = CALLS.matcher(html);
        List<String> reached = new ArrayList<>();
        // Calls run in page order; after each one, settle lets its effect land before the matching
        // case checks it.
        while (calls.find()) {
            call(bridge, calls.group(1), calls.group(2));
            settle();
            reached.add(calls.group(1));
            // Appending "3T" when the first argument is '3T' gives the two enterLiveRoom calls
            // separate cases: the CC one must open LivePlayActivity and the 3T one
            // JoinEducationActivity.
            switch (calls.group(1) + (calls.group(2).startsWith("'3T'") ? "3T" : "")) {
                case "jsLog":
                    assertEquals("JS Log：ready", ShadowLog.getLogsForTag("PAGE_TAG").get(0).msg);
                    break;
                case "recharge":
                    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
                    break;
                case "bindingWithWechat":
                    // Binding WeChat must not evaluate any JavaScript back into the page.
                    assertNull(shadowOf(web).getLastEvaluatedJavascript());
                    break;
                case "enterCourse": {
                    Intent course = shadowOf(h5).getNextStartedActivity();
                    assertEquals(CourseDetailV2Activity.class.getName(), course.getComponent().getClassName());
                    assertEquals(21, course.getIntExtra("courseId", 0));
                    assertEquals("VIDEO", course.getStringExtra(Constant.COURSE_TYPE_KEY));
                    break;
                }
                case "enterLive":
                    assertEquals(ClassroomLiveDetailV2Activity.class.getName(), next(h5));
                    break;
                case "enterLiveRoom":
                    assertEquals(LivePlayActivity.class.getName(), next(h5));
                    break;
                case "enterLiveRoom3T":
                    assertEquals(JoinEducationActivity.class.getName(), next(h5));
                    break;
                case "replay": {
                    Intent played = shadowOf(h5).getNextStartedActivity();
                    // The 'VIDEO' replay must open LocalVideoPlayActivity with the video code, the
                    // sixth argument 63 as catalogId and the last argument 90 as duration; the
                    // 'huantuo' replay must open WebPlaybackActivity with the URL given as its
                    // fourth argument.
                    if (played.getComponent().getClassName().equals(LocalVideoPlayActivity.class.getName())) {
                        assertEquals("v61", played.getStringExtra(Constant.DOWNLOAD_VIDEOCODE));
                        assertTrue(played.getBooleanExtra("isLiveBack", false));
                        assertEquals(90, played.getIntExtra("duration", 0));
                        assertEquals(63, played.getIntExtra("catalogId", 0));
                    } else {
                        assertEquals(WebPlaybackActivity.class.getName(), played.getComponent().getClassName());
                        assertEquals("http://replay/65", played.getStringExtra("WEB_URL"));
                    }
                    break;
                }
                case "back":
                    // back must finish the screen; reLogin still runs afterwards on the finishing
                    // activity.
                    assertTrue(h5.isFinishing());
                    break;
                case "reLogin":
                    assertEquals(LoginActivity.class.getName(), next(h5));
                    break;
            }
        }
        // Eleven reached calls means the regex found every call in the page and none of them
        // threw.
        assertEquals(11, reached.size());
        controller.destroy();
    }
}
