/*
 * Wraps one room on a given ClassroomServer for the modules' tests. The constructor registers a
 * room named from nanoTime, points the SDK at the server through cc.api.base, initialises
 * CCInteractSDK, and takes the CCAtlasClient singleton and a new Peer. The static until and call
 * turn asynchronous callbacks into blocking steps by idling the Robolectric main looper. login and
 * enter are separate steps so a caller can set up a module manager between them, and close leaves
 * the room with both devices.
 */
package com.bokecc.sskt.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.Consumer;

import classroomserver.ClassroomServer;
import classroomserver.Peer;

/** For the modules' tests: this device's CCAtlasClient in a new room of a classroom stand-in, with a Peer as the other device. */
public class RoomSession {
    public final ClassroomServer server;
    public final String room = "room" + System.nanoTime();
    public final CCAtlasClient client;
    public final Peer peer;

    @SuppressWarnings("rawtypes")
    public static class Result implements CCAtlasCallBack {
        public volatile boolean done;
        public Object value;
        public int code;

        @Override
        public void onSuccess(Object value) {
            this.value = value;
            done = true;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            code = errCode;
            done = true;
        }
    }

    public RoomSession(ClassroomServer server) {
        this.server = server;
        // The room is registered before any login, since login fails for a room the server does
        // not know.
        server.addRoom(room, 3);
        // Must come before CCInteractSDK.init so the client's requests go to this server.
        System.setProperty("cc.api.base", server.url());
        CCInteractSDK.init(RuntimeEnvironment.getApplication(), true);
        client = CCAtlasClient.getInstance();
        peer = new Peer(server.url());
    }

    public void close() {
        client.leave(null);
        peer.leave();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void until(Peer.Condition c) throws Exception {
        // The condition is checked first and the looper is idled every 10 ms; this limit is half
        // the 20 s used in CCAtlasClientTest.
        for (long end = System.currentTimeMillis() + 10000; !c.met(); Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    /**
     * Runs the operation with a fresh Result and blocks until a callback fires; a code of 0 means
     * success.
     */
    public static Result call(Consumer<Result> op) throws Exception {
        Result r = new Result();
        op.accept(r);
        until(() -> r.done);
        return r;
    }

    /** Logs in and joins this device, then waits until the room lists it. */
    public void join(String userId, int role) throws Exception {
        login(userId, role);
        enter(userId);
    }

    @SuppressWarnings("unchecked")
    public void login(String userId, int role) throws Exception {
        // Fails the test at once unless the login answers with code 0.
        assertEquals(0, call(r -> client.login(room, userId, role, "user " + userId, "", r)).code);
    }

    @SuppressWarnings("unchecked")
    public void enter(String userId) throws Exception {
        assertEquals(0, call(r -> client.join(room, userId, "cn-north", false, r)).code);
        // The user list is null while the client is outside a room, and the user appears in it
        // only some time after join answers.
        until(() -> {
            ArrayList<CCUser> users = client.getUserList();
            if (users != null) for (CCUser u : users) if (u.getUserId().equals(userId)) return true;
            return false;
        });
    }

    /** The peer enters as the teacher and starts the class. */
    public void teacherInClass(String teacherId) throws Exception {
        peer.enter(room, teacherId, CCAtlasClient.PRESENTER);
        peer.startClass();
        Peer.until(() -> peer.got("publish_stream") != null);
    }
}
