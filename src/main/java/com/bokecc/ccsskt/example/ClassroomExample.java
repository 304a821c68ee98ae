/*
 * Runs a scripted walk-through of the classroom SDK as a queue of Step lambdas executed one at a
 * time on the main thread. run() fills the queue and then starts it. Each step ends by calling
 * next(), either directly, through a cb() callback on success, or through await() once a polled
 * condition holds. Listeners set in listen() and the speak-mode, queue and chat listeners write
 * event strings into the shared seen set, which await conditions test. Any failure, thrown
 * exception or 20-second timeout goes to fail(), which empties the queue, makes both sides leave
 * and runs done.
 */
package com.bokecc.ccsskt.example;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.ccsskt.example.adapter.CityAdapter;
import com.bokecc.ccsskt.example.base.TitleActivity;
import com.bokecc.common.application.ApplicationData;
import com.bokecc.sdk.mobile.live.util.report.ReportLogUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.doc.LinePoint;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课堂 SDK 调用示例：按顺序走一遍 CCAtlasClient 的各项功能，每步结果交给 Printer；context 是 TitleActivity 时在其中列出数据中心。
 * 先以老师身份：多数据中心、登录、加入、预览、举手发言模式、上课、推流、订阅学生的流、关学生音视频、画笔、点名、奖杯、
 * 学生举手与上下麦、聊天、文档翻页与历史、上报日志、下课、停推、离开；
 * 再以学生身份：老师上课、答题、送花、课堂奖励、老师下课、离开。房间里的另一方由 OtherDevice 扮演（另一台设备或老师的 PC 端）。
 */
public class ClassroomExample {
    /** 房间里的另一台设备 */
    public interface OtherDevice {
        /** 以 role（CCAtlasClient 的角色值）登录、加入并连上房间，打开摄像头推流 */
        void enter(String roomId, String userId, int role) throws Exception;

        /**
         * Used in the student part, after the other device has re-entered as presenter.
         */
        void startClass() throws Exception;

        void stopClass() throws Exception;

        /** 收到点名后签到 */
        void answerRollCall() throws Exception;

        void startVote(String voteId) throws Exception;

        void stopVote(String voteId) throws Exception;

        /** 最近收到的该事件的数据，没有为 null */
        String got(String event);

        /** 举手申请发言 */
        void handsUp() throws Exception;

        /** 在聊天里发一条消息 */
        void say(String msg) throws Exception;

        /**
         * fail() calls this at whatever step failed, so it must cope with being called before
         * enter or after an earlier leave.
         */
        void leave();
    }

    /**
     * Receives one line per step: its name and either a result or "FAILED" with the reason.
     */
    public interface Printer {
        void print(String step, String result);
    }

    /**
     * A step must lead to next(), directly or through cb() or await(); otherwise the run stalls
     * with done never called.
     */
    private interface Step {
        void run() throws Exception;
    }

    /**
     * Polled on the main thread by await().
     */
    private interface Condition {
        boolean met();
    }

    private final Context context;
    private final OtherDevice other;
    private final Printer out;
    /**
     * Main-looper handler: every step, every poll and done are run through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled entirely by run() before the first next(); each next() removes one step.
     */
    private final ArrayDeque<Step> steps = new ArrayDeque<>();
    /**
     * Holds event strings such as "audio <id> false" or "queue <id> 2"; a synchronized set, since
     * listeners add to it while await reads it. Entries stay for the whole run except the one
     * removed before taking the student down.
     */
    private final Set<String> seen = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Set by the first step; fail() checks it for null because a failure can come before that.
     */
    private CCAtlasClient client;
    /**
     * The data-center code chosen by the dispatch step and passed to every join.
     */
    private String area;
    private Runnable done;

    public ClassroomExample(Context context, OtherDevice other, Printer out) {
        this.context = context;
        this.other = other;
        this.out = out;
    }

