/*
 * Each test opens a RoomSession on one shared ClassroomServer and uses session.peer to send the
 * teacher's page_change, draw and animation_change events. showDoc then builds a 400 x 300
 * DocWebView with a DocView on top and hands both to the CCDocViewManager singleton. The web
 * page's script is played by calling methods of the "android" JavaScript interface directly.
 * Results are read from the last JavaScript evaluated and the last URL loaded on the web view, the
 * page-change list, messages the peer received, and the alpha of bitmap pixels in the DocView.
 */
package com.bokecc.ccdocview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.RoomSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import classroomserver.ClassroomServer;

/** CCDocViewManager with a DocView and DocWebView against the classroom stand-in; the teacher's console is a Peer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocViewManagerTest {
    /**
     * Static so every test in the class shares one server: setUp starts it on first use and
     * stopServer stops it after the last test.
     */
    private static ClassroomServer server;
    private RoomSession session;
    private DocView docView;
    private DocWebView webView;
    /**
     * A CopyOnWriteArrayList lets the page-change listener append while RoomSession.until reads
     * the size.
     */
    private final List<String> pages = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Lazy start, so only the first test pays for it; stopServer resets it to null.
        if (server == null) server = ClassroomServer.start();
        session = new RoomSession(server);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * The width and height of 400 and 300 match the view size used by showDoc.
     */
    private static JSONObject page(int page) throws Exception {
        return new JSONObject().put("action", "page_change").put("value", new JSONObject().put("docid", "WhiteBorad").put("page", page)
                .put("url", "#").put("mode", 0).put("totalPage", 1).put("width", 400).put("height", 300));
    }

    /**
     * A type 2 line from viewer t1 across x 0.1 to 0.9 at relative height y. In the 400 x 300
     * view, y 0.5 lies on row 150 and y 0.25 on row 75, and x 100 (0.25) lies inside the line,
     * which is why the pixel checks probe column 100.
     */
    private static JSONObject line(int page, String drawId, double y) throws Exception {
        // The color is the decimal string of 0xE33423.
        JSONObject data = new JSONObject().put("type", 2).put("docid", "WhiteBorad").put("page", page).put("drawid", drawId)
                .put("viewerid", "t1").put("width", 400).put("height", 300).put("color", String.valueOf(0xE33423)).put("thickness", 6)
                .put("draw", new JSONArray().put(new JSONObject().put("x", 0.1).put("y", y)).put(new JSONObject().put("x", 0.9).put("y", y)));
        return new JSONObject().put("action", "draw").put("value", new JSONObject().put("data", data));
    }

    /** The views of a classroom screen, 400 x 300, handed to setDocHistory. */
    private void showDoc() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        webView = new DocWebView(activity);
        docView = new DocView(activity, null);
        // The web view goes in first, so the DocView lies above it and receives the touches.
        frame.addView(webView, new FrameLayout.LayoutParams(400, 300));
        frame.addView(docView, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(frame);
        // Measured and laid out by hand so both views have their 400 x 300 size before
        // setDocHistory runs and the pixel checks read a bitmap of that size.
        frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 400, 300);
        docView.setDocWebViewSetVisibility(webView);
        // Registered before setDocHistory, so a page change reported from the history is counted
        // too.
        CCDocViewManager.getInstance().setDocPageChangeListener(pages::add);
        CCDocViewManager.getInstance().setDocHistory(docView, webView);
    }

    /** What the DP page's script calls on window.android. */
    private void js(String method, Object... args) throws Exception {
        // Robolectric's web view shadow keeps the object passed to addJavascriptInterface under
        // its name, here "android".
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // Every public method with that name is invoked with the same arguments, so their count
        // and types must fit it or invoke throws.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        // Runs the work the bridge posted to the main looper before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int pixel(int x, int y) {
        // pixel returns only the alpha: 255 where a stroke was drawn, 0 on untouched transparent
        // pixels.
        Bitmap bitmap = ((BitmapDrawable) docView.getDrawable()).getBitmap();
        return Color.alpha(bitmap.getPixel(x, y));
    }

    private String lastJs() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Null is turned into "" so the startsWith and contains checks don't throw before any
        // script has run.
        return js == null ? "" : js;
    }

    @Test
    public void historyThenLivePagesStrokesAndAnimations() throws Exception {
        session.teacherInClass("t1");
        session.peer.emit("page_change", page(0));
        session.peer.emit("draw", line(0, "t1-1", 0.5));
        // Waits until the server has relayed the draw back to the peer, so the stroke is in the
        // history before the student joins.
        RoomSession.until(() -> session.peer.got("draw") != null);
        session.join("s1", CCAtlasClient.TALKER);
        showDoc();
        assertEquals(server.url() + "iclass/dp.html?displayMode=1&t=100", shadowOf(webView).getLastLoadedUrl());
        // The page stored in the history gives the first page-change callback.
        RoomSession.until(() -> pages.size() == 1);

        js("dpLoadComplete");
        // Only after dpLoadComplete does the manager send the page to the script with a pageChange
        // call.
        assertTrue(lastJs(), lastJs().startsWith("javascript:pageChange(") && lastJs().contains("WhiteBorad"));
        js("dpwhiteBoardComplete", 400, 300);
        // (100, 150) lies on the page-0 line at y 0.5.
        assertEquals(255, pixel(100, 150));

        session.peer.emit("page_change", page(1));
        RoomSession.until(() -> pages.size() == 2);
        assertTrue(lastJs(), lastJs().contains("\"page\":1"));
        session.peer.emit("draw", line(1, "t1-2", 0.25));
        js("dpwhiteBoardComplete", 400, 300);
        // The page-1 line at y 0.25 covers row 75, and once page 1 shows, the page-0 line at row
        // 150 is no longer drawn.
        RoomSession.until(() -> pixel(100, 75) == 255);
        assertEquals(0, pixel(100, 150));

        session.peer.emit("animation_change", new JSONObject().put("action", "animation_change")
                .put("value", new JSONObject().put("docid", "WhiteBorad").put("step", 2).put("page", 1)));
        // The step change reaches the web view as an animationChange call.
        RoomSession.until(() -> lastJs().startsWith("javascript:animationChange("));
    }

    /** Strokes drawn before the teacher's first page turn come with the history, and all are drawn once the page shows. */
    @Test
    public void historyStrokesBeforeAnyPageTurnAreAllDrawn() throws Exception {
        session.teacherInClass("t1");
        session.peer.emit("draw", line(0, "t1-1", 0.5));
        session.peer.emit("draw", line(0, "t1-2", 0.25));
        // Waiting for the second drawid makes sure both strokes have reached the server before the
        // student joins.
        RoomSession.until(() -> String.valueOf(session.peer.got("draw")).contains("t1-2"));
        session.join("s1", CCAtlasClient.TALKER);
        showDoc();
        // The page is loaded only after the history request has finished, so both strokes are
        // already held.
        RoomSession.until(() -> !CCDocViewManager.isLoadingHistory);

        js("dpLoadComplete");
        session.peer.emit("page_change", page(0));
        RoomSession.until(() -> pages.size() == 1);
        js("dpwhiteBoardComplete", 400, 300);
        // Both rows 150 and 75 are drawn, so each stroke sent before the first page turn has been
        // kept.
        assertEquals(255, pixel(100, 150));
        assertEquals(255, pixel(100, 75));
    }

    @Test
    public void pageTurnLostOnTheSocketComesOverMqtt() throws Exception {
        docOnFirstPage();
        // Waits for the MQTT subscription first, so the page turn has a route once the socket path
        // is shut.
        RoomSession.until(() -> server.mqttSubscribed(session.room));

        // With socket relaying off, the page turn can arrive only over MQTT; it is switched back
        // on because the server is shared by later tests.
        server.socketPageTurns = false;
        session.peer.emit("page_change", page(1));
        RoomSession.until(() -> pages.size() == 2);
        server.socketPageTurns = true;
        assertTrue(lastJs(), lastJs().contains("\"page\":1"));
    }

    /** A student in the teacher's class, with the document shown and loaded on its first page. */
    private void docOnFirstPage() throws Exception {
        session.teacherInClass("t1");
        session.peer.emit("page_change", page(0));
        session.join("s1", CCAtlasClient.TALKER);
        showDoc();
        RoomSession.until(() -> pages.size() == 1);
        js("dpLoadComplete");
        js("dpwhiteBoardComplete", 400, 300);
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both now, and meta state is 0; the events go straight to the
        // DocView.
        docView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * A horizontal stroke on row 150 from x 100 to 300, that is, relative x 0.25 to 0.75 in a
     * 400-wide view.
     */
    private void stroke() {
        touch(MotionEvent.ACTION_DOWN, 100, 150);
        touch(MotionEvent.ACTION_MOVE, 200, 150);
        touch(MotionEvent.ACTION_MOVE, 300, 150);
        touch(MotionEvent.ACTION_UP, 300, 150);
    }

    private int sentType() throws Exception {
        String got = session.peer.got("draw");
        // Gives -1 while nothing has arrived, so the until conditions keep polling. The values
        // checked below are 2 for a line, 4 for an eraser stroke, 3 for undo and 0 for clear.
        return got == null ? -1 : new JSONObject(got).getJSONObject("value").getJSONObject("data").getInt("type");
    }

    private double lastX() throws Exception {
        JSONArray draw = new JSONObject(session.peer.got("draw")).getJSONObject("value").getJSONObject("data").getJSONArray("draw");
        // The x of the last point in the latest draw message, as a fraction of the width.
        return draw.getJSONObject(draw.length() - 1).getDouble("x");
    }

    @Test
    public void drawingSendsLinesEraserUndoAndClear() throws Exception {
        docOnFirstPage();

        docView.setTouchInterceptor(true, 1);
        docView.setStrokeWidth(6);
        stroke();
        // The line goes out as the finger moves: wait for the message that ends at the last point.
        RoomSession.until(() -> sentType() == 2 && lastX() > 0.74);
        JSONObject data = new JSONObject(session.peer.got("draw")).getJSONObject("value").getJSONObject("data");
        // Strokes drawn by this client carry ids that start with its own viewer id, s1.
        assertTrue(data.getString("drawid").startsWith("s1"));
        assertEquals(0.75, lastX(), 0.01);
        // x 200 lies in the middle of the stroke, so the local bitmap shows it as well.
        RoomSession.until(() -> docView.getDrawable() != null && pixel(200, 150) == 255);

        docView.setEraser(true);
        stroke();
        RoomSession.until(() -> sentType() == 4);
        docView.setEraser(false);

        // Undo and clear each send their own draw message, with type 3 and type 0.
        docView.undo();
        RoomSession.until(() -> sentType() == 3);
        docView.clear();
        RoomSession.until(() -> sentType() == 0);
    }

    @Test
    public void teacherDocumentsPagesAndAuthorisation() throws Exception {
        // One finished document d1 with 3 pages, whose images follow the pattern
        // docs/d1/<page>.jpg.
        server.addDoc(session.room, "d1", "Lesson", 3, server.url() + "docs/d1/0.jpg");
        // The peer enters first as student s1, so the authorisation calls below target a user
        // already in the room.
        session.peer.enter(session.room, "s1", CCAtlasClient.TALKER);
        session.join("t1", CCAtlasClient.PRESENTER);
        showDoc();
        CCDocViewManager manager = CCDocViewManager.getInstance();
        List<String> auth = new CopyOnWriteArrayList<>();
        manager.setOnTalkerAuthDocListener(new CCDocViewManager.OnTalkerAuthDocListener() {
            public void onSetTeacherToDoc(DocInfo docInfo, int switchPosition) {}
            public void onSetTeacherToPage(DocInfo docInfo, int pageIndex) {}
            public void onAuth(String id, boolean isAuth) { auth.add("draw " + id + " " + isAuth); }
            public void onSetTeacherStatus(String id, boolean operating) { auth.add("teacher " + id + " " + operating); }
            public void onTeacherToTalkerAuth(int teacherPage) {}
        });

        // got[0] holds a success value and got[1] an error message; got[0] is reset before each
        // call so the next until waits for that call's reply.
        Object[] got = new Object[2];
        manager.getRoomDocs(null, atlas(got));
        RoomSession.until(() -> got[0] != null);
        assertEquals("d1", ((RoomDocs) got[0]).getDoneDocs().get(0).getDocId());
        got[0] = null;
        manager.getRoomDoc(null, "d1", atlas(got));
        RoomSession.until(() -> got[0] != null);
        // Page index 2 resolves to docs/d1/2.jpg, following the pattern given to addDoc.
        assertEquals(server.url() + "docs/d1/2.jpg", ((DocInfo) got[0]).getAllImgUrls().get(2));
        got[0] = null;
        manager.delDoc(session.room, "d1", atlas(got));
        RoomSession.until(() -> got[0] != null);
        got[0] = null;
        manager.getRoomDocs(null, atlas(got));
        RoomSession.until(() -> got[0] != null);
        // After delDoc the room has no finished documents left.
        assertEquals(0, ((RoomDocs) got[0]).getDoneDocs().size());

        assertTrue(manager.pptAnimationChange("d1", 1, 0));
        RoomSession.until(() -> lastJs().startsWith("javascript:animationChange("));
        assertTrue(manager.docPageChange("d1", server.url() + "docs/d1/1.jpg", 1, "0", false, 3, 1, 1280, 720));
        // The server stores the page change in the room's document history under encryptDocId.
        RoomSession.until(() -> server.docHistory(session.room).contains("\"encryptDocId\":\"d1\""));

        assertTrue(manager.authUserDraw("s1"));
        assertTrue(manager.authUserTeacher("s1"));
        // Both grants come back through the listener, the draw grant by onAuth and the teacher
        // grant by onSetTeacherStatus.
        RoomSession.until(() -> auth.contains("draw s1 true") && auth.contains("teacher s1 true"));
    }

    private static <T> CCDocViewManager.AtlasCallBack<T> atlas(Object[] got) {
        return new CCDocViewManager.AtlasCallBack<T>() {
            // A null success result is stored as TRUE, so calls that succeed with no value still
            // end the wait.
            public void onSuccess(T t) { got[0] = t == null ? Boolean.TRUE : t; }
            public void onFailure(String errorMsg) { got[1] = errorMsg; }
        };
    }
}
