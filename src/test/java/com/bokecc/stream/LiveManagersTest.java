/*
 * Drives AgoraLiveManager and ZegoLiveManager under Robolectric and records every CCStreamCallback
 * call as a string in Events, so each test checks the whole callback order with one comparison.
 * The Agora tests either pair a talker manager with a student manager in the same room, or reach
 * into the student's worker thread by reflection to fire an engine callback directly. The Zego
 * test sets up a bare ZegoLiveRoom as the publishing teacher before the student manager joins.
 */
package com.bokecc.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.agora.MyEngineEventHandler;
import com.bokecc.stream.agora.WorkerThread;
import com.bokecc.stream.bean.CCAgoraInfo;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamInfo;
import com.bokecc.stream.bean.CCZegoInfo;
import com.bokecc.stream.zego.ZegoLiveManager;
import com.zego.zegoliveroom.ZegoLiveRoom;

import io.agora.rtc.IRtcEngineEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The two engine managers as CCAtlasClient drives them: init, join, preview, publish, remote video, mute, leave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveManagersTest {
    private final Context context = RuntimeEnvironment.application;

    /** Records the manager's callbacks; keeps the streams it announces. */
    static class Events implements CCStreamCallback {
        /**
         * One entry per callback, in arrival order; onLiveEvent adds nothing, so live events never
         * show in the expected lists.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Keeps the announced CCStream objects so a test can pass the same instance back to
         * setupRemoteVideo and the mute calls.
         */
        final List<CCStream> joined = new ArrayList<>();
        public void onInitSuccess() { seen.add("init"); }
        public void onInitFailure(int errCode) { seen.add("init failure " + errCode); }
        public void onJoinChannelSuccess() { seen.add("joined"); }
        public void onJoinFailure(int errCode) { seen.add("join failure " + errCode); }
        public void onPublishSuccess(String streamId) { seen.add("published " + streamId); }
        public void onPublishFailure(String streamId, int errCode, String msg) { seen.add("publish failure " + errCode); }
        public void onRemoteStreamSuccess(String streamId) { seen.add("playing " + streamId); }
        public void onRemoteStreamFailure(String streamId, int errCode, String errMsg) { seen.add("play failure " + streamId); }
        public void onLiveEvent(int event, HashMap<String, String> map) { }
        public void onDisconnect() { seen.add("disconnect"); }
        public void onReconnect() { seen.add("reconnect"); }
        public void onUserJoined(CCStream stream) { joined.add(stream); seen.add("user joined " + stream.getStreamId()); }
        public void onUserOffline(CCStream stream, boolean normal) { seen.add("user offline " + stream.getStreamId() + " " + normal); }
    }

    private static CCStreamInfo info(String roomId, String userId, int role) {
        CCStreamInfo info = new CCStreamInfo();
        info.setRoomId(roomId);
        info.setUserId(userId);
        info.setRole(role);
        return info;
    }

    /**
     * Every manager built here uses room agora-room and app id app, so a talker and a student made
     * by two calls meet in one channel; the given uid comes back as the stream id, as in published
     * 1000000001.
     */
    private AgoraLiveManager agora(String userId, int uid, int role, Events events) {
        CCStreamInfo info = info("agora-room", userId, role);
        CCAgoraInfo agoraInfo = new CCAgoraInfo();
        agoraInfo.setAgoraAppId("app");
        agoraInfo.setAgoraUid(uid);
        info.setAgoraInfo(agoraInfo);
        return new AgoraLiveManager(context, info, events);
    }

    @Test
    public void agoraTalkerGoesLiveAndAStudentWatches() {
        Events talkerEvents = new Events(), studentEvents = new Events();
        AgoraLiveManager talker = agora("t1", 1000000001, 1, talkerEvents);
        AgoraLiveManager student = agora("s1", 1000000002, 2, studentEvents);
        // The student joins before the talker so it is already in the channel when the talker
        // arrives and gets user joined 1000000001.
        student.init();
        student.joinChannel();
        talker.init();
        talker.joinChannel();
        assertNotNull(talker.startPreview(context, 1));
        talker.startPublish();
        assertEquals("[init, joined, published 1000000001]", talkerEvents.seen.toString());

        CCStream stream = studentEvents.joined.get(0);
        assertFalse(stream.isScreenStream());
        assertNotNull(student.setupRemoteVideo(context, stream, 1));
        student.muteRemoteAudioStream(stream, false);
        student.joinChannel();
        // The talker stopping its publish reaches the student as user offline with normal false,
        // the last entry of the expected list.
        talker.stopPublish();
        assertEquals("[init, joined, user joined 1000000001, playing 1000000001, joined, user offline 1000000001 false]",
                studentEvents.seen.toString());

        talker.destroy();
        student.leaveChannel();
        student.destroy();
    }

    @Test
    public void agoraConnectionLostReachesTheClassroomAsADisconnect() throws Exception {
        Events events = new Events();
        AgoraLiveManager student = agora("s2", 1000000003, 2, events);
        student.init();
        student.joinChannel();
        // workerThread is private, so reflection gets the manager's WorkerThread, whose
        // eventHandler() gives the MyEngineEventHandler holding rtcEventHandler.
        Field worker = AgoraLiveManager.class.getDeclaredField("workerThread");
        worker.setAccessible(true);
        Field engineHandler = MyEngineEventHandler.class.getDeclaredField("rtcEventHandler");
        engineHandler.setAccessible(true);
        // the network drops: the engine tells the handler it was created with
        ((IRtcEngineEventHandler) engineHandler.get(((WorkerThread) worker.get(student)).eventHandler())).onConnectionLost();
        // The lost connection is recorded as one disconnect, with nothing recorded after it.
        assertEquals("[init, joined, disconnect]", events.seen.toString());
        student.leaveChannel();
        student.destroy();
    }

    @Test
    public void zegoStudentPlaysTheTeacherAndPublishes() {
        // The teacher is set up straight on the library: user t1, app id 1, a one-byte sign, room
        // zego-room, publishing stream t1-0, all before the manager exists so its join finds the
        // stream.
        ZegoLiveRoom teacher = new ZegoLiveRoom();
        ZegoLiveRoom.setUser("t1", "t1");
        teacher.initSDK(1, new byte[1], code -> { });
        teacher.loginRoom("zego-room", 2, (code, streams) -> { });
        teacher.startPublishing("t1-0", "", 0, "{}");

        Events events = new Events();
        CCStreamInfo info = info("zego-room", "s1", 1);
        CCZegoInfo zegoInfo = new CCZegoInfo();
        zegoInfo.setZegoAppId(1);
        zegoInfo.setZegoAppSign(new byte[1]);
        zegoInfo.setZegoStreamId("s1-0");
        info.setZegoInfo(zegoInfo);
        ZegoLiveManager manager = new ZegoLiveManager(context, info, events);
        // This join comes before init, and the expected list opens with init failure 1000 ahead of
        // the successful init.
        manager.joinChannel();
        manager.init();
        manager.joinChannel();
        CCStream stream = events.joined.get(0);
        assertTrue(stream.hasAudio() && !stream.isScreenStream());
        assertNotNull(manager.setupRemoteVideo(context, stream, 2));
        manager.muteRemoteVideoStream(stream, false);
        assertNotNull(manager.startPreview(context, 1));
        manager.startPublish();
        teacher.stopPublishing();
        manager.leaveChannel();
        manager.destroy();
        // Entries follow call order: the teacher's stopPublishing shows up as the last entry,
        // recorded before the manager leaves, and leaveChannel and destroy add nothing.
        assertEquals("[init failure 1000, init, joined, user joined t1-0, playing t1-0, published s1-0, user offline t1-0 false]",
                events.seen.toString());
        // The teacher leaves the room last, after the manager is destroyed.
        teacher.logoutRoom();
    }
}
