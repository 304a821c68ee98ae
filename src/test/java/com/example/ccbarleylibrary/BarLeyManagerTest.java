/*
 * Exercises CCBarLeyManager's speak queue, with this device as student or teacher and a Peer as
 * the other side. A ClassroomServer is shared by the class and each test gets a fresh RoomSession.
 * enter logs in, registers every manager listener so each event lands in seen as short text, then
 * joins; tests wait for those texts with until. done blocks on a CCBarLeyCallBack and returns "ok"
 * or the failure message, and teacher posts to the server on the teacher's behalf.
 */
package com.example.ccbarleylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.RoomSession;
import com.bokecc.sskt.base.bean.CCUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import classroomserver.ClassroomServer;

/** CCBarLeyManager's speak queue against the classroom stand-in; the other device is a Peer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarLeyManagerTest {
    private static ClassroomServer server;
    private RoomSession session;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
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

    /** Logs this device in, takes the manager (its API takes the service address at login) and joins. */
    private CCBarLeyManager enter(String userId, int role) throws Exception {
        // Listeners are set after login and before session.enter, so no event from the join onward
        // is missed.
        session.login(userId, role);
        CCBarLeyManager m = CCBarLeyManager.getInstance();
        m.setOnQueueMaiUpdateListener(users -> {
            // Each queue update adds one text per user, such as "queue s1 1" after a hands up.
            for (CCUser u : users) seen.add("queue " + u.getUserId() + " " + u.getLianmaiStatus());
        });
        m.setOnNotifyMaiStatusLisnter(new CCBarLeyManager.OnNotifyMaiStatusLisnter() {
            public void onUpMai(int type) { seen.add("up " + type); }
            public void onDownMai() { seen.add("down"); }
        });
        m.setOnNotifyInviteListener(new CCBarLeyManager.OnNotifyInviteListener() {
            public void onInvite() { seen.add("invite"); }
            public void onCancel() { seen.add("invite cancelled"); }
        });
        m.setOnSpeakModeUpdateListener(mode -> seen.add("mode " + mode));
        m.setOnHandupListener((id, up) -> seen.add("hand " + id + " " + up));
        m.setOnKickOutListener(new CCBarLeyManager.OnKickOutListener() {
            public void onKickOut() { seen.add("kicked"); }
            public void onForceOut() { seen.add("forced out"); }
        });
        m.setOnCancelHandUpListener((id, name) -> seen.add("cancel " + id));
        session.enter(userId);
        return m;
    }

    /**
     * A one-slot array lets the anonymous callback hand back its outcome: "ok" on success,
     * otherwise the failure message itself.
     */
    private static String done(Consumer<CCBarLeyCallBack<Void>> op) throws Exception {
        String[] result = new String[1];
        op.accept(new CCBarLeyCallBack<Void>() {
            public void onSuccess(Void v) { result[0] = "ok"; }
            public void onFailure(String errorMsg) { result[0] = errorMsg; }
        });
        RoomSession.until(() -> result[0] != null);
        return result[0];
    }

    private void until(String event) throws Exception {
        RoomSession.until(() -> seen.contains(event));
    }

    private void teacher(String path, String... kv) throws Exception {
        // Puts four fixed entries before kv. For example, kv ("userid", "s1") becomes roomid, R,
        // live_roomid, R, userid, s1, where R is the session's room.
        String[] all = new String[kv.length + 4];
        all[0] = "roomid";
        all[1] = session.room;
        all[2] = "live_roomid";
        all[3] = session.room;
        System.arraycopy(kv, 0, all, 4, kv.length);
        session.peer.post(path, all);
    }

    @Test
    public void studentHandsUpCancelsIsCalledOnAndTakenDown() throws Exception {
        session.teacherInClass("t1");
        CCBarLeyManager m = enter("s1", CCAtlasClient.TALKER);
        // Hands up puts s1 in the queue with status 1, and cancelling fires the cancel event and
        // sets status 0. A second hands up followed by the teacher's certain post then brings "up
        // 1", and speak/down brings "down".
        assertEquals("ok", done(m::handsup));
        until("queue s1 1");
        assertEquals("ok", done(m::handsUpCancel));
        until("cancel s1");
        until("queue s1 0");
        assertEquals("ok", done(m::handsup));
        teacher("api/user/speak/certain", "presenter", "t1", "talker", "s1");
        until("up 1");
        teacher("api/user/speak/down", "userid", "s1");
        until("down");
    }

    @Test
    public void studentRaisesHandAnswersInviteAndIsKicked() throws Exception {
        session.teacherInClass("t1");
        CCBarLeyManager m = enter("s1", CCAtlasClient.TALKER);
        // The room update with classtype 3 reaches the mode listener as mode 3.
        teacher("own/api/room/update", "userid", "t1", "classtype", "3");
        until("mode 3");
        assertEquals("ok", done(cb -> m.Studenthandup(true, cb)));
        until("hand s1 true");
        teacher("api/user/speak/invite", "presenter", "t1", "talker", "s1");
        until("invite");
        assertEquals("ok", done(m::acceptTeacherInvite));
        // Accepting the teacher's invite raises the up event with type 4.
        until("up 4");
        session.peer.emit("kick_out", new JSONObject().put("userid", "s1"));
        until("kicked");
    }

    @Test
    public void teacherRunsTheQueue() throws Exception {
        CCBarLeyManager m = enter("t1", CCAtlasClient.PRESENTER);
        // As presenter, setSpeakMode with a null callback returns true at once; the mode event
        // follows.
        assertTrue(m.setSpeakMode(1, null));
        until("mode 1");
        session.peer.enter(session.room, "s1", CCAtlasClient.TALKER);
        // The class is started before inviting, so the invite can be made.
        assertEquals(0, RoomSession.call(r -> session.client.startLive(300, r)).code);
        assertEquals("ok", done(cb -> m.inviteUserSpeak("s1", cb)));
        // Queue statuses seen in order: 4 after the invite, 0 after cancelling it, 1 after the
        // student's request and 2 after certainHandup.
        until("queue s1 4");
        assertEquals("ok", done(cb -> m.cancleInviteUserSpeak("s1", cb)));
        until("queue s1 0");
        session.peer.post("api/user/speak/request", "roomid", session.room, "userid", "s1");
        until("queue s1 1");
        assertEquals("ok", done(cb -> m.certainHandup("s1", cb)));
        until("queue s1 2");
        // Cleared so that the wait for "queue s1 0" below needs a new update from the kick, not
        // the one left from the cancelled invite.
        seen.clear();
        assertEquals("ok", done(cb -> m.kickUserFromSpeak("s1", cb)));
        until("queue s1 0");
        assertEquals("ok", done(cb -> m.changeMainStreamInSigleTemplate("s1-stream", cb)));
        assertTrue(m.kickUserFromRoom("s1"));
        // After kicking s1 from the room, a hands up from the teacher fails with the message the
        // assertion expects.
        assertEquals("没有权限", done(m::handsup));
    }

    /** Rule: a pending invite is told once however many queue updates come, and its withdrawal once. */
    @Test
    public void inviteIsToldOnceUntilWithdrawn() throws Exception {
        session.teacherInClass("t1");
        enter("s1", CCAtlasClient.TALKER);
        teacher("api/user/speak/invite", "presenter", "t1", "talker", "s1");
        until("invite");
        // The result post lists t1 as published with t1-cam, so a queue update with t1 at status 3
        // arrives while s1's invite is still pending.
        teacher("api/user/speak/result", "userid", "t1", "published", "1", "streamid", "t1-cam");
        until("queue t1 3");
        teacher("api/user/speak/cancel", "userid", "s1");
        until("invite cancelled");
        // Exactly one "invite" text, though further queue updates came while the invite was
        // pending.
        assertEquals(1, seen.stream().filter("invite"::equals).count());
    }
}
