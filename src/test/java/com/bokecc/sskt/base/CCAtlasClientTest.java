/*
 * Drives the CCAtlasClient singleton against a ClassroomServer shared by the whole class, with a
 * Peer acting as the other device in each room. Each test gets its own room name from
 * System.nanoTime, registered in setUp, and the client is pointed at the server through the
 * cc.api.base system property before the SDK is initialised. Asynchronous client calls become
 * blocking steps through call, which hands a Result to the operation and then idles the
 * Robolectric main looper in until until a callback has fired. Listener events are stored as short
 * texts in seen and waited for the same way. tearDown leaves the room with both the client and the
 * peer.
 */
package com.bokecc.sskt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.SurfaceView;

import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.stream.bean.CCStream;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import classroomserver.ClassroomServer;
import classroomserver.Peer;

/** CCAtlasClient's jobs and rules against the classroom stand-in; the other device in the room is a Peer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings("unchecked")
public class CCAtlasClientTest {
    /**
     * The first setUp starts the server and later tests reuse it; stopServer clears the field so a
     * later run of the class starts a new one.
     */
    private static ClassroomServer server;
    /**
     * Not final because two tests change the room name partway through; the nanoTime suffix keeps
     * the rooms of different tests apart on the shared server.
     */
    private String room = "room" + System.nanoTime();
    /**
     * Listener callbacks write to this list while the test thread reads it in until conditions,
     * hence the copy-on-write list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private CCAtlasClient client;
    private Peer peer;

    @SuppressWarnings("rawtypes")
    private static class Result implements CCAtlasCallBack {
        /**
         * volatile because a callback may set it on a thread other than the one polling in until.
         */
        volatile boolean done;
        Object value;
        int code;

        @Override
        public void onSuccess(Object value) {
            // value is written before the volatile done, so a reader that sees done set also sees
            // value.
            this.value = value;
            done = true;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            code = errCode;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        if (server == null) server = ClassroomServer.start();
        // The server object outlives each test, so this undoes the clock shift that
        // laterRoomContextsLeaveTheLiveTime sets.
        server.clockOffset = 0;
        // The room must exist before any login, because login fails with 4001 for a room the
        // server does not know.
        server.addRoom(room, 2);
        // Set before CCInteractSDK.init and before any request, so the client talks to the local
        // server.
        System.setProperty("cc.api.base", server.url());
        CCInteractSDK.init(RuntimeEnvironment.getApplication(), true);
        client = CCAtlasClient.getInstance();
        peer = new Peer(server.url());
    }

    @After
    public void tearDown() {
        // No callback is passed, so tearDown does not wait for the leave to finish.
        client.leave(null);
        peer.leave();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Runs one asynchronous client operation with a fresh Result and blocks until either callback
     * fires. The caller then checks code or value; an operation that never answers fails after 20
     * s.
     */
    private Result call(Consumer<Result> op) throws Exception {
        Result r = new Result();
        op.accept(r);
        until(() -> r.done);
        return r;
    }

    /** Idles the main looper until the condition holds (20 s at most). */
    private void until(Peer.Condition c) throws Exception {
        // The condition is checked before each idle, so one that already holds returns at once.
        // Otherwise the main looper is drained every 10 ms so posted callbacks can run.
        for (long end = System.currentTimeMillis() + 20000; !c.met(); Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    /**
     * Both login and join must answer with code 0. The user list is updated after join returns, so
     * this also waits until the user appears in it.
     */
    private void join(String userId, int role) throws Exception {
        assertEquals(0, call(r -> client.login(room, userId, role, "user " + userId, "", r)).code);
        assertEquals(0, call(r -> client.join(room, userId, "cn-north", false, r)).code);
        until(() -> online(userId));
    }

    /**
     * SubscribeStream declares StreamException; wrapping it in AssertionError lets it be thrown
     * from the Consumer lambda and fail the test. Returns what onSuccess delivered.
     */
    private Object subscribe(CCStream stream) throws Exception {
        return call(r -> {
            try {
                client.SubscribeStream(stream, 1, r);
            } catch (StreamException e) {
                throw new AssertionError(e);
            }
        }).value;
    }

    private boolean online(String userId) {
        // getUserList is null while the client is not in a room, for example after leave, and the
        // null check covers that case.
        ArrayList<CCUser> users = client.getUserList();
        if (users != null) for (CCUser u : users) if (u.getUserId().equals(userId)) return true;
        return false;
    }

    /**
     * Makes the peer the presenter t1 and starts the class, waiting until the peer gets
     * publish_stream, so the room is live before this device joins.
     */
    private void teacherInClass() throws Exception {
        peer.enter(room, "t1", CCAtlasClient.PRESENTER);
        peer.startClass();
        Peer.until(() -> peer.got("publish_stream") != null);
    }

    @Test
    public void dispatchListsTheDataAreas() throws Exception {
        CCCityListSet set = (CCCityListSet) call(r -> client.dispatch("t1", r)).value;
        // The dispatch answer lists two live areas, and the first one's domain is checked.
        assertEquals(2, set.getLiveListSet().size());
        assertEquals("class-north.example", set.getLiveListSet().get(0).getDomain());
    }

    @Test
    public void loginNeedsAnExistingRoom() throws Exception {
        // An unknown room fails with 4001. The registered room succeeds with a JSON string whose
        // data.roomid is the room.
        assertEquals(4001, call(r -> client.login("no-such-room", "t1", 0, "T", "", r)).code);
        String answer = (String) call(r -> client.login(room, "t1", 0, "T", "", r)).value;
        assertEquals(room, new JSONObject(answer).getJSONObject("data").getString("roomid"));
    }

    @Test
    public void joinEntersTheRoomAsPresenter() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        // After a PRESENTER join, getRole reports 0 and the interact bean's role text is
        // "presenter".
        assertEquals(0, client.getRole());
        assertEquals("presenter", client.getInteractBean().getUserRole());
        assertEquals(room, client.getRoomId());
    }

    @Test
    public void joinRefusesTheAssistantRole() throws Exception {
        // The login result is not checked here; the join is what refuses the ASSISTANT role, with
        // code 8002.
        call(r -> client.login(room, "a1", CCAtlasClient.ASSISTANT, "A", "", r));
        assertEquals(8002, call(r -> client.join(room, "a1", "cn-north", false, r)).code);
    }

    @Test
    public void previewGivesTheCameraView() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        SurfaceView view = client.startPreview(RuntimeEnvironment.getApplication(), 1);
        assertNotNull(view);
        // The preview view is the same object that getSurfaceViewList().get(0) returns.
        assertSame(view, client.getSurfaceViewList().get(0));
    }

    @Test
    public void teacherStartsAndStopsTheClass() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        // startLive marks both the client and the server room live and the peer gets
        // publish_stream; stopLive reverses both, and the peer gets end_stream.
        assertEquals(0, call(r -> client.startLive(300, r)).code);
        assertTrue(client.isRoomLive() && server.isLive(room));
        Peer.until(() -> peer.got("publish_stream") != null);
        assertEquals(0, call(r -> client.stopLive(r)).code);
        assertFalse(client.isRoomLive() || server.isLive(room));
        Peer.until(() -> peer.got("end_stream") != null);
    }

    @Test
    public void publishNeedsAJoinedRoomAndAStartedClass() throws Exception {
        // Before any join, getLiveStatus fails with 1009. After joining but before startLive,
        // publish fails with 1008.
        assertEquals(1009, call(r -> client.getLiveStatus(r)).code);
        join("t1", CCAtlasClient.PRESENTER);
        assertEquals(1008, call(r -> client.publish(r)).code);
    }

    @Test
    public void publishAddsTheStreamAndUnpublishRemovesIt() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        call(r -> client.startLive(300, r));
        assertEquals(0, call(r -> client.publish(r)).code);
        // The server lists the published stream under the interact bean's aid; the empty-string
        // concatenation turns that number into the id text.
        String stream = "" + client.getInteractBean().getAid();
        until(() -> server.streams(room).contains(stream));
        // A second publish while already published fails with 1007.
        assertEquals(1007, call(r -> client.publish(r)).code);
        assertEquals(0, call(r -> client.unpublish(r)).code);
        // After unpublish the room has no streams left and the server no longer reports it live.
        until(() -> server.streams(room).isEmpty());
        assertFalse(server.isLive(room));
    }

    @Test
    public void refusedSeatWithdrawsThePublish() throws Exception {
        // A separate room, so the teacher's lianmai post below does not touch this test's main
        // room.
        server.addRoom(room + "-small", 1);
        peer.enter(room + "-small", "t1", CCAtlasClient.PRESENTER);
        peer.startClass();
        // The peer posts a lianmai state for t1 with stream t1-stream before the student logs in.
        peer.post("api/user/lianmai", "roomid", room + "-small", "userid", "t1", "micstatus", "t1-stream", "type", "1");
        call(r -> client.login(room + "-small", "s1", CCAtlasClient.TALKER, "S", "", r));
        call(r -> client.join(room + "-small", "s1", "cn-north", false, r));
        assertEquals(0, call(r -> client.publish(r)).code);
        // the service refuses the seat; the client withdraws the publish, so publishing again is no longer "already publish"
        until(() -> call(r -> client.publish(r)).code != 1007);
    }

    @Test
    public void teacherSubscribesTheStudentsStream() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        call(r -> client.startLive(300, r));
        call(r -> client.publish(r));
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        // mAllRemoteStreams fills only once the peer's stream has been announced to the client.
        until(() -> !client.mAllRemoteStreams.isEmpty());
        CCStream stream = client.mAllRemoteStreams.get(0);
        // A successful subscribe delivers the same CCStream object and adds a view keyed by its
        // stream id. Subscribing the same stream again throws StreamException synchronously, even
        // with a null callback.
        assertSame(stream, subscribe(stream));
        assertNotNull(client.getSurfaceViewList().get(stream.getStreamId()));
        assertThrows(StreamException.class, () -> client.SubscribeStream(stream, 1, null));
    }

    /** A room on the Zego engine: the student's stream, published under the id the service gives, is played. */
    @Test
    public void zegoRoomPlaysTheStudentsStream() throws Exception {
        // setUp already registered the plain name; the zego- prefixed name is registered here with
        // a third argument to addRoom.
        room = "zego-" + room;
        server.addRoom(room, 2, 2);
        join("t1", CCAtlasClient.PRESENTER);
        call(r -> client.startLive(300, r));
        assertEquals(0, call(r -> client.publish(r)).code);
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        until(() -> !client.mAllRemoteStreams.isEmpty());
        CCStream stream = client.mAllRemoteStreams.get(0);
        // The remote stream id is the room name plus "-s1", as the service gives it.
        assertEquals(room + "-s1", stream.getStreamId());
        assertSame(stream, subscribe(stream));
    }

    @Test
    public void teacherTurnsOffAStudentsAudioAndVideo() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        // Records each media change as text such as "audio s1 false".
        client.setOnMediaListener(new OnMediaListener() {
            @Override
            public void onAudio(String userId, boolean allow, boolean isFromSocket) {
                seen.add("audio " + userId + " " + allow);
            }

            @Override
            public void onVideo(String userId, boolean allow, boolean isFromSocket) {
                seen.add("video " + userId + " " + allow);
            }
        });
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        until(() -> online("s1"));
        // For a presenter both toggles return true. The test then waits for both listener events
        // and checks that the server has cleared both allow flags.
        assertTrue(client.toggleAudio(false, "s1") && client.toggleVideo(false, "s1"));
        until(() -> seen.containsAll(Arrays.asList("audio s1 false", "video s1 false")));
        assertFalse(server.allowed(room, "s1", "allow_audio") || server.allowed(room, "s1", "allow_video"));
    }

    @Test
    public void studentCannotUseTheTeachersControls() throws Exception {
        teacherInClass();
        join("s1", CCAtlasClient.TALKER);
        // Waits for both the teacher's presence and the live state, because the room context
        // reaches the client asynchronously.
        until(() -> online("t1") && client.isRoomLive());
        // As a TALKER, all four teacher actions return false, and the server still allows t1's
        // audio.
        assertFalse(client.toggleAudio(false, "t1") || client.toggleVideo(false, "t1"));
        assertFalse(client.startNamed(30) || client.ccSendCupData("t1", "T"));
        assertTrue(server.allowed(room, "t1", "allow_audio"));
    }

    @Test
    public void whiteboardLineReachesTheOthers() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        // Sends a two-point line with drawid l1. The peer gets a draw event whose value.data
        // carries that drawid and both points.
        client.sendLine("doc1", 1, "file1", 640, 480, "#ff0000", 2f,
                new ArrayList<>(Arrays.asList(new LinePoint("l1", 0.1f, 0.2f), new LinePoint("l1", 0.5f, 0.5f))), "l1");
        Peer.until(() -> peer.got("draw") != null);
        JSONObject data = new JSONObject(peer.got("draw")).getJSONObject("value").getJSONObject("data");
        assertEquals("l1", data.getString("drawid"));
        assertEquals(2, data.getJSONArray("draw").length());
    }

    @Test
    public void teachersRollCallIsAnswered() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        // The expected text "called [s1]" is the string form of ids when only s1 is in it.
        client.setOnStartNamedListener((allow, ids) -> seen.add("called " + ids));
        client.setOnAnswerNamedListener((id, ids) -> seen.add("answered " + id));
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        until(() -> online("s1"));
        // startNamed(30) returns true for a presenter; the peer's answer then reaches the answer
        // listener with s1.
        assertTrue(client.startNamed(30));
        until(() -> seen.contains("called [s1]"));
        peer.answerRollCall();
        until(() -> seen.contains("answered s1"));
    }

    @Test
    public void studentsVoteIsCounted() throws Exception {
        teacherInClass();
        join("s1", CCAtlasClient.TALKER);
        client.setOnRollCallListener(new OnRollCallListener() {
            @Override
            public void onStart(Vote vote) {
                seen.add("start");
            }

            @Override
            public void onStop(String voteId) {
            }

            @Override
            public void onResult(VoteResult voteResult) {
                seen.add("result");
            }
        });
        peer.startVote("v1");
        until(() -> seen.contains("start"));
        // Passing options [1, 2] throws IllegalArgumentException, while the same call with [2] is
        // sent as answer_vote. The vote result then counts 1 answer for option "2".
        assertThrows(IllegalArgumentException.class, () -> client.sendVoteSelected("v1", "c1", true, new ArrayList<>(Arrays.asList(1, 2))));
        client.sendVoteSelected("v1", "c1", true, new ArrayList<>(Arrays.asList(2)));
        Peer.until(() -> peer.got("answer_vote") != null);
        peer.stopVote("v1");
        until(() -> seen.contains("result"));
        assertEquals(1, new JSONObject(peer.got("vote_result")).getJSONObject("answers").getInt("2"));
    }

    @Test
    public void teacherGivesACupWhileInClass() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        client.setOnSendCupListener(r -> seen.add("cup " + r.getUserId()));
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        until(() -> online("s1"));
        // ccSendCupData returns false before startLive and true after it. The cup then shows in
        // the listener and in the reward history.
        assertFalse(client.ccSendCupData("s1", "S"));
        call(r -> client.startLive(300, r));
        assertTrue(client.ccSendCupData("s1", "S"));
        until(() -> seen.contains("cup s1"));
        assertTrue(((List<CCUser>) call(r -> client.getRewardHistory(r)).value).stream().anyMatch(u -> u.getUserId().equals("s1")));
    }

    @Test
    public void chatImageUploadGetsATokenAndItsUrl() throws Exception {
        join("s1", CCAtlasClient.TALKER);
        assertNotNull(call(r -> client.getPicUploadToken(r)).value);
        String url = (String) call(r -> client.getUpLoadImageUrl("a.png", 1024, r)).value;
        // The upload URL starts with the server address and ends with room/userId/file name.
        assertTrue(url.startsWith(server.url()) && url.endsWith(room + "/s1/a.png"));
    }

    @Test
    public void leaveTakesTheUserOffline() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        // leave's callback fires; the peer's room context then stops listing t1.
        assertTrue(call(r -> client.leave(r)).done);
        Peer.until(() -> !peer.got("room_context").contains("\"t1\""));
        assertNull(client.getUserList());
        // After leave, getLiveStatus fails with 1009, just as before any join.
        assertEquals(1009, call(r -> client.getLiveStatus(r)).code);
    }

    @Test
    public void leavingEndsTheRoomBeforeTheNextJoin() throws Exception {
        join("t1", CCAtlasClient.PRESENTER);
        client.setOnUserRoomStatus(new OnUserRoomStatus() {
            @Override
            public void OnJoinRoomUser(CCUserRoomStatus status) {
            }

            @Override
            public void OnExitRoomUser(CCUserRoomStatus status) {
                seen.add("exit");
            }
        });
        peer.enter(room, "s1", CCAtlasClient.TALKER);
        until(() -> online("s1"));
        // A second peer enters just before the client leaves, so a room context listing s2 may
        // still be on its way when leave runs.
        Peer late = new Peer(server.url());
        late.enter(room, "s2", CCAtlasClient.TALKER);
        client.leave(null);
        late.leave();
        // the room context that came with s2 before the leave is not applied
        shadowOf(Looper.getMainLooper()).idle();
        // After draining the looper the list is still null, so nothing from the old room was
        // applied after the leave.
        assertNull(client.getUserList());
        // A fresh room for the second join in the same test.
        room += "-next";
        server.addRoom(room, 2);
        join("t1", CCAtlasClient.PRESENTER);
        // The new room lists only t1, and the exit listener never fired for the old room's users.
        assertEquals(1, client.getUserList().size());
        assertTrue(seen.isEmpty());
    }

    @Test
    public void studentsFlowerAndTeachersCupCountInTheRoomRewards() throws Exception {
        teacherInClass();
        join("s1", CCAtlasClient.TALKER);
        client.setOnSendFlowerListener(r -> seen.add("flower " + r.getUserId()));
        client.setOnSendCupListener(r -> seen.add("cup " + r.getUserId()));
        until(() -> online("t1"));
        assertTrue(client.ccSendFlowerData());
        until(() -> seen.contains("flower t1"));
        peer.emit("cup", new JSONObject().put("receiverid", "s1"));
        until(() -> seen.contains("cup s1"));
        JSONObject rewards = new JSONObject((String) call(r -> client.getRoomReward(room, "s1", r)).value).getJSONObject("data");
        assertEquals(1, rewards.getInt("cup"));
        assertEquals(1, rewards.getJSONObject("total_flower").getInt("t1"));
    }

    @Test
    public void laterRoomContextsLeaveTheLiveTime() throws Exception {
        // The server's clock runs 60000 ms behind, so the device clock minus the service clock is
        // about +60000 ms.
        server.clockOffset = -60000;
        teacherInClass();
        // The class start time as the peer received it in publish_stream.
        long start = new JSONObject(peer.got("publish_stream")).getLong("time");
        join("s1", CCAtlasClient.TALKER);
        assertTrue(client.isRoomLive());
        // The accepted range is either the raw start or the start shifted by 60000 ms, with 5000
        // ms allowed for timing.
        long first = Long.parseLong(client.getLiveTime());
        // the first room context of the client's life shifts the live time by the device's clock minus the service's
        assertTrue(first == start || Math.abs(first - start - 60000) < 5000);
        // A second peer's enter and leave produce later room contexts, and the live time must stay
        // at the first value.
        Peer second = new Peer(server.url());
        second.enter(room, "s2", CCAtlasClient.TALKER);
        until(() -> online("s2"));
        second.leave();
        assertEquals(first, Long.parseLong(client.getLiveTime()));
    }
}