    public void run(final String roomId, final String teacherId, final String studentId, Runnable done) {
        this.done = done;
        // The first step initialises the SDK and fetches the client singleton that all later steps
        // use.
        steps.add(() -> {
            CCInteractSDK.init(context, true);
            client = CCAtlasClient.getInstance();
            out.print("client", "ready");
            next();
        });
        // Takes the first data center; an empty list throws inside the cb callback, which turns it
        // into a failure of this step.
        steps.add(() -> client.dispatch(teacherId, cb("dispatch", set -> {
            area = set.getLiveListSet().get(0).getdataareacode();
            // The list is shown only when the host screen is a TitleActivity; the step continues
            // either way.
            if (context instanceof TitleActivity) showAreas((Activity) context, set.getLiveListSet(), 0);
            return set.getLiveListSet().size() + " areas, using " + area;
        })));
        // Queues login, join and the wait for the teacher to appear in the user list.
        enter(roomId, teacherId, CCAtlasClient.PRESENTER, "Teacher");
        steps.add(() -> {
            // startPreview returns at once, so this step calls next() itself.
            out.print("preview", client.startPreview(context, 1) != null ? "camera view ready" : "no view");
            next();
        });
        steps.add(() -> {
            CCBarLeyManager barLey = CCBarLeyManager.getInstance();
            // Listeners are set before setSpeakMode so that the resulting mode update is recorded
            // in seen.
            barLey.setOnSpeakModeUpdateListener(mode -> seen.add("mode " + mode));
            barLey.setOnQueueMaiUpdateListener(users -> {
                for (CCUser u : users) seen.add("queue " + u.getUserId() + " " + u.getLianmaiStatus());
            });
            // The step then waits for the mode update 1 to come back, not just for the send to
            // succeed.
            out.print("speak mode", "sent " + barLey.setSpeakMode(1, null));
            await("hands-up mode", () -> seen.contains("mode 1"));
        });
        steps.add(() -> client.startLive(300, cb("start class", v -> "live " + client.getInteractBean().getLiveId())));
        steps.add(() -> client.publish(cb("publish", v -> "publishing")));
        steps.add(() -> {
            other.enter(roomId, studentId, CCAtlasClient.TALKER);
            // Waits until the stream pushed by the other device shows up among the remote streams.
            await("student's stream", () -> !client.mAllRemoteStreams.isEmpty());
        });
        // The first remote stream is taken to be the student's.
        steps.add(() -> client.SubscribeStream(client.mAllRemoteStreams.get(0), 1, cb("subscribe", s -> "stream " + s.getStreamId())));
        steps.add(() -> {
            // Passes only when the mute events for the student come back through the media
            // listener.
            out.print("toggle student", "audio sent " + client.toggleAudio(false, studentId) + ", video sent " + client.toggleVideo(false, studentId));
            await("student muted", () -> seen.contains("audio " + studentId + " false") && seen.contains("video " + studentId + " false"));
        });
        steps.add(() -> {
            // Passes once the other device reports receiving a draw event.
            client.sendLine("doc1", 1, "file1", 640, 480, "#ff0000", 2f,
                    new ArrayList<>(Arrays.asList(new LinePoint("line1", 0.1f, 0.1f), new LinePoint("line1", 0.5f, 0.4f))), "line1");
            await("whiteboard line", () -> other.got("draw") != null);
        });
        steps.add(() -> {
            // The other device answers after the roll call starts; the wait ends when the answer
            // listener reports the student's id.
            out.print("roll call", "started " + client.startNamed(30));
            other.answerRollCall();
            await("roll call answered", () -> seen.contains("named " + studentId));
        });
        steps.add(() -> {
            out.print("cup", "sent " + client.ccSendCupData(studentId, "Student"));
            await("cup shown", () -> seen.contains("cup " + studentId));
        });
        steps.add(() -> {
            // This wait and the next ones read lianmai status 1, 2 and 0 in queue updates as hand
            // raised, going up and down.
            other.handsUp();
            await("student's hand in the queue", () -> seen.contains("queue " + studentId + " 1"));
        });
        steps.add(() -> CCBarLeyManager.getInstance().certainHandup(studentId, cb("call on student", v -> "ok")));
        steps.add(() -> await("student going up", () -> seen.contains("queue " + studentId + " 2")));
        steps.add(() -> {
            // Drops any earlier "down" entry first, so the wait that follows sees only the update
            // caused by this kick.
            seen.remove("queue " + studentId + " 0");
            CCBarLeyManager.getInstance().kickUserFromSpeak(studentId, cb("take student down", v -> "ok"));
        });
        steps.add(() -> await("student down", () -> seen.contains("queue " + studentId + " 0")));
        steps.add(() -> {
            // The chat listener is set before the other device speaks so the message is not
            // missed.
            CCChatManager.getInstance().setOnChatListener(new CCChatManager.OnChatListener() {
                @Override
                public void onReceived(ChatPublic m) {
                    seen.add("chat " + m.getFrom().getUserId() + ": " + m.getMsg().getMsg());
                }

                @Override
                public void onError(String errorMsg) {
                }

                @Override
                public void onGag(boolean allowChat) {
                }

                @Override
                public void onGagOne(String userId, boolean allowChat) {
                }
            });
            other.say("hello");
            await("chat message", () -> seen.contains("chat " + studentId + ": hello"));
        });
        steps.add(() -> CCChatManager.getInstance().getChatHistory(cb("chat history", h -> h.getChatHistoryData().size() + " message(s)")));
        steps.add(() -> CCChatManager.getInstance().getPicUploadToken(cb("pic token", t -> "received")));
        steps.add(() -> {
            // Turns to the whiteboard page; passes once the other device receives a page_change
            // event.
            out.print("page turn", "sent " + CCDocViewManager.getInstance().docPageChange("WhiteBorad", "#", 0, "0", false, 1, 0, 400, 300));
            await("page turn reached the student", () -> other.got("page_change") != null);
        });
        steps.add(() -> {
            DocWebView web = new DocWebView(context);
            // These views are created only to feed setDocHistory and are never attached to a
            // layout.
            DocView doc = new DocView(context, null);
            doc.setDocWebViewSetVisibility(web);
            // The listener records the document id; the wait expects the history to bring back the
            // whiteboard page turned to above.
            CCDocViewManager.getInstance().setDocPageChangeListener(docId -> seen.add("page " + docId));
            CCDocViewManager.getInstance().setDocHistory(doc, web);
            await("page from the document history", () -> seen.contains("page WhiteBorad"));
        });
        steps.add(() -> {
            ReportLogUtils reports = ReportLogUtils.getInstance();
            // The application context of an Android app is an Application, so the cast holds.
            reports.init("example", (Application) context.getApplicationContext());
            reports.setBaseData(roomId, "example", 2);
            reports.startConnect();
            reports.reportPusher(ReportLogUtils.Code.SUCCESS, "connected");
            // File.list returns null when the directory is missing or unreadable, which is counted
            // as 0 files.
            String[] logs = new File(ApplicationData.logPath).list();
            out.print("report", (logs == null ? 0 : logs.length) + " log file(s) in " + ApplicationData.logPath);
            next();
        });
        steps.add(() -> client.stopLive(cb("stop class", v -> "stopped")));
        steps.add(() -> client.unpublish(cb("unpublish", v -> "unpublished")));
        // The teacher part ends: this client leaves, then the other device leaves before it
        // re-enters as teacher.
        leave();
        steps.add(() -> {
            // The other device comes back as presenter so this client can act as the student.
            other.enter(roomId, teacherId, CCAtlasClient.PRESENTER);
            next();
        });
        // The same client logs in again as the student; join runs listen() again before joining.
        enter(roomId, studentId, CCAtlasClient.TALKER, "Student");
        steps.add(() -> {
            other.startClass();
            // Needs both the start event and the teacher in this client's user list.
            await("class started by the teacher", () -> seen.contains("class on") && online(teacherId));
        });
        steps.add(() -> {
            other.startVote("vote1");
            await("vote started", () -> seen.contains("vote start"));
        });
        steps.add(() -> {
            // Sends this client's answer to vote1; passes once the other device reports an
            // answer_vote event.
            client.sendVoteSelected("vote1", "card1", true, new ArrayList<>(Collections.singletonList(1)));
            await("answer reached the teacher", () -> other.got("answer_vote") != null);
        });
        steps.add(() -> {
            other.stopVote("vote1");
            await("vote result", () -> seen.contains("vote result"));
        });
        steps.add(() -> {
            out.print("flower", "sent " + client.ccSendFlowerData());
            // The flower event is expected to carry the teacher's id.
            await("flower shown", () -> seen.contains("flower " + teacherId));
        });
        steps.add(() -> client.getRoomReward(roomId, studentId, cb("room rewards", body -> {
            // A missing data object or count throws here and fails the step through cb.
            JSONObject rewards = new JSONObject(body).getJSONObject("data");
            return "cups " + rewards.get("total_cup") + ", flowers " + rewards.get("total_flower");
        })));
        steps.add(() -> {
            other.stopClass();
            // Needs both the stop event and isRoomLive() returning false.
            await("class stopped by the teacher", () -> seen.contains("class off") && !client.isRoomLive());
        });
        leave();
        // Starts the first step; everything above only queued work.
        next();
    }

