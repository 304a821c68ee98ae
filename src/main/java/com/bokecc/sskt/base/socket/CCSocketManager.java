/*
 * Holds one socket.io connection for the classroom. init drops any previous socket, wires every
 * named server event through on(), and connects. on() turns the event's first argument into text
 * and posts it to the main thread, where the handler parses it and calls the matching listener if
 * one is set. Listeners are read at dispatch time, so they can be set or cleared at any point.
 * Outgoing methods build JSON with obj() and send it as a string through emit(), which drops the
 * message and returns false when the socket is absent or not connected.
 */
package com.bokecc.sskt.base.socket;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.socket.listener.CCChatSocketListener;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;
import com.bokecc.sskt.base.socket.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.socket.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.socket.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.socket.listener.CCSocketListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * 课堂 socket.io 通道（聊天/信令）。每个事件的数据是一段 JSON 文本；收到的事件在主线程分发给各监听。
 * 发出的事件由服务端转发给房间内其他人（user_setting、hand_up、kick_out 等由服务端更新房间状态后广播）。
 */
public class CCSocketManager {
    private static final String TAG = "CCSocketManager";
    /**
     * Draw type codes written to the "type" field of a draw payload by line, eraser, undo and
     * clear.
     */
    private static final int DRAW_CLEAR = 0, DRAW_LINE = 2, DRAW_UNDO = 3, DRAW_ERASER = 4;
    private static final CCSocketManager INSTANCE = new CCSocketManager();
    /**
     * Every incoming event is posted here, so all listener callbacks run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * volatile because the main-thread guard in on() reads it while init and release replace it
     * under the lock.
     */
    private volatile Socket socket;
    private CCLiveSocketListener liveListener;
    private CCChatSocketListener chatListener;
    private CCInteractSocketListener interactListener;
    private CCSocketListener connectListener;
    private CCOtherSocketListener otherListener;
    private CCDocSocketListener docListener;

    /**
     * Handler for one event's text; it may throw, since on() catches and logs whatever escapes.
     */
    private interface Event {
        void on(String data) throws Exception;
    }

    public static CCSocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each setter replaces its field; passing null stops delivery of that group of events.
     */
    public void setLiveSocketListener(CCLiveSocketListener l) { liveListener = l; }
    public void setChatSocketListener(CCChatSocketListener l) { chatListener = l; }
    public void setInteractSocketListener(CCInteractSocketListener l) { interactListener = l; }
    public void setSocketListener(CCSocketListener l) { connectListener = l; }
    public void setOtherSocketListener(CCOtherSocketListener l) { otherListener = l; }
    public void setDocSocketListener(CCDocSocketListener l) { docListener = l; }

    public synchronized void init(String url) {
        // Releasing first keeps at most one live socket, and a null url leaves none.
        release();
        if (url == null) return;
        try {
            IO.Options options = new IO.Options();
            // forceNew gives this socket its own manager instead of a cached one for the same URL,
            // so re-init opens a new connection; with reconnection on, the client retries by
            // itself and raises the reconnect events.
            options.forceNew = true;
            options.reconnection = true;
            Socket s = IO.socket(url, options);
            // Handlers are registered and the field set before connect(), so the first connect
            // event is neither missed nor rejected by the stale-socket guard.
            register(s);
            socket = s;
            s.connect();
        } catch (URISyntaxException e) {
            // An unparseable URL is logged and leaves the manager with no socket.
            Tools.handleException(TAG, e);
        }
    }

    public synchronized void release() {
        if (socket != null) {
            // off() removes every handler before disconnect so the disconnect raises nothing;
            // events already posted are dropped by the guard once the field is null.
            socket.off();
            socket.disconnect();
            socket = null;
        }
    }

    private void on(Socket s, String name, final Event event) {
        s.on(name, args -> {
            // Only the first argument is used, and a missing or null one becomes "", which json()
            // reads as an empty object; for example, teacher_down with no payload still calls its
            // listener.
            final String data = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : "";
            main.post(() -> {
                if (s != socket) return; // a released socket's events are not applied
                try {
                    event.on(data);
                } catch (Exception e) {
                    // Catching here keeps a malformed payload, such as a getInt on a missing key,
                    // from escaping into the main looper; the event is logged and skipped.
                    Tools.handleException(TAG, e);
                }
            });
        });
    }

