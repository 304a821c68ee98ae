/* Part of the classroom stand-in: another device in the room (a second phone, or the teacher's desktop console), for
   tests and the example. It logs in and joins over the service's HTTP calls, connects the room socket with
   socket.io-client, publishes its camera on the room's engine stand-in (io.agora RtcEngine or ZegoLiveRoom of this process) and keeps the
   last data of each room event it receives. */
package classroomserver;

import com.bokecc.ccsskt.example.ClassroomExample;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.zego.zegoliveroom.ZegoLiveRoom;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Peer implements ClassroomExample.OtherDevice {
    private static final String[] EVENTS = {"room_context", "user_setting", "publish_stream", "end_stream", "draw", "page_change", "start_rollcall",
            "rollcall_list", "answer_rollcall", "start_vote", "answer_vote", "stop_vote", "vote_result", "cup", "flower"};
    private final String base;
    private final OkHttpClient http = new OkHttpClient();
    private final Map<String, String> got = new ConcurrentHashMap<>();
    private String roomId, userId;
    private Socket socket;
    private RtcEngine engine;
    private ZegoLiveRoom zego;

    public Peer(String base) {
        this.base = base;
    }

    public JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        try (Response r = http.newCall(new Request.Builder().url(base + path).post(form.build()).build()).execute()) {
            JSONObject o = new JSONObject(r.body().string());
            if (!"OK".equals(o.optString("result"))) throw new IOException(path + ": " + o.optString("errorMsg"));
            return o;
        }
    }

    @Override
    public void enter(String roomId, String userId, int role) throws Exception {
        this.roomId = roomId;
        this.userId = userId;
        post("api/room/login", "roomid", roomId, "userid", userId, "role", "" + role, "name", "peer " + userId);
        JSONObject d = post("api/room/join", "roomid", roomId, "userid", userId).getJSONObject("data");
        IO.Options options = new IO.Options();
        options.forceNew = true;
        socket = IO.socket(d.getString("chat_url") + "/" + roomId + "?sessionid=" + d.getString("sessionid"), options);
        for (String e : EVENTS) socket.on(e, a -> got.put(e, String.valueOf(a[0])));
        socket.connect();
        until(() -> got.containsKey("room_context") && got.get("room_context").contains("\"" + userId + "\""));
        if (d.optInt("platform") == 2) {
            ZegoLiveRoom.setUser(userId, userId);
            zego = new ZegoLiveRoom();
            zego.initSDK(d.getLong("zego_appid"), d.getString("zego_appsign").getBytes(), code -> {
            });
            zego.loginRoom(roomId, 1, (code, streams) -> {
            });
            zego.startPublishing(d.getString("zego_stream_id"), userId, 0, "");
            return;
        }
        engine = RtcEngine.create(null, "classroom", new IRtcEngineEventHandler() {
        });
        engine.setClientRole(1);
        engine.joinChannel(null, roomId, "", d.getInt("aid"));
    }

    @Override
    public void startClass() throws Exception {
        post("api/live/start", "roomid", roomId, "userid", userId, "bitrate", "300");
    }

    @Override
    public void stopClass() throws Exception {
        post("api/live/stop", "roomid", roomId, "userid", userId);
    }

    @Override
    public void answerRollCall() throws Exception {
        until(() -> got.containsKey("start_rollcall"));
        JSONObject call = new JSONObject(got.get("start_rollcall"));
        emit("answer_rollcall", new JSONObject().put("publisherid", call.getString("publisherid"))
                .put("rollcallid", call.getString("rollcallid")).put("userid", userId));
    }

    @Override
    public void startVote(String voteId) throws Exception {
        emit("start_vote", new JSONObject().put("voteid", voteId).put("type", 0).put("options", 4));
    }

    @Override
    public void stopVote(String voteId) throws Exception {
        emit("stop_vote", new JSONObject().put("voteid", voteId));
    }

    @Override
    public void handsUp() throws Exception {
        post("api/user/speak/request", "roomid", roomId, "userid", userId);
    }

    @Override
    public void say(String msg) throws Exception {
        emit("chat_message", new JSONObject().put("msg", msg));
    }

    public void emit(String event, JSONObject data) {
        socket.emit(event, data.toString());
    }

    @Override
    public String got(String event) {
        return got.get(event);
    }

    @Override
    public void leave() {
        if (engine != null) engine.leaveChannel();
        if (zego != null) zego.unInitSDK();
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        engine = null;
        zego = null;
        socket = null;
        got.clear();
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Waits up to 20 s for the condition. */
    public static void until(Condition c) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !c.met(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }
}