    /** 在带标题栏的页面里列出调度得到的数据中心，选用的一个打勾，其名字显示在标题栏右侧 */
    public static CityAdapter showAreas(Activity page, List<CCCityInteractBean> areas, int chosen) {
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        CityAdapter adapter = new CityAdapter(page);
        list.setAdapter(adapter);
        adapter.bindDatas(areas);
        // The same index picks the name written to the title bar, so chosen must be a valid index
        // into areas.
        adapter.setSelPosition(chosen);
        ((FrameLayout) page.findViewById(R.id.id_title_content_layout)).addView(list);
        ((TextView) page.findViewById(R.id.id_city_item_name)).setText(areas.get(chosen).getdataloc());
        return adapter;
    }

    /**
     * Queues three steps; by the time join runs, area must already have been set by the dispatch
     * step.
     */
    private void enter(final String roomId, final String userId, final int role, final String name) {
        steps.add(() -> client.login(roomId, userId, role, name, "", cb("login " + name, s -> "ok")));
        steps.add(() -> {
            // Listeners are registered before join so events right after joining are caught.
            listen();
            client.join(roomId, userId, area, false, cb("join", b -> b.getUserRole() + " on platform " + b.getPlatform()));
        });
        steps.add(() -> await("in the room", () -> online(userId)));
    }

