/*
 * Checks CCChatManager in one room on a ClassroomServer that is started and stopped around each
 * test. Covered are a chat message from the Peer, the chat history, the picture upload token and a
 * series of room-setting calls made as teacher. done wraps a ChatCallBack, stores the success
 * value, "ok" for a null value, or "failed " plus the message, and blocks until one arrives.
 */
package com.example.ccchatlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.RoomSession;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.PicToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import classroomserver.ClassroomServer;

/** CCChatManager against the classroom stand-in: the room's chat, its history and the room switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatManagerTest {
    /**
     * Not static: each test gets its own server, stopped in tearDown after the session has left.
     */
    private ClassroomServer server;
    private RoomSession session;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ClassroomServer.start();
        session = new RoomSession(server);
    }

    @After
    public void tearDown() {
        session.close();
        server.stop();
    }

    private static <T> Object done(Consumer<CCChatManager.ChatCallBack<T>> op) throws Exception {
        Object[] result = new Object[1];
        op.accept(new CCChatManager.ChatCallBack<T>() {
            // A null success value becomes "ok". Failures carry the "failed " prefix, so a failure
            // can never equal "ok".
            public void onSuccess(T t) { result[0] = t == null ? "ok" : t; }
            public void onFailure(String errorMsg) { result[0] = "failed " + errorMsg; }
        });
        RoomSession.until(() -> result[0] != null);
        return result[0];
    }

    /**
     * Fixes the type parameter to Void so method references such as chat::kickAllDownMai fit the
     * callback type.
     */
    private static Object ok(Consumer<CCChatManager.ChatCallBack<Void>> op) throws Exception {
        return done(op);
    }

    @Test
    public void chatHistoryAndRoomSwitches() throws Exception {
        session.join("t1", CCAtlasClient.PRESENTER);
        session.peer.enter(session.room, "s1", CCAtlasClient.TALKER);
        CCChatManager chat = CCChatManager.getInstance();
        chat.setOnChatListener(new CCChatManager.OnChatListener() {
            public void onReceived(ChatPublic m) { seen.add(m.getFrom().getUserId() + " " + m.getFrom().getUserRole() + ": " + m.getMsg().getMsg()); }
            public void onError(String errorMsg) { seen.add("error " + errorMsg); }
            public void onGag(boolean allowChat) { seen.add("chat allowed " + allowChat); }
            public void onGagOne(String userId, boolean allowChat) { }
        });

        // The peer sends the URL wrapped as [uri_...], and the listener gets the plain URL from s1
        // with role 1.
        session.peer.emit("chat_message", new JSONObject().put("msg", "[uri_http://a.b/c]"));
        RoomSession.until(() -> seen.contains("s1 1: http://a.b/c"));
        ChatMsgHistory history = (ChatMsgHistory) done(chat::getChatHistory);
        // The first history entry is the same message, from s1 with role 1.
        assertEquals("s1", history.getChatHistoryData().get(0).getFrom().getUserId());
        assertEquals(1, history.getChatHistoryData().get(0).getFrom().getUserRole());

        assertTrue(done(chat::getPicUploadToken) instanceof PicToken);
        // Turning chat off answers "ok" and also reaches the listener's onGag with false.
        assertEquals("ok", ok(cb -> chat.setAllowChat(false, cb)));
        RoomSession.until(() -> seen.contains("chat allowed false"));
        assertEquals("ok", ok(cb -> chat.setAllowAudio(true, cb)));
        assertEquals("ok", ok(chat::kickAllDownMai));
        // Each remaining setting call must answer "ok"; their listener effects are not checked.
        assertEquals("ok", ok(cb -> chat.setTalkerBitrate(200, cb)));
        assertEquals("ok", ok(cb -> chat.setPresenterBitrate(500, cb)));
        assertEquals("ok", ok(cb -> chat.setVideoMode(0, cb)));
        assertEquals("ok", ok(cb -> chat.setClassType(1, cb)));
    }
}
