/* Stand-in for the classroom service (the live-classroom SDK vendor's REST API and room socket), which can't be
   had: a small server on loopback that CCAtlasClient's own code runs against, for tests and the example.
   HTTP (the JDK's httpserver): the form POSTs that ApiService and the request classes make under api/..., answered
   {"result":"OK",...} or {"result":"FAIL","code","errorMsg"} from in-memory rooms that the caller makes with addRoom.
   Socket.io (netty-socketio, engine.io v3 as socket.io-client 1.0.2 speaks): one namespace per room, "/" + roomId,
   the path of the chat_url that join answers; it keeps the room's online list (room_context), applies user settings,
   answers roll calls, tallies votes and rewards and relays the rest of the room's events to the others.
   MQTT (moquette): a broker on loopback named in join's mq_server; each page turn is also published there as doc_sync
   on the room's topic, stamped with the same currentTime as the socket's, so the client applies whichever comes first. */
package classroomserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ClassroomServer {
    private static final Gson GSON = new Gson();
    private static final String[] ROLES = {"presenter", "talker", "audience", "inspector", "assistant"};
    /** Data areas of the service (dispatch): area code, name, domain. */
    private static final String[][] AREAS = {{"cn-north", "North", "class-north.example"}, {"cn-south", "South", "class-south.example"}};
    private static final String[] RELAY = {"draw", "animation_change", "publish_message", "answer_rollcall",
            "answer_vote", "answer_brainstorm", "answer_ballot", "start_brainstorm", "end_brainstorm", "start_ballot", "end_ballot"};
    private final HttpServer http;
    private final SocketIOServer io;
    private final int ioPort, mqPort;
    private final Server mq = new Server();
    private final Set<String> mqTopics = ConcurrentHashMap.newKeySet();
    private final Map<String, Room> rooms = new HashMap<>();
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();
    private int seq;
    /** Added to this service's clock (ms), for a service whose clock differs from the device's. */
    public volatile long clockOffset;
    /** False: page turns reach the room only over MQTT, as when the socket loses them. */
    public volatile boolean socketPageTurns = true;

    private static final class User {
        final String id;
        String name, session, stream = "";
        int role, aid, lianmai, custom;
        final JsonObject setting = new JsonObject();
        SocketIOClient socket;

        User(String id) {
            this.id = id;
        }
    }

    private static final class Room {
        final String id;
        final int seats, platform;
        boolean live;
        String liveId, audioStream, region;
        long liveTime;
        /** recording of the class: 0 none, 1 recording, 2 paused */
        int record;
        final Map<String, User> users = new LinkedHashMap<>();
        final Set<String> streams = new LinkedHashSet<>();
        /** The stream profiles (offsetx, audiobitrate, maxbitrate) that the publishers report. */
        final Map<String, JsonObject> profiles = new HashMap<>();
        /** Each reward given: {liveid, "cup"|"flower", receiverid}. */
        final List<String[]> rewards = new ArrayList<>();
        final Map<String, Map<String, Integer>> votes = new HashMap<>();

        // 课堂模块（文档、连麦、聊天）：文档历史（view/info）、房间文档、聊天记录、连麦模式
        final JsonArray pageChange = new JsonArray(), animation = new JsonArray(), draws = new JsonArray(), chatLog = new JsonArray();
        final Map<String, JsonObject> docs = new LinkedHashMap<>();
        int lianmaiMode;
        long speakTime, pageTime;

        Room(String id, int seats, int platform) {
            this.id = id;
            this.seats = seats;
            this.platform = platform;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Event {
        void on(Room room, User user, JsonObject data);
    }

    private ClassroomServer() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            ioPort = s.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(ioPort);
        io = new SocketIOServer(config);
        io.start();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        try (ServerSocket s = new ServerSocket(0)) {
            mqPort = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(mqPort));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        mq.startServer(new MemoryConfig(p));
        mq.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "classroom";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage m) {
                mqTopics.add(m.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
    }

    public static ClassroomServer start() throws IOException {
        return new ClassroomServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        io.stop();
        mq.stopServer();
        later.shutdownNow();
    }

    /** Makes a room with the given number of seats (users publishing at once), on the Agora engine. */
    public void addRoom(String roomId, int seats) {
        addRoom(roomId, seats, 1);
    }

    /** platform: the RTC engine that the room's users publish on, 1 Agora, 2 Zego. */
    public synchronized void addRoom(String roomId, int seats, int platform) {
        Room room = new Room(roomId, seats, platform);
        rooms.put(roomId, room);
        SocketIONamespace ns = io.addNamespace("/" + roomId);
        ns.addConnectListener(c -> connect(room, c));
        ns.addDisconnectListener(c -> disconnect(room, c));
        on(ns, room, "room_user_count", (r, u, d) -> u.socket.sendEvent("room_user_count", obj("classCount",
                r.users.values().stream().filter(x -> x.socket != null && x.role != 2).count(), "audienceCount",
                r.users.values().stream().filter(x -> x.socket != null && x.role == 2).count()).toString()));
        on(ns, room, "user_setting", this::userSetting);
        on(ns, room, "start_rollcall", (r, u, d) -> {
            if (!teacher(u)) return;
            relay(r, u, "start_rollcall", d);
            JsonArray ids = new JsonArray();
            for (User x : r.users.values()) if (x.socket != null && x.role == 1) ids.add(x.id);
            u.socket.sendEvent("rollcall_list", obj("allow", true, "ids", ids).toString());
        });
        on(ns, room, "start_vote", (r, u, d) -> {
            if (!teacher(u)) return;
            r.votes.put(d.get("voteid").getAsString(), new TreeMap<>());
            relay(r, u, "start_vote", d);
        });
        on(ns, room, "answer_vote", (r, u, d) -> {
            Map<String, Integer> tally = r.votes.get(d.get("voteid").getAsString());
            if (tally == null) return;
            for (JsonElement c : d.getAsJsonArray("choice")) tally.merge(c.getAsString(), 1, Integer::sum);
        });
        on(ns, room, "stop_vote", (r, u, d) -> {
            Map<String, Integer> tally = teacher(u) ? r.votes.remove(d.get("voteid").getAsString()) : null;
            if (tally == null) return;
            relay(r, u, "stop_vote", d);
            broadcast(r, "vote_result", obj("voteid", d.get("voteid"), "answers", tally));
        });
        on(ns, room, "cup", (r, u, d) -> reward(r, teacher(u), "cup", d));
        on(ns, room, "flower", (r, u, d) -> reward(r, u.role == 1, "flower", d));
        // 课堂模块：翻页、动画、画笔记入文档历史（画笔也回给画的人，由它画进画布）；举手、踢出、聊天
        on(ns, room, "page_change", (r, u, d) -> {
            r.pageChange.add(pageHistory(r, d.getAsJsonObject("value")));
            r.pageTime = Math.max(now(), r.pageTime + 1);
            d.getAsJsonObject("value").addProperty("currentTime", r.pageTime);
            JsonObject sync = obj("type", "doc_sync", "data", obj("timestamp", r.pageTime, "pageData", d.toString()));
            mq.internalPublish(MqttMessageBuilders.publish().topicName(r.id).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                    .payload(Unpooled.copiedBuffer(sync.toString().getBytes(StandardCharsets.UTF_8))).build(), "classroom");
            if (socketPageTurns) relay(r, u, "page_change", d);
        });
        on(ns, room, "animation_change", (r, u, d) -> {
            JsonObject v = d.getAsJsonObject("value");
            r.animation.add(obj("docId", v.get("docid"), "pageNum", v.get("page"), "step", v.get("step"), "time", liveSeconds(r)));
        });
        on(ns, room, "draw", (r, u, d) -> {
            r.draws.add(obj("data", d.getAsJsonObject("value").get("data").toString()));
            u.socket.sendEvent("draw", d.toString());
        });
        on(ns, room, "hand_up", (r, u, d) -> {
            u.setting.add("hand_up", d.get("value"));
            broadcast(r, "user_setting", obj("userid", u.id, "changed", "hand_up", "setting", u.setting));
        });
        on(ns, room, "kick_out", (r, u, d) -> {
            User t = r.users.get(d.get("userid").getAsString());
            if (teacher(u) && t != null) kick(t);
        });
        on(ns, room, "chat_message", (r, u, d) -> {
            String time = String.valueOf(liveSeconds(r));
            r.chatLog.add(obj("userId", u.id, "userName", u.name, "userRole", ROLES[u.role], "userAvatar", "", "role", 10 + u.role,
                    "content", d.get("msg"), "time", time));
            broadcast(r, "chat_message", obj("userid", u.id, "username", u.name, "userrole", ROLES[u.role], "useravatar", "",
                    "msg", d.get("msg"), "time", time));
        });
        for (String name : RELAY) on(ns, room, name, (r, u, d) -> relay(r, u, name, d));
    }

    /** Puts a converted document in the room's list; url is its page 0 image, the others lie beside it (1.jpg, ...). */
    public synchronized void addDoc(String roomId, String docId, String name, int pages, String url) {
        rooms.get(roomId).docs.put(docId, obj("docid", docId, "roomid", roomId, "name", name, "pages", pages,
                "width", 1280, "height", 720, "mode", 1, "url", url, "status", 1));
    }

    /** The room's document history as view/info gives it: {"pageChange":[..],"animation":[..],"draw":[..]}. */
    public synchronized String docHistory(String roomId) {
        Room room = rooms.get(roomId);
        JsonObject meta = new JsonObject();
        meta.add("pageChange", room.pageChange);
        meta.add("animation", room.animation);
        meta.add("draw", room.draws);
        return meta.toString();
    }

    /** Whether a device has subscribed to the room's MQTT topic. */
    public boolean mqttSubscribed(String roomId) {
        return mqTopics.contains(roomId);
    }

    public synchronized boolean isLive(String roomId) {
        return rooms.get(roomId).live;
    }

    public synchronized Set<String> streams(String roomId) {
        return new LinkedHashSet<>(rooms.get(roomId).streams);
    }

    /** A user's setting, e.g. "allow_audio" (absent = allowed). */
    public synchronized boolean allowed(String roomId, String userId, String key) {
        JsonElement e = rooms.get(roomId).users.get(userId).setting.get(key);
        return e == null || e.getAsBoolean();
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> form = form(read(exchange.getRequestBody()));
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getPath(), form);
            }
        } catch (Fail e) {
            answer = obj("result", "FAIL", "code", e.code, "errorMsg", e.getMessage(), "msg", e.getMessage());
        } catch (RuntimeException e) {
            answer = obj("result", "FAIL", "code", 500, "errorMsg", String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, Map<String, String> f) {
        if (path.startsWith("/api/dispatch")) {
            // the areas as dispatch lists them (livelistset) and as the domain lookup does (dispatch), all at home
            JsonArray list = new JsonArray();
            for (String[] a : AREAS) list.add(obj("dataareacode", a[0], "areacode", a[0], "dataloc", a[1], "domain", a[2], "level", list.size(), "abroad", 0));
            JsonObject o = obj("result", "OK", "areacode", AREAS[0][0], "loc", AREAS[0][1], "abroad", 0);
            o.add(path.endsWith("/domain") ? "dispatch" : "livelistset", list);
            return o;
        }
        // the document list and room-setting calls name the room room_id / live_roomid, the recording calls only the
        // class (liveid), the play url call only the stream
        if (!f.containsKey("roomid")) f.put("roomid", f.containsKey("room_id") ? f.get("room_id") : f.get("live_roomid"));
        Room room = rooms.get(f.get("roomid"));
        for (Room r : rooms.values()) if (room == null && (r.liveId != null && r.liveId.equals(f.get("liveid")) || r.streams.contains(f.get("streamid")))) room = r;
        if (room == null) throw new Fail(4001, "room not found");
        switch (path) {
            case "/api/room/login": {
                int role = Integer.parseInt(f.get("role"));
                if (role < 0 || role >= ROLES.length) throw new Fail(4002, "unknown role");
                User u = room.users.computeIfAbsent(f.get("userid"), User::new);
                u.name = f.get("name");
                u.role = role;
                u.session = UUID.randomUUID().toString();
                u.aid = 1000000000 + ++seq;
                return ok(obj("roomid", room.id, "userid", u.id, "sessionid", u.session));
            }
            case "/api/room/join": {
                User u = user(room, f);
                JsonObject d = obj("roomid", room.id, "userid", u.id, "username", u.name, "userrole", ROLES[u.role],
                        "sessionid", u.session, "platform", room.platform, "live_status", room.live ? 1 : 0, "liveid", room.liveId,
                        "live_time", room.live ? room.liveTime : 0, "chat_url", "http://127.0.0.1:" + ioPort, "aid", u.aid,
                        "agora_appid", "classroom", "agora_token", u.session, "max_streams", room.seats, "area_code", f.get("areacode"));
                if (room.platform == 2) {
                    d.addProperty("zego_appid", 1);
                    d.addProperty("zego_appsign", "classroom");
                    d.addProperty("zego_token", u.session);
                    d.addProperty("zego_stream_id", room.id + "-" + u.id);
                }
                d.addProperty("doc_server", url());
                d.addProperty("mq_server", "tcp://127.0.0.1:" + mqPort);
                d.addProperty("lianmai_mode", room.lianmaiMode);
                d.add("user_setting", u.setting);
                return ok(d);
            }
            case "/api/room/info":
                return ok(obj("roomid", room.id, "live", room.live, "users", room.users.size()));
            case "/api/live/status":
                return ok(obj("start", room.live, "liveid", room.liveId));
            case "/api/live/start":
                if (!teacher(user(room, f))) throw new Fail(4003, "only the presenter starts the class");
                if (room.live) throw new Fail(4004, "class already started");
                room.live = true;
                room.liveId = room.id + "-" + ++seq;
                room.liveTime = now();
                room.record = 0;
                broadcast(room, "publish_stream", obj("liveid", room.liveId, "time", room.liveTime));
                return ok(obj("liveid", room.liveId));
            case "/api/live/stop":
                if (!teacher(user(room, f))) throw new Fail(4003, "only the presenter stops the class");
                live(room);
                room.live = false;
                broadcast(room, "end_stream", obj("liveid", room.liveId, "time", now()));
                return ok(null);
            case "/api/user/lianmai": {
                User u = user(room, f);
                live(room);
                long busy = room.users.values().stream().filter(x -> x != u && x.lianmai == 3).count();
                if (busy >= room.seats) throw new Fail(4006, "no free seat");
                u.lianmai = 3;
                u.stream = f.get("micstatus");
                sendContext(room);
                return ok(null);
            }
            case "/api/stream/add":
                user(room, f);
                room.streams.add(f.get("streamid"));
                return ok(null);
            case "/api/stream/remove": {
                User u = user(room, f);
                room.streams.remove(f.get("streamid"));
                u.lianmai = 0;
                u.stream = "";
                sendContext(room);
                return ok(null);
            }
            case "/api/oss/token": {
                User u = user(room, f);
                long expire = now() + 1800000;
                String dir = room.id + "/" + u.id + "/";
                return obj("result", "OK", "accessid", room.id, "dir", dir, "host", url() + "upload/", "expire", expire,
                        "policy", dir + expire, "signature", Integer.toHexString((dir + expire + u.session).hashCode()),
                        "callback", url() + "api/chat/image/url", "media_cdnurl", url() + "img/");
            }
            case "/api/chat/image/url":
                return ok(obj("url", url() + "img/" + room.id + "/" + user(room, f).id + "/" + f.get("filename")));
            case "/api/reward/history":
                return ok(rewards(room, f.get("liveid"), null));
            case "/api/reward/room":
                return ok(rewards(room, null, user(room, f).id));
            case "/api/view/info": {
                JsonObject meta = new JsonObject();
                meta.add("pageChange", room.pageChange);
                meta.add("animation", room.animation);
                meta.add("draw", room.draws);
                meta.add("chatLog", room.chatLog);
                JsonObject o = obj("success", true, "msg", "");
                o.add("datas", obj("meta", meta));
                return o;
            }
            case "/api/room/docs": {
                JsonArray list = new JsonArray();
                for (JsonObject doc : room.docs.values()) list.add(doc);
                JsonObject o = obj("result", "OK");
                o.add("docs", list);
                return o;
            }
            case "/api/room/doc/delete":
                if (room.docs.remove(f.get("doc_id")) == null) throw new Fail(4008, "no such document");
                return obj("result", "OK");
            case "/servlet/doc": {
                JsonObject doc = room.docs.get(f.get("docid"));
                if (doc == null) throw new Fail(4008, "no such document");
                JsonObject o = obj("result", "OK");
                o.add("doc", doc);
                return o;
            }
            case "/api/user/speak/request":
                live(room);
                return speak(room, user(room, f), 1, 0);
            case "/api/user/speak/cancel":
                return speak(room, user(room, f), 0, 1, 2, 4);
            case "/api/user/speak/down":
            case "/api/speak/revoke":
            case "/api/speak/stop":
                return speak(room, user(room, f), 0, 0, 1, 2, 3, 4, 5);
            case "/api/user/speak/result":
            case "/api/speak/status": {
                User u = user(room, f);
                u.stream = "1".equals(f.getOrDefault("published", f.get("event"))) ? f.get("streamid") : "";
                return speak(room, u, u.stream.isEmpty() ? 0 : 3, 0, 1, 2, 3, 5);
            }
            case "/api/user/speak/certain":
            case "/api/user/speak/invite": {
                User p = room.users.get(f.get("presenter")), t = room.users.get(f.get("talker"));
                if (p == null || !teacher(p)) throw new Fail(4003, "only the presenter calls on users");
                if (t == null) throw new Fail(4007, "not logged in to the room");
                return path.endsWith("certain") ? speak(room, t, 2, 0, 1) : speak(room, t, 4, 0);
            }
            case "/api/user/speak/accept":
                return speak(room, user(room, f), 2, 4);
            case "/api/room/speakcontext":
                return ok(speakContext(room));
            case "/own/api/room/update": {
                if (!teacher(user(room, f))) throw new Fail(4003, "only the presenter changes the room");
                if (f.containsKey("classtype")) {
                    room.lianmaiMode = "2".equals(f.get("classtype")) ? 0 : Integer.parseInt(f.get("classtype"));
                    broadcast(room, "lianmai_mode", obj("value", room.lianmaiMode));
                }
                if (f.containsKey("allow_chat")) broadcast(room, "gag", obj("value", Boolean.parseBoolean(f.get("allow_chat"))));
                if (f.containsKey("allow_audio")) broadcast(room, "allow_audio", obj("value", Boolean.parseBoolean(f.get("allow_audio"))));
                if (f.containsKey("is_follow")) broadcast(room, "follow", obj("userid", f.get("is_follow")));
                if ("false".equals(f.get("allow_speak"))) {
                    for (User x : room.users.values()) {
                        x.lianmai = 0;
                        x.stream = "";
                    }
                    broadcast(room, "allow_kick_out", new JsonObject());
                    broadcast(room, "speak_context", speakContext(room));
                }
                return ok(null);
            }
            case "/api/live/id":
                live(room);
                return obj("result", "OK", "liveid", room.liveId);
            case "/api/record/start":
                return record(room, 1, 0);
            case "/api/record/pause":
                return record(room, 2, 1);
            case "/api/record/resume":
                return record(room, 1, 2);
            case "/api/record/end":
                return record(room, 0, 1, 2);
            case "/api/room/logout": // names only the room
                return ok(null);
            case "/api/room/talker/audio":
                user(room, f);
                broadcast(room, "talker_audio", obj("value", Integer.parseInt(f.get("volume"))));
                return ok(null);
            case "/api/room/user/remove": {
                User u = user(room, f);
                room.users.remove(u.id);
                kick(u);
                if (u.socket != null) u.socket.disconnect();
                sendContext(room);
                return ok(null);
            }
            case "/api/speak/audio/switch":
                live(room);
                room.audioStream = "true".equals(f.get("switch")) ? f.get("streamid") : null;
                return ok(obj("streamid", room.audioStream));
            case "/api/stream/playurl":
                user(room, f);
                return ok(obj("app_playurl", url() + "live/" + room.id + "/" + f.get("streamid") + ".flv"));
            case "/api/stream/report/publish":
            case "/api/stream/report/unpublish":
            case "/api/stream/profile/update":
            case "/api/stream/profile/reset": {
                user(room, f);
                String id = f.get("streamid");
                if (path.endsWith("/unpublish")) {
                    room.streams.remove(id);
                    room.profiles.remove(id);
                    return ok(null);
                }
                if (path.endsWith("/publish")) room.streams.add(id);
                JsonObject profile = obj("offsetx", f.get("offsetx"), "audiobitrate", f.get("audiobitrate"), "maxbitrate", f.get("maxbitrate"));
                room.profiles.put(id, profile);
                return ok(profile);
            }
            case "/api/stream/region":
                user(room, f);
                room.region = f.get("streamid");
                return ok(obj("streamid", room.region));
            case "/api/token/create": {
                User u = user(room, f);
                return ok(obj("token", Integer.toHexString((u.session + f.get("region")).hashCode()), "region", f.get("region")));
            }
            case "/api/user/lianmai/status": {
                User u = user(room, f);
                if (f.containsKey("streamid")) u.stream = f.get("streamid");
                return speak(room, u, Integer.parseInt(f.get("status")), u.lianmai);
            }
            case "/api/user/status": {
                User u = user(room, f);
                u.custom = Integer.parseInt(f.get("status"));
                broadcast(room, "information", obj("userid", u.id, "custom", u.custom));
                return ok(null);
            }
            default:
                throw new Fail(404, "no such call: " + path);
        }
    }

    private static User user(Room room, Map<String, String> f) {
        User u = room.users.get(f.get("userid"));
        if (u == null) throw new Fail(4007, "not logged in to the room");
        return u;
    }

    private static void live(Room room) {
        if (!room.live) throw new Fail(4005, "class not started");
    }

    private static boolean teacher(User u) {
        return u.role == 0 || u.role == 4;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = obj("result", "OK");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    // ---- socket.io ----

    private synchronized void connect(Room room, SocketIOClient c) {
        String session = c.getHandshakeData().getSingleUrlParam("sessionid");
        for (User u : room.users.values()) {
            if (u.session != null && u.session.equals(session)) {
                u.socket = c;
                // after the connect answer, which netty-socketio sends once this listener returns: socket.io-client
                // 1.0.2 hands events that come before it to the listeners with the event name as first argument
                later.schedule(() -> {
                    synchronized (this) {
                        sendContext(room);
                    }
                }, 100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        c.disconnect();
    }

    private synchronized void disconnect(Room room, SocketIOClient c) {
        for (User u : room.users.values()) {
            if (u.socket == c) {
                u.socket = null;
                sendContext(room);
            }
        }
    }

    private void on(SocketIONamespace ns, Room room, String name, Event event) {
        ns.addEventListener(name, String.class, (c, data, ack) -> {
            synchronized (this) {
                for (User u : room.users.values()) {
                    if (u.socket == c) {
                        event.on(room, u, data == null || data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject());
                        return;
                    }
                }
            }
        });
    }

    private void userSetting(Room room, User from, JsonObject d) {
        User u = room.users.get(d.get("userid").getAsString());
        if (u == null || (u != from && !teacher(from))) return;
        String changed = d.get("changed").getAsString();
        u.setting.add(changed, d.get("value"));
        broadcast(room, "user_setting", obj("userid", u.id, "changed", changed, "setting", u.setting));
    }

    private void reward(Room room, boolean allowed, String name, JsonObject d) {
        if (!allowed || !room.live) return;
        room.rewards.add(new String[]{room.liveId, name, d.get("receiverid").getAsString()});
        broadcast(room, name, d);
    }

    /** {"total_cup":{receiver:n},"total_flower":{..}} of the class liveId (null: of all the room's classes), with
        userId's own "cup" and "flower" counts when userId is given. */
    private static JsonObject rewards(Room room, String liveId, String userId) {
        JsonObject o = obj("total_cup", new JsonObject(), "total_flower", new JsonObject());
        if (userId != null) {
            o.addProperty("cup", 0);
            o.addProperty("flower", 0);
        }
        for (String[] r : room.rewards) {
            if (liveId != null && !liveId.equals(r[0])) continue;
            JsonObject total = o.getAsJsonObject("total_" + r[1]);
            total.addProperty(r[2], total.has(r[2]) ? total.get(r[2]).getAsInt() + 1 : 1);
            if (r[2].equals(userId)) o.addProperty(r[1], o.get(r[1]).getAsInt() + 1);
        }
        return o;
    }

    private static void kick(User u) {
        if (u.socket != null) u.socket.sendEvent("kick_out", obj("userId", u.id, "byother", 0).toString());
    }

    private void sendContext(Room room) {
        broadcast(room, "room_context", context(room, now()));
    }

    /** {"time","users":[{"id","name","role","stream_id","lianmai_status","custom","setting"}]} of the users online. */
    private static JsonObject context(Room room, long time) {
        JsonArray users = new JsonArray();
        for (User u : room.users.values()) {
            if (u.socket == null) continue;
            JsonObject o = obj("id", u.id, "name", u.name, "role", ROLES[u.role], "stream_id", u.stream, "lianmai_status", u.lianmai,
                    "custom", u.custom);
            o.add("setting", u.setting);
            users.add(o);
        }
        JsonObject context = obj("time", time);
        context.add("users", users);
        return context;
    }

    private static void broadcast(Room room, String name, JsonObject data) {
        for (User u : room.users.values()) if (u.socket != null) u.socket.sendEvent(name, data.toString());
    }

    // ---- 课堂模块：连麦队列与文档历史 ----

    /** Moves the user's speak (lianmai) status to `to` if it is one of `from`, and sends the room the new queue. */
    private JsonObject speak(Room room, User u, int to, int... from) {
        u.lianmai = move("speak", u.lianmai, to, from);
        if (to == 0) u.stream = "";
        broadcast(room, "speak_context", speakContext(room));
        return ok(null);
    }

    /** The online users with their speak status, {"time","users":[...]}; time grows with each queue change. */
    private JsonObject speakContext(Room room) {
        room.speakTime = Math.max(now(), room.speakTime + 1);
        return context(room, room.speakTime);
    }

    /** Moves the class's recording to `to` if it is one of `from`. */
    private JsonObject record(Room room, int to, int... from) {
        live(room);
        room.record = move("record", room.record, to, from);
        return ok(obj("liveid", room.liveId, "record", room.record));
    }

    private static int move(String what, int now, int to, int... from) {
        for (int s : from) if (s == now) return to;
        throw new Fail(4009, what + " status " + now + " can't become " + to);
    }

    private int liveSeconds(Room room) {
        return room.live ? (int) ((now() - room.liveTime) / 1000) : 0;
    }

    /** A page turn as the document history keeps it. */
    private JsonObject pageHistory(Room room, JsonObject v) {
        return obj("encryptDocId", v.get("docid"), "docId", v.get("docid"), "docName", v.get("docid"), "page", v.get("page"),
                "pageNum", v.get("page"), "docTotalPage", v.get("totalPage"), "url", v.get("url"), "width", v.get("width"),
                "height", v.get("height"), "mode", v.get("mode"), "useSDK", v.get("useSDK"), "time", liveSeconds(room));
    }

    private static void relay(Room room, User from, String name, JsonObject data) {
        for (User u : room.users.values()) if (u.socket != null && u != from) u.socket.sendEvent(name, data.toString());
    }
}