    /**
     * Queues this client's leave first, then the other device's; the second step calls next()
     * itself because OtherDevice.leave takes no callback.
     */
    private void leave() {
        steps.add(() -> client.leave(cb("leave", v -> "left")));
        steps.add(() -> {
            other.leave();
            next();
        });
    }

    /**
     * True when userId appears in the client's current user list; a null list counts as absent.
     */
    private boolean online(String userId) {
        ArrayList<CCUser> users = client.getUserList();
        if (users != null) for (CCUser u : users) if (u.getUserId().equals(userId)) return true;
        return false;
    }

    private void listen() {
        client.setOnClassStatusListener(new OnClassStatusListener() {
            @Override
            public void onStart() {
                seen.add("class on");
            }

            @Override
            public void onStop() {
                seen.add("class off");
            }
        });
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
        // Records the answering user's id, which the roll-call step matches against the student
        // id.
        client.setOnAnswerNamedListener((id, ids) -> seen.add("named " + id));
        client.setOnSendCupListener(r -> seen.add("cup " + r.getUserId()));
        client.setOnSendFlowerListener(r -> seen.add("flower " + r.getUserId()));
        // Vote start and result arrive through this listener; onStop is not recorded, and the
        // script waits for the result instead.
        client.setOnRollCallListener(new OnRollCallListener() {
            @Override
            public void onStart(Vote vote) {
                seen.add("vote start");
            }

            @Override
            public void onStop(String voteId) {
            }

            @Override
            public void onResult(VoteResult voteResult) {
                seen.add("vote result");
            }
        });
    }

    /**
     * Turns a successful result into the printed text; throwing here fails the step.
     */
    private interface Show<T> {
        String of(T value) throws Exception;
    }

    /** 课堂、连麦、聊天三个模块的结果回调 */
    private abstract static class Result<T> implements CCAtlasCallBack<T>, CCBarLeyCallBack<T>, CCChatManager.ChatCallBack<T> {
        /**
         * Joins the code and message into one string and hands it to the single-string onFailure,
         * which cb implements.
         */
        @Override
        public void onFailure(int errCode, String errMsg) {
            onFailure(errCode + " " + errMsg);
        }
    }

    /**
     * On success, prints show's text and advances; a failure, or an exception thrown by show,
     * stops the whole run through fail.
     */
    private <T> Result<T> cb(final String step, final Show<T> show) {
        return new Result<T>() {
            @Override
            public void onSuccess(T value) {
                try {
                    out.print(step, show.of(value));
                    next();
                } catch (Exception e) {
                    fail(step, e.toString());
                }
            }

            @Override
            public void onFailure(String errMsg) {
                fail(step, errMsg);
            }
        };
    }

    /** 每 50 ms 查一次，20 秒内条件成立则进入下一步 */
    private void await(final String step, final Condition condition) {
        // The deadline is fixed when await is called, which allows about 400 checks at 50 ms
        // before the timeout.
        final long deadline = System.currentTimeMillis() + 20000;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (condition.met()) {
                    out.print(step, "ok");
                    next();
                } else if (System.currentTimeMillis() > deadline) {
                    fail(step, "timed out");
                } else {
                    // Re-posts this same Runnable, so each await keeps one polling chain alive
                    // until it succeeds or times out.
                    handler.postDelayed(this, 50);
                }
            }
        });
    }

    private void next() {
        // The step is taken now but run later on the handler, so a step that calls next() inside
        // itself does not recurse.
        final Step step = steps.poll();
        handler.post(() -> {
            // An empty queue means every step has run, so done is called.
            if (step == null) {
                done.run();
                return;
            }
            try {
                step.run();
            } catch (Exception e) {
                // Exceptions thrown directly by a step are reported under the generic name "step".
                fail("step", e.toString());
            }
        });
    }

    private void fail(String step, String why) {
        out.print(step, "FAILED " + why);
        // Emptying the queue ends the script; a late callback that calls next() finds nothing left
        // to run.
        steps.clear();
        // The null callback means leaving cannot trigger another step; client is still null only
        // if the first step failed.
        if (client != null) client.leave(null);
        other.leave();
        handler.post(done);
    }
}