    private static JSONObject json(String data) throws JSONException {
        // Empty text maps to {}, so opt reads return defaults and get reads throw JSONException,
        // which on() catches.
        return data.isEmpty() ? new JSONObject() : new JSONObject(data);
    }

    private void register(Socket s) {
        on(s, Socket.EVENT_CONNECT, d -> { if (connectListener != null) connectListener.onConnect(); });
        on(s, Socket.EVENT_RECONNECTING, d -> { if (connectListener != null) connectListener.onReconnecting(); });
        // A reconnect is reported to the doc listener as well as to the connection listener.
        on(s, Socket.EVENT_RECONNECT, d -> {
            if (connectListener != null) connectListener.onReconnect();
            if (docListener != null) docListener.onReconnect();
        });
        on(s, Socket.EVENT_DISCONNECT, d -> { if (connectListener != null) connectListener.onDisconnect(); });
        // 直播与房间
        on(s, "publish_stream", d -> { if (liveListener != null) liveListener.startlivelistener(d); });
        on(s, "end_stream", d -> { if (liveListener != null) liveListener.stoplistener(d); });
        on(s, "room_user_count", d -> {
            JSONObject o = json(d);
            // Counts missing from the payload read as 0.
            if (liveListener != null) liveListener.roomusercountlistener(new Count(o.optInt("classCount"), o.optInt("audienceCount")));
        });
        on(s, "room_context", d -> { if (liveListener != null) liveListener.RoomContextListener(d); });
        on(s, "kick_out", d -> { if (liveListener != null) liveListener.KickOutListener(d); });
        on(s, "speak_context", d -> { if (liveListener != null) liveListener.QueueMaiListener(d); });
        on(s, "user_setting", d -> { if (liveListener != null) liveListener.usersettinglistener(d); });
        on(s, "lock", d -> { if (liveListener != null) liveListener.locklistener(d); });
        on(s, "device_fail", d -> { if (liveListener != null) liveListener.devicefaillistener(d); });
        on(s, "teacher_down", d -> { if (liveListener != null) liveListener.teatcherdownlistener(); });
        // getInt and getBoolean on value make these events throw and skip the listener when value
        // is missing or of the wrong type, unlike the opt reads elsewhere.
        on(s, "media_mode", d -> { if (liveListener != null) liveListener.onUpdate(json(d).getInt("value")); });
        on(s, "gag", d -> { if (liveListener != null) liveListener.onGag(json(d).getBoolean("value")); });
        on(s, "lianmai_mode", d -> { if (liveListener != null) liveListener.onUpdateLianmaiMode(json(d).getInt("value")); });
        on(s, "follow", d -> { if (liveListener != null) liveListener.onFollow(json(d).optString("userid")); });
        on(s, "allow_audio", d -> { if (liveListener != null) liveListener.onAllowAudio(json(d).getBoolean("value")); });
        on(s, "allow_kick_out", d -> { if (liveListener != null) liveListener.onAllowKickOut(); });
        on(s, "talker_audio", d -> { if (liveListener != null) liveListener.OnTalkerAudioStatus(json(d).getInt("value")); });
        on(s, "video_scale", d -> {
            JSONObject o = json(d);
            if (liveListener != null) liveListener.videoScale(o.optString("qos"), o.optString("url"));
        });
        on(s, "switch_platform", d -> {
            JSONObject o = json(d);
            if (liveListener != null) liveListener.onTeacherSwitchPlatform(o.optString("qos"), o.optString("url"));
        });
        on(s, "talker_switch_platform", d -> { if (liveListener != null) liveListener.onTalkerSwitchPlatform(); });
        // 聊天
        on(s, "chat_message", d -> { if (chatListener != null) chatListener.chatmessagelistener(d); });
        on(s, "chat_image", d -> { if (chatListener != null) chatListener.chatimagelistener(d); });
        // 互动：计时器、点名、答题、头脑风暴、投票、奖励
        on(s, "room_timer", d -> {
            JSONObject o = json(d);
            // start defaults to 0 and duration to -1 when absent, so a listener can tell a missing
            // duration from a zero one.
            if (interactListener != null) interactListener.roomtimerlistener(new long[]{o.optLong("start"), o.optLong("duration", -1)});
        });
        on(s, "start_rollcall", d -> {
            JSONObject o = json(d);
            if (interactListener != null) interactListener.StartRollCallListener(
                    new NamedInfo(o.optString("publisherid"), o.optString("rollcallid"), o.optLong("duration")));
        });
        on(s, "rollcall_list", d -> {
            JSONObject o = json(d);
            ArrayList<String> ids = new ArrayList<>();
            JSONArray arr = o.optJSONArray("ids");
            for (int i = 0; arr != null && i < arr.length(); i++) ids.add(arr.getString(i));
            // allow defaults to true, and ids are read as strings; for example, {"ids":["a","b"]}
            // gives [a, b] and a missing ids array gives an empty list.
            if (interactListener != null) interactListener.RollCallListListener(new NamedResult(o.optBoolean("allow", true), ids));
        });
        on(s, "answer_rollcall", d -> { if (interactListener != null) interactListener.AnswerRollCallListener(json(d).optString("userid")); });
        on(s, "start_vote", d -> { if (interactListener != null) interactListener.startanswerlistener(new Vote(json(d))); });
        on(s, "stop_vote", d -> { if (interactListener != null) interactListener.stopanswerlister(json(d).optString("voteid")); });
        on(s, "vote_result", d -> { if (interactListener != null) interactListener.answerresultlistener(new VoteResult(json(d))); });
        on(s, "start_brainstorm", d -> {
            JSONObject o = json(d);
            BrainStom b = new BrainStom();
            b.setBrainStomID(o.optString("id"));
            b.setPusherID(o.optString("publisherid"));
            b.setPusherName(o.optString("publishername"));
            b.setTileName(o.optString("title"));
            b.setContent(o.optString("content"));
            if (interactListener != null) interactListener.sendBrainstom(b);
        });
        on(s, "end_brainstorm", d -> { if (interactListener != null) interactListener.endBrainstom(json(d).optString("id")); });
        on(s, "start_ballot", d -> {
            JSONObject o = json(d);
            Ballot b = new Ballot();
            b.setBallotId(o.optString("id"));
            b.setTileName(o.optString("title"));
            b.setBallotType(o.optInt("type"));
            b.setPublisherId(o.optString("publisherid"));
            b.setPublishName(o.optString("publishername"));
            // Each option string becomes one Statisic that holds only its content text.
            List<Ballot.Statisic> options = new ArrayList<>();
            JSONArray arr = o.optJSONArray("options");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                Ballot.Statisic st = new Ballot.Statisic();
                st.setContent(arr.getString(i));
                options.add(st);
            }
            b.setContent(options);
            if (interactListener != null) interactListener.sendVote(b);
        });
        on(s, "end_ballot", d -> {
            JSONObject o = json(d);
            BallotResult r = new BallotResult();
            r.setBallotResultId(o.optString("id"));
            // count defaults to 0, and options are copied as content-only choices, as in the
            // ballot start.
            r.setBallotResultNum(o.optInt("count"));
            List<BallotResult.choices> choices = new ArrayList<>();
            JSONArray arr = o.optJSONArray("options");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                BallotResult.choices c = new BallotResult.choices();
                c.setContent(arr.getString(i));
                choices.add(c);
            }
            r.setContent(choices);
            if (interactListener != null) interactListener.endVote(r);
        });
        // Each reward event passes only the receiver id to the listener.
        on(s, "cup", d -> { if (interactListener != null) interactListener.cup(new SendReward(json(d).optString("receiverid"))); });
        on(s, "flower", d -> { if (interactListener != null) interactListener.flower(new SendReward(json(d).optString("receiverid"))); });
        on(s, "hammer", d -> { if (interactListener != null) interactListener.hammer(new SendReward(json(d).optString("receiverid"))); });
        // 插播、暖场、广播等
        on(s, "av_media", d -> { if (otherListener != null) otherListener.avMedia(json(d)); });
        on(s, "media_sync", d -> { if (otherListener != null) otherListener.mediaSync(json(d)); });
        on(s, "audio_sync", d -> { if (otherListener != null) otherListener.audioSync(json(d)); });
        on(s, "warm_open", d -> { if (otherListener != null) otherListener.warmOpen(d); });
        on(s, "warm_close", d -> { if (otherListener != null) otherListener.warmClose(d); });
        on(s, "publish_message", d -> { if (otherListener != null) otherListener.publishMessage(json(d)); });
        on(s, "rtmp_sync", d -> { if (otherListener != null) otherListener.rtmp_sync(json(d).optBoolean("value")); });
        on(s, "information", d -> {
            JSONObject o = json(d);
            CCCustomBean bean = new CCCustomBean();
            bean.setUserId(o.optString("userid"));
            bean.setCustom(o.optInt("custom"));
            if (otherListener != null) otherListener.information(bean);
        });
        on(s, "switch_on", d -> { if (otherListener != null) otherListener.switchOn(); });
        on(s, "switch_off", d -> { if (otherListener != null) otherListener.switchOff(); });
        on(s, "publish_stream_event", d -> {
            JSONObject o = json(d);
            // streamid and status become null, not "", when absent.
            if (otherListener != null) otherListener.publishStreamEvent(o.optString("streamid", null), o.optString("status", null));
        });
        on(s, "room_broadcast", d -> { if (otherListener != null) otherListener.roombroadcastlistener(json(d).optString("content")); });
        on(s, "announcement", d -> { if (otherListener != null) otherListener.AnnouncementListener(json(d).optString("content")); });
        // 文档
        on(s, "page_change", d -> { if (docListener != null) docListener.PageChangeListener(d); });
        on(s, "draw", d -> { if (docListener != null) docListener.drawlistenerlistener(d); });
        on(s, "animation_change", d -> { if (docListener != null) docListener.PPtAnimationListener(d); });
    }

    private synchronized boolean emit(String event, Object data) {
        // Nothing is queued while disconnected; the caller learns of the drop only from the false
        // result, which the void senders discard.
        if (socket == null || !socket.connected()) return false;
        // String.valueOf sends a JSONObject as its JSON text and "" as an empty string.
        socket.emit(event, String.valueOf(data));
        return true;
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            // Arguments alternate key and value, and an odd trailing key is ignored. A null value
            // removes the key, so a null role sends no role field. A non-finite number makes put
            // throw, which is rethrown as IllegalArgumentException.
            for (int i = 0; i + 1 < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    public void getRoomCount() {
        // The payload is an empty string, and the send result is not returned.
        emit("room_user_count", "");
    }

    private boolean setting(String userId, String changed, boolean value, String role) {
        // All permission toggles share this user_setting shape, naming the flag in changed, for
        // example {"userid":"u1","changed":"allow_video","value":true}.
        return emit("user_setting", obj("userid", userId, "changed", changed, "value", value, "role", role));
    }

    public boolean sockettoggleVideo(boolean allow, String userId) { return setting(userId, "allow_video", allow, null); }

    public boolean sockettoggleAudio(boolean allow, String userId) { return setting(userId, "allow_audio", allow, null); }

    public boolean SetupTeacher(boolean setup, String userId, String role) { return setting(userId, "allow_assistant", setup, role); }

    public boolean switchAuthDraw(boolean allow, String userId, String role) { return setting(userId, "allow_draw", allow, role); }

    /**
     * Sends the same allow_audio change as sockettoggleAudio but also carries role.
     */
    public boolean gagOne(boolean allowAudio, String userId, String role) { return setting(userId, "allow_audio", allowAudio, role); }

    public boolean handup(boolean isHand, String userId) {
        return emit("hand_up", obj("userid", userId, "value", isHand));
    }

    public boolean kickOut(String userId) {
        return emit("kick_out", obj("userid", userId));
    }

    public void sendPublishMessage(JSONObject message) {
        // The caller's object is sent as given, as its JSON text.
        emit("publish_message", message);
    }

    public void sendSwitchPlatform(String lineNum, String userId, String roomId, String ip) {
        emit("talker_switch_platform", obj("line", lineNum, "userid", userId, "roomid", roomId, "ip", ip));
    }

    private void draw(int type, String userName, String userId, String docId, int pageNum, String fileId, int width, int height,
                      String color, float lineWidth, ArrayList<LinePoint> points, String lineId, String liveTime) throws JSONException {
        // docId is written under docname and fileId under docid; lineId goes under drawid and
        // lineWidth under thickness.
        JSONObject data = obj("type", type, "viewerid", userId, "viewername", userName, "docname", docId, "page", pageNum,
                "docid", fileId, "drawid", lineId, "width", width, "height", height, "color", color, "thickness", lineWidth);
        // undo and clear pass null points, so their payload has no draw array.
        if (points != null) {
            JSONArray arr = new JSONArray();
            for (LinePoint p : points) arr.put(obj("x", p.getX(), "y", p.getY()));
            data.put("draw", arr);
        }
        // The result is {"action":"draw","value":{"data":...},"time":liveTime}.
        emit("draw", obj("action", "draw", "value", obj("data", data), "time", liveTime));
    }

    public void line(String userName, String userId, String docId, int pageNum, String fileId, int width, int height, String color,
                     float lineWidth, ArrayList<LinePoint> points, String lineId, String liveTime) throws JSONException {
        draw(DRAW_LINE, userName, userId, docId, pageNum, fileId, width, height, color, lineWidth, points, lineId, liveTime);
    }

    public void eraser(String userName, String userId, String docId, int pageNum, String fileId, int width, int height, String color,
                       float lineWidth, ArrayList<LinePoint> points, String lineId, String liveTime) throws JSONException {
        draw(DRAW_ERASER, userName, userId, docId, pageNum, fileId, width, height, color, lineWidth, points, lineId, liveTime);
    }

    public void undo(String userId, String docId, int pageNum, String fileId, String lineId, String liveTime) throws JSONException {
        // Undo and clear send zero size and thickness, and their null name and color drop those
        // keys.
        draw(DRAW_UNDO, null, userId, docId, pageNum, fileId, 0, 0, null, 0, null, lineId, liveTime);
    }

    public void clear(String userId, String docId, int pageNum, String fileId, String lineId, String liveTime) throws JSONException {
        draw(DRAW_CLEAR, null, userId, docId, pageNum, fileId, 0, 0, null, 0, null, lineId, liveTime);
    }

    public boolean socketdocPageChange(String docId, String imgUrl, int page, String step, boolean animated, int totalPage,
                                       int docMode, int width, int height, String liveTime) {
        // animated is sent under useSDK and docMode under mode.
        return emit("page_change", obj("action", "page_change", "time", liveTime, "value", obj("docid", docId, "url", imgUrl,
                "page", page, "step", step, "useSDK", animated, "totalPage", totalPage, "mode", docMode, "width", width, "height", height)));
    }

    public JSONObject pptAnimationChange(String docId, int step, int page, long time, boolean send) throws JSONException {
        // time is a number here, while the other doc events send liveTime as a string.
        JSONObject message = obj("action", "animation_change", "time", time, "value", obj("docid", docId, "step", step, "page", page));
        // The message is built either way and returned, so a caller can keep it without sending.
        if (send) emit("animation_change", message);
        return message;
    }

    public boolean studentNamed(String publisherId, String rollcallId, String userId, String userName) {
        return emit("answer_rollcall", obj("publisherid", publisherId, "rollcallid", rollcallId, "userid", userId, "username", userName));
    }

    public boolean startNamed(String userId, long outTime) {
        // The roll-call id is the user id with the current millisecond time appended; for example,
        // "u1" at 1000 ms gives "u11000".
        return emit("start_rollcall", obj("publisherid", userId, "rollcallid", userId + System.currentTimeMillis(), "duration", outTime));
    }

    public void socketsendVoteSelected(String voteId, String ballotId, String userName, boolean single, ArrayList<Integer> choice) {
        // The choice list is copied into a JSON array, for example [0, 2].
        emit("answer_vote", obj("voteid", voteId, "ballotid", ballotId, "username", userName, "single", single, "choice", new JSONArray(choice)));
    }

    public void socketsendBrainStomData(String id, String userId, String answer, String userName, String worldId, String liveTime) {
        emit("answer_brainstorm", obj("id", id, "userid", userId, "answer", answer, "username", userName, "wordid", worldId, "time", liveTime));
    }

    public boolean sendCupData(String receiverId, String receiverName, String senderId) {
        return emit("cup", obj("receiverid", receiverId, "receivername", receiverName, "senderid", senderId));
    }

    public boolean sendFlowerData(String receiverId, String receiverName, String senderId) {
        return emit("flower", obj("receiverid", receiverId, "receivername", receiverName, "senderid", senderId));
    }

    public void sendBallotData(String ballotId, String userId, ArrayList<Integer> checkedIds, String userName, String content, String liveTime) {
        // checkedIds goes under checked as a JSON array, and the emit result is discarded.
        emit("answer_ballot", obj("id", ballotId, "userid", userId, "checked", new JSONArray(checkedIds), "username", userName,
                "content", content, "time", liveTime));
    }
}
