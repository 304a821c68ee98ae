/*
 * Keeps a local view of the speaking queue in a live class and turns room messages and media
 * stream events into listener calls and subscribable remote streams. The singleton registers four
 * observers on the shared CCAtlasClient when it is built. Their events update mRoomContext, the
 * three stream lists held on atlasClient and the listeners set through the public setters.
 * Room-context and queue messages are applied only when their timestamp is newer than
 * lastSyncTime, and a user-sync message schedules a delayed fetch that is skipped if a newer
 * message arrives first. The public request methods check role, link mode and live state locally,
 * then call SpeakApi or the socket manager and report through CCBarLeyCallBack.
 */
package com.example.ccbarleylibrary;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CCBarLeyManager {

    /**
     * Set from CCStream.getUserInfo() when a stream whose user id is shorter than 10 characters is
     * added, and reset to 0 when such a stream is removed.
     */
    private int teacherUid = 0;
    /**
     * Holds getUserInfo() of each added stream whose user id has 10 or more characters, used as
     * both key and value; entries are removed again in onStreamRemoved.
     */
    private Map<Integer, Integer> userStreamMap = new HashMap<>();

    /**
     * Notified about this client's own speaking state. onUpMai receives the user's previous link
     * status (getLianmaiStatusPre), so the receiver can tell which earlier state led to going on
     * stage.
     */
    public interface OnNotifyMaiStatusLisnter {
        void onUpMai(int type);

        void onDownMai();
    }

    /**
     * onInvite fires once per pending invitation, gated by invitePending; onCancel fires when this
     * user's status moves from 4 back to 0.
     */
    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    /**
     * Receives the full online user list after a queue message, after a forced step-down in
     * doubleTeacherSpeakDown, or after a delayed sync fetch.
     */
    public interface OnQueueMaiUpdateListener {
        void onUpdateBarLeyStatus(ArrayList<CCUser> users);
    }

    /**
     * Called with the full online user list after each accepted room-context message.
     */
    public interface OnUserListUpdateListener {
        void onUpdateUserList(ArrayList<CCUser> users);
    }

    /**
     * Passed straight through from OnBarLeyListener.onHandup without any filtering.
     */
    public interface OnHandupListener {
        void onHandupStatus(String userId, boolean isHandup);
    }

    /**
     * Receives the mode value from OnBarLeyListener.onUpdate unchanged; it is not the string that
     * setSpeakMode sends.
     */
    public interface OnSpeakModeUpdateListener {
        void onBarLeyMode(int mode);
    }

    /**
     * onForceOut is called without leaving the room when the message carries byother == 1;
     * onKickOut is called only after atlasClient.leave reports success.
     */
    public interface OnKickOutListener {
        void onKickOut();

        void onForceOut();
    }

    /**
     * Called from cancelHandUp with this client's own user id and name once the server reply
     * parses.
     */
    public interface OnCancelHandUpListener {
        void OnCancelHandUp(String userId, String userName);
    }


    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the manager, on the first
     * getInstance call, and class initialization runs only once even when threads race.
     */
    private static class InstanceHolder {
        private static CCBarLeyManager instance = new CCBarLeyManager();
    }

    /**
     * Selects how notifyStreamComing and notifyStreamRemoved find the stream: TYPE_STREAM starts
     * from a CCStream event, TYPE_USER from a CCUser entry in a room message.
     */
    private static final int TYPE_STREAM = 0;
    private static final int TYPE_USER = 1;

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_ACTIVE = 1;
    /**
     * Volatile so a listener thread sees the latest reference that another thread stored. It stays
     * null until the first accepted onRoomContext, and most handlers return early or skip work
     * while it is null.
     */
    private volatile RoomContext mRoomContext;
    /**
     * Shared client whose lists mAllRemoteStreams, mSubableRemoteStreams and mNotifyRemoteStreams
     * this class edits directly, together with its mClientObserver.
     */
    private CCAtlasClient atlasClient;
    private SpeakApi barLeyApi;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnNotifyInviteListener notifyInviteListener;
    private OnQueueMaiUpdateListener queueMaiUpdateListener;
    private OnSpeakModeUpdateListener speakModeUpdateListener;
    private OnHandupListener handupListener;
    private OnUserListUpdateListener userListUpdateListener;
    private OnKickOutListener kickOutListener;
    private OnCancelHandUpListener cancelHandUpListener;
    private OnNotifyStreamListener notifyStreamListener;
    /**
     * Timestamp of the newest applied room-context or queue message. onRoomContext and onQueueMai
     * drop anything not strictly newer, updateQueueFromJson drops anything strictly older, and
     * scheduled syncs read it to decide whether to fetch at all.
     */
    private long lastSyncTime;

    /**
     * Instance field initializers, including the four observer fields declared below, run before
     * this body, so registerListeners never hands atlasClient a null observer.
     */
    private CCBarLeyManager() {
        atlasClient = CCAtlasClient.getInstance();
        // Sets the shared client into this class mode before any listener is attached.
        atlasClient.isBarLeyClass(true);
        barLeyApi = SpeakApi.getInstance();
        registerListeners();
    }

    /**
     * Returns the single instance; the first call also registers the observers on CCAtlasClient.
     */
    public static CCBarLeyManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each setter on atlasClient replaces whatever observer was there, so this manager takes over
     * those four event channels of the shared client.
     */
    private void registerListeners() {
        atlasClient.setOnBarLeyClientObserver(barLeyClientObserver);
        atlasClient.setOnBarLeyListener(barLeyListener);
        atlasClient.setUserSyncMessageListener(userSyncListener);
        atlasClient.setDoubleTeacherSpeakDownListener(doubleTeacherSpeakDownListener);
    }

    /**
     * Receives stream add and remove events from the media layer and routes them either to server
     * reporting, screen-share handling or the TYPE_STREAM paths below.
     */
    private OnBarLeyClientObserver barLeyClientObserver = new OnBarLeyClientObserver() {
        @Override
        public void onStreamAdded(CCStream ccStream) {
            // The split is made only on user id length: ids under 10 characters go to teacherUid,
            // longer ones to userStreamMap.
            if (ccStream.getUserid().length() < 10) {
                teacherUid = ccStream.getUserInfo();
            } else {
                userStreamMap.put(ccStream.getUserInfo(), ccStream.getUserInfo());
            }
            // A remote event for this client's own published stream is not subscribed; instead the
            // server is told the speak result "1" with the camera stream id.
            if (ccStream.isRemoteIsLocal()) {
                LogUtil.i("ContentValues", "current RemoteStream is local stream" + atlasClient.getLocalStreamId() + "--->");
                // Role 4 reports through atlasClient.assistantUpdateSpeakStatus; every other role
                // reports through SpeakApi.speakResult. Both pass a null callback, so a failed
                // report is not surfaced.
                if (atlasClient.getRole() == 4) {
                    atlasClient.assistantUpdateSpeakStatus(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);

                } else {
                    barLeyApi.speakResult(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                }
            } else {
                // Screen-share streams bypass the online-user matching of notifyStreamComing. They
                // get the fixed user id "isScreen", role 1 and both media allowed, and go into
                // both lists even when no observer is set; the observer is told only if present.
                if (ccStream.isScreenStream()) {
                    SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                    subStream.setRemoteStream(ccStream);
                    subStream.setUserRole(1);
                    subStream.setUserId("isScreen");
                    subStream.setUserName("共享桌面");
                    subStream.setAllowVideo(true);
                    subStream.setAllowAudio(true);
                    atlasClient.mNotifyRemoteStreams.add(subStream);
                    atlasClient.mSubableRemoteStreams.add(subStream);
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mClientObserver.onStreamAllowSub(subStream);
                    }
                } else {
                    // Other remote streams are matched against the room context, so they are
                    // dropped if mRoomContext is still null.
                    notifyStreamComing(TYPE_STREAM, ccStream, null);
                }
            }
        }

        @Override
        public void onStreamRemoved(CCStream ccStream) {
            // Mirrors onStreamAdded: the same length test picks whether teacherUid or
            // userStreamMap is cleared.
            if (ccStream.getUserid().length() < 10) {
                teacherUid = 0;
            } else {
                userStreamMap.remove(ccStream.getUserInfo());
            }
            // Removal of the own stream is only logged; the shared stream lists are left as they
            // are.
            if (ccStream.isRemoteIsLocal()) {
                LogUtil.i("ContentValues", "current RemoteStream is local stream");
            } else {
                notifyStreamRemoved(TYPE_STREAM, ccStream, null);
            }
        }

        @Override
        public void onServerDisconnected() {

        }

        @Override
        public void onStreamError(String streamId, String error) {

        }
    };


    /**
     * Handles JSON messages for the room. Room-context and queue messages update mRoomContext and
     * drive stream and status notifications; the rest forward mode, hand-up, kick and setting
     * changes.
     */
    private OnBarLeyListener barLeyListener = new OnBarLeyListener() {
        @Override
        public void onRoomContext(String context) {
            try {
                Log.i("ContentValues", "wdh------barley------->onRoomContext: ");
                // The previous user list is captured before parsing so removeStaleStreams can
                // compare old against new; on the very first message it stays null and nothing is
                // removed.
                ArrayList<CCUser> oldUser = null;
                if (mRoomContext != null) {
                    oldUser = mRoomContext.getOnLineUsers();
                }
                long timeStamp = ParseUtil.parseTimestamp(context);
                // Drops duplicate and out-of-order messages. Example: with lastSyncTime 1000, a
                // message stamped 999 or 1000 is ignored and one stamped 1001 is applied.
                if (timeStamp <= lastSyncTime) {
                    return;
                }
                // lastSyncTime advances before parsing, so if parseRoomContext throws, the same
                // timestamp is not applied again when resent.
                lastSyncTime = timeStamp;
                atlasClient.dealUserSync(timeStamp);
                // The current context and the interact bean are passed in, so the parse result may
                // build on the previous state; the returned object replaces mRoomContext.
                mRoomContext = ParseUtil.parseRoomContext(context, mRoomContext, atlasClient.getInteractBean());
                // Must run after mRoomContext is replaced, since it removes streams of users who
                // are in oldUser but no longer in the new list.
                removeStaleStreams(oldUser);
                for (CCUser user : mRoomContext.getOnLineUsers()) {
                    Log.i("ContentValues", "wdh----->onRoomContext: " + user.getUserSetting().isAllowVideo() + "---->" + user.getUserId());
                    // Up-stage check for this client: a non-zero role, status now 2 and previous
                    // status 0, 1 or 4. isUpmai() stops a second onUpMai for a user already marked
                    // up. Unlike onQueueMai, this path leaves isOnMai as it is.
                    if (user.getUserRole() != 0 && atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())
                            && user.getLianmaiStatus() == 2
                            && (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)) {
                        if (notifyMaiStatusListener != null && !user.isUpmai()) {
                            notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                        }
                    }
                    // Down-stage check: this client's status went from 3 to 0. isOnMai is cleared
                    // only when a listener is set.
                    if (user.getUserRole() != 0 && atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() == 3) {
                        if (notifyMaiStatusListener != null) {
                            isOnMai = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                    // Every user with status 3 is offered to notifyStreamComing; it skips this
                    // client's own entry and any stream already in mNotifyRemoteStreams, so
                    // repeats are harmless.
                    if (user.getLianmaiStatus() == 3) {
                        notifyStreamComing(TYPE_USER, null, user);
                    }
                }
                // Fires after the loop, so the listener sees the list only after all stream and
                // status callbacks for this message have run.
                if (userListUpdateListener != null) {
                    userListUpdateListener.onUpdateUserList(mRoomContext.getOnLineUsers());
                }
            } catch (JSONException e) {
                // A parse error is only printed; mRoomContext and the listeners keep their
                // previous state, but lastSyncTime may already have moved forward.
                e.printStackTrace();
            }
        }

        @Override
        public void onQueueMai(String queueMai) {
            try {
                // Queue messages need an earlier room context and a known own user, since the loop
                // compares every entry with getInteractBean().getUserId().
                if (mRoomContext == null || mRoomContext.getOnLineUsers() == null || atlasClient.getInteractBean() == null) {
                    return;
                }
                // This is the list object still held by mRoomContext; setOnLineUsers below swaps
                // in the new list, so this reference keeps the old entries for removeStaleStreams.
                ArrayList<CCUser> oldUser = mRoomContext.getOnLineUsers();
                long timeStamp = ParseUtil.parseTimestamp(queueMai);
                if (timeStamp <= lastSyncTime) {
                    return;
                }
                lastSyncTime = timeStamp;
                atlasClient.dealUserSync(timeStamp);
                // The parsed queue is built with the current list as a second argument, then
                // stored as the new online list before any user in it is examined.
                ArrayList<CCUser> queueUsers = ParseUtil.parseOnLineUsers(queueMai, mRoomContext.getOnLineUsers());
                mRoomContext.setOnLineUsers(queueUsers);
                removeStaleStreams(oldUser);
                for (CCUser user : queueUsers) {
                    if (user.getLianmaiStatus() == 3) {
                        notifyStreamComing(TYPE_USER, null, user);
                    }
                    // Any status of this client other than 4 ends a pending invite, so a later
                    // move from 0 to 4 can raise onInvite again.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() != 4) {
                        invitePending = false;
                    }
                    // onInvite fires when this client's status moves from 0 to 4 and no invite is
                    // pending. Example: two messages both showing 0 to 4 give one onInvite,
                    // because the first sets invitePending.
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 4 && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && !invitePending) {//老师主动邀请，学生未回归
                        invitePending = true;
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onInvite();
                        }
                    }
                    // Invite withdrawn: 4 to 0 for this client calls onCancel; invitePending was
                    // already cleared by the check above, since status 0 is not 4.
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 4 && user.getLianmaiStatus() == 0 && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {//取消邀请
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onCancel();
                        }
                    }
                    // Any user, not only this client, that drops from 3 to 0 has its stream entry
                    // removed and the observer told through notifyStreamRemoved.
                    if (user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0) {
                        notifyStreamRemoved(TYPE_USER, null, user);
                    }
                    // Up-stage here accepts current status 2 or 5 with previous 0, 1 or 4, and
                    // sets isOnMai only after onUpMai has been called.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())
                            && (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5) && (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)) {
                        if (notifyMaiStatusListener != null) {
                            if (!user.isUpmai()) {
                                notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                                isOnMai = true;
                            }
                        }
                    }
                    // Down-stage for this client: current status 0 after 2 or 3 calls onDownMai
                    // and clears isOnMai.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == 0
                            && user.getLianmaiStatusPre() != 0 && (user.getLianmaiStatusPre() == 2 || user.getLianmaiStatusPre() == 3)) {
                        if (notifyMaiStatusListener != null) {
                            isOnMai = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                }
                // Sent after all per-user callbacks, with the same list that was stored in
                // mRoomContext.
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(queueUsers);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpdate(int leymode) {
            if (speakModeUpdateListener != null) {
                speakModeUpdateListener.onBarLeyMode(leymode);
            }
        }

        @Override
        public void onHandup(String userId, boolean handup) {
            if (handupListener != null) {
                handupListener.onHandupStatus(userId, handup);
            }
        }

        @Override
        public void onKickOut(String msg) {
            try {
                // A message without a parsable user id is ignored. The JSON is then parsed a
                // second time to read the byother flag.
                String tid = BarLeyUtil.parseUserId(msg);
                if (TextUtils.isEmpty(tid)) {
                    return;
                }
                JSONObject obj = new JSONObject(msg);
                // byother == 1 goes straight to onForceOut without calling leave; a missing or
                // null byother counts as 0.
                if (!obj.isNull("byother") && obj.getInt("byother") == 1) {
                    if (kickOutListener != null) {
                        kickOutListener.onForceOut();
                    }
                } else {
                    // The listener is told only after leave succeeds; a failed leave produces no
                    // callback at all.
                    atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            if (kickOutListener != null) {
                                kickOutListener.onKickOut();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {

                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAllowKickOut() {
            // Reacts only for this client's own entry and only when its role is neither 0 nor 4.
            for (CCUser user : mRoomContext.getOnLineUsers()) {
                if (atlasClient.getInteractBean().getUserId().equals(user.getUserId()) && user.getUserRole() != 0 && user.getUserRole() != 4) {
                    //只需要处理学生的
                    handsDown(null);
                    // Status is read from the current context, not from the reply of handsDown, so
                    // onDownMai fires even before the server confirms the step-down.
                    if (user.getLianmaiStatus() == 3 && notifyMaiStatusListener != null) {
                        //下麦
                        notifyMaiStatusListener.onDownMai();
                    }
                }
            }
        }

        @Override
        public void switchSetting(UserSettingResult result) {
            // Nothing happens if the context is missing or no online user matches
            // result.getUserId().
            if (mRoomContext != null && mRoomContext.getOnLineUsers() != null) {
                for (CCUser user : mRoomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(result.getUserId())) {
                        // The old chat and draw flags are read before the setting object is
                        // replaced, because after setUserSetting only the new values are
                        // reachable.
                        boolean isAllowChat = user.getUserSetting().isAllowChat();
                        boolean isAllowDraw = user.getUserSetting().isAllowDraw();
                        user.setUserSetting(result.getUserSetting());
                        // A "reset" change keeps the previous chat and draw flags. Example:
                        // allowChat true before and false in the reset result leaves allowChat
                        // true; any other change value takes all new flags.
                        if (result.getChanged().equals("reset")) {
                            user.getUserSetting().setAllowChat(isAllowChat);
                            user.getUserSetting().setAllowDraw(isAllowDraw);
                        }
                        // Stops at the first matching user id, so only one entry is updated.
                        return;
                    }
                }
            }
        }
    };

    private OnUserSyncMessageListener userSyncListener = new OnUserSyncMessageListener() {
        @Override
        public void OnUserSyncMessageReceived(long timestamp) {
            // Each sync message starts its own delayed check; see scheduleUserSync.
            scheduleUserSync(timestamp);
        }
    };

    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener = new OnDoubleTeacherSpeakDown() {
        @Override
        public void doubleTeacherSpeakDown() {
            // Only this client, and only at status 3, is stepped down; for any other entry the
            // loop does nothing.
            for (CCUser user : mRoomContext.getOnLineUsers()) {
                if (user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == 3) {
                    //下麦
                    handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            // Runs only after stopSpeak gets a server response, unlike
                            // onAllowKickOut which notifies right away.
                            if (notifyMaiStatusListener != null) {
                                isOnMai = false;
                                notifyMaiStatusListener.onDownMai();
                            }
                            // Passes the list currently in mRoomContext, which may still show
                            // status 3 until the next queue message arrives.
                            if (queueMaiUpdateListener != null) {
                                queueMaiUpdateListener.onUpdateBarLeyStatus(mRoomContext.getOnLineUsers());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {

                        }
                    });
                }
            }
        }
    };

    public void handsup(final CCBarLeyCallBack<Void> cCBarLeyCallBack) {
        // Only role 1 may request to speak; each failed check reports a message and returns before
        // any network call.
        if (atlasClient.getRole() != 1) {
            if (cCBarLeyCallBack != null) {
                cCBarLeyCallBack.onFailure("没有权限");
            }
            return;
        }
        // Checks run in the order role, live state, then the room's maximum link count.
        if (!atlasClient.isRoomLive()) {
            if (cCBarLeyCallBack != null) {
                cCBarLeyCallBack.onFailure("直播未开始");
            }
            return;
        }
        // A maximum count of 0 or 1 is treated as linking turned off. Example:
        // getRoomMaxMaiCount() returning 1 fails here; 2 continues.
        if (atlasClient.getInteractBean().getRoomMaxMaiCount() <= 1) {
            if (cCBarLeyCallBack != null) {
                cCBarLeyCallBack.onFailure("老师已关闭连麦功能");
            }
            return;
        }
        // The server request uses this client's own user id; the outcome goes to the callback, and
        // failures also withdraw the request.
        barLeyApi.requestSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (cCBarLeyCallBack != null) {
                    String result = null;
                    try {
                        // The reply is parsed only when a callback was given; with a null callback
                        // the reply is neither logged nor checked.
                        JSONObject jsonObject = ParseUtil.getJsonObj(response.string());
                        result = jsonObject.getString("result");
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: requestQueuemai: " + result);
                        // parseLianmaiJson may throw ApiException for a server-side error, which
                        // turns an otherwise received reply into a failure.
                        BarLeyUtil.parseLianmaiJson(response.string());
                        cCBarLeyCallBack.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        // A rejected or unreadable reply reports failure and then sends
                        // cancelSpeak, so the server does not keep a request the caller believes
                        // failed.
                        cCBarLeyCallBack.onFailure(e.getMessage());
                        barLeyApi.cancelSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (cCBarLeyCallBack != null) {
                    cCBarLeyCallBack.onFailure(throwable.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: requestQueuemai: " + throwable.getMessage());
                // A network failure also sends cancelSpeak, even though the first request may
                // never have reached the server.
                barLeyApi.cancelSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), null);
            }
        });
    }

    /**
     * 老师取消邀请学生连麦/用戶主动放弃连麦
     *
     * @param userId
     * @param lianMaiCallBack
     */
    public void cancleInviteUserSpeak(String userId, final CCBarLeyCallBack<Void> lianMaiCallBack) {
        // Checks are mode, then role, then live state; role 1 is refused here while
        // refuseTeacherInvite refuses roles 0 and 4, so the two entry points split callers by
        // role.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (lianMaiCallBack != null) {
                lianMaiCallBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (atlasClient.getRole() == 1) {
            if (lianMaiCallBack != null) {
                lianMaiCallBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (lianMaiCallBack != null) {
                lianMaiCallBack.onFailure("直播未开始");
            }
            return;
        }
        // Cancels for the given user id, unlike refuseTeacherInvite which always uses this
        // client's own id.
        cancelLianMai(userId, lianMaiCallBack);
    }

    /**
     * 用戶主动放弃连麦
     *
     * @param cCBarLeyCallBack
     */
    public void refuseTeacherInvite(final CCBarLeyCallBack<Void> cCBarLeyCallBack) {
        // Mode 0 is refused before the role and live checks, so on a mode-0 room the caller always
        // gets the mode message first.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (cCBarLeyCallBack != null) {
                cCBarLeyCallBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if ((atlasClient.getRole() == 0 || atlasClient.getRole() == 4)) {
            if (cCBarLeyCallBack != null) {
                cCBarLeyCallBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (cCBarLeyCallBack != null) {
                cCBarLeyCallBack.onFailure("直播未开始");
            }
            return;
        }
        // The own id from the interact bean is what cancelLianMai sends to the server.
        cancelLianMai(atlasClient.getInteractBean().getUserId(), cCBarLeyCallBack);
    }

    /**
     * 学生端( 用户端自己)
     * <p>
     * 取消举手
     *
     * @param cCBarLeyCallBack
     */
    public void handsUpCancel(final CCBarLeyCallBack<Void> cCBarLeyCallBack) {
        // With no room context this returns without calling the callback at all.
        if (mRoomContext != null && mRoomContext.getOnLineUsers() != null) {
            for (CCUser user : mRoomContext.getOnLineUsers()) {
                // Matches on getUserIdInPusher(), while the cancel request below uses
                // getInteractBean().getUserId().
                if (user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                    // Status 2 and 3 refuse the cancel with different messages; any other status,
                    // or no matching entry, goes on to cancelHandUp.
                    if (user.getLianmaiStatus() == 2) {
                        if (cCBarLeyCallBack != null) {
                            cCBarLeyCallBack.onFailure("正在上麦");
                        }
                        return;
                    } else if (user.getLianmaiStatus() == 3) {
                        if (cCBarLeyCallBack != null) {
                            cCBarLeyCallBack.onFailure("已经上麦成功");
                        }
                        return;
                    }
                }
            }
            // Runs after scanning the whole list, so it is reached when no entry blocks the
            // cancel.
            cancelHandUp(atlasClient.getInteractBean().getUserId(), cCBarLeyCallBack);
        }
    }

    private void cancelHandUp(String userId, final CCBarLeyCallBack<Void> cCBarLeyCallBack) {
        // The request always sends the interact bean's own user id; the userId argument is not
        // used for it.
        barLeyApi.cancelSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (cCBarLeyCallBack != null) {
                    try {
                        BarLeyUtil.parseLianmaiJson(response.string());
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancelHandUp: " + obj.getString("result"));
                        // The cancel listener runs inside the callback branch, so with a null
                        // callback the reply is not parsed and the listener is not called.
                        if (cancelHandUpListener != null) {
                            cancelHandUpListener.OnCancelHandUp(atlasClient.getInteractBean().getUserId(), atlasClient.getInteractBean().getUserName());
                        }
                        // Success is reported after the listener, so the listener sees the cancel
                        // first.
                        cCBarLeyCallBack.onSuccess(null);

                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        cCBarLeyCallBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (cCBarLeyCallBack != null) {
                    cCBarLeyCallBack.onFailure(throwable.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancelHandUp: " + throwable.getMessage());
            }
        });
    }

    private void cancelLianMai(String userId, final CCBarLeyCallBack<Void> lianMaiCallBack) {
        // Unlike cancelHandUp, this sends the given userId, so a teacher can cancel another user's
        // link.
        barLeyApi.cancelSpeak(userId, atlasClient.getRoomId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // Parse errors are reported to lianMaiCallBack through onFailure.
                if (lianMaiCallBack != null) {
                    try {
                        BarLeyUtil.parseLianmaiJson(response.string());
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancleLianMai: " + obj.getString("result"));
                        lianMaiCallBack.onSuccess(null);

                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        lianMaiCallBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (lianMaiCallBack != null) {
                    lianMaiCallBack.onFailure(throwable.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancleLianMai: " + throwable.getMessage());
            }
        });
    }

    public void kickUserFromSpeak(@NonNull String userId, CCBarLeyCallBack<Void> cCBarLeyCallBack) {
        // Only roles 0 and 4 may remove another user from speaking; others fail without a request.
        if (atlasClient.getRole() != 0 && atlasClient.getRole() != 4) {
            if (cCBarLeyCallBack != null) {
                cCBarLeyCallBack.onFailure("没有权限");
            }
        } else {
            downMai(userId, cCBarLeyCallBack);
        }
    }

    /**
     * 从连麦的状态下 主动下麦
     *
     * @param callBack
     */
    public void handsDown(CCBarLeyCallBack<Void> callBack) {

        // Role 4 returns without calling the callback, so a caller waiting on it gets neither
        // success nor failure.
        if (atlasClient.getRole() == 4) {
            return;
        }
        // Always steps down this client's own id; kickUserFromSpeak is the path for other ids.
        downMai(atlasClient.getInteractBean().getUserId(), callBack);
    }

    private void downMai(String uid, final CCBarLeyCallBack<Void> callBack) {
        // Stops speaking for uid; the callback is told only whether the request got any response.
        barLeyApi.stopSpeak(uid, atlasClient.getRoomId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // Success is reported before the reply is read, so a server-side error in the body
                // still counts as success; parsing is kept only to log the result.
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
                try {
                    // Parse errors here are printed but not passed to the callback, which has
                    // already been told success.
                    JSONObject obj = ParseUtil.getJsonObj(response.string());
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: downMai: " + obj.getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailure(throwable.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: downMai: " + throwable.getMessage());
            }
        });
    }

    /**
     * 学生举手功能
     *
     * @param isHand
     * @param callBack
     */
    public void Studenthandup(boolean isHand, CCBarLeyCallBack<Void> callBack) {
        // Roles 0 and 4 cannot raise a hand; then mode must be 3 and the room live.
        if (atlasClient.getRole() == 0 || atlasClient.getRole() == 4) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        // Only mode 3 allows raising a hand. Example: mode 1 fails here even for a role-1 user who
        // passed the role check.
        if (atlasClient.getInteractBean().getLianmaiMode() != 3) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        // Sent over the socket instead of SpeakApi, and the result is synchronous, so the callback
        // runs before this method returns.
        boolean sendHandupResult = CCSocketManager.getInstance().handup(isHand, atlasClient.getInteractBean().getUserId());
        // Success only means the socket call returned true; confirmation from the room arrives
        // later through onHandup.
        if (sendHandupResult) {
            if (callBack != null) {
                callBack.onSuccess(null);
            }
        } else {
            if (callBack != null) {
                callBack.onFailure("failure");
            }
        }
        Tools.log("ContentValues", "Studenthandup");
    }

    /**
     * 點名發言
     *
     * @param uid
     * @param callBack
     */
    public void certainHandup(String uid, final CCBarLeyCallBack<Void> callBack) {
        // Same check order as inviteUserSpeak: mode 0 refused, role 1 refused, then live state.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        // Role 1 is refused, so roles 0, 4 and any other value may name a speaker.
        if (atlasClient.getRole() == 1) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        // Argument order differs from requestSpeak: room id first, then the caller's own id, then
        // the chosen user's uid.
        barLeyApi.certainSpeak(atlasClient.getRoomId(), atlasClient.getInteractBean().getUserId(), uid, new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // Success is reported before the result is logged, so a missing "result" field
                // after success leads to a second, failure, callback.
                try {
                    JSONObject obj = ParseUtil.getJsonObj(response.string());
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: certainHandup: " + obj.getString("result"));
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                } catch (ApiException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailure(throwable.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: certainHandup: " + throwable.getMessage());
            }
        });
    }


    /**
     * 老师邀请学生连麦
     *
     * @param userId
     * @param lianMaiCallBack
     */
    public void inviteUserSpeak(String userId, final CCBarLeyCallBack<Void> lianMaiCallBack) {
        // Rejects mode 0, role 1 and a room that is not live, each before any network call.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (lianMaiCallBack != null) {
                lianMaiCallBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (atlasClient.getRole() == 1) {
            if (lianMaiCallBack != null) {
                lianMaiCallBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (lianMaiCallBack != null) {
                lianMaiCallBack.onFailure("直播未开始");
            }
            return;
        }
        // Room id, inviter's own id, then the invitee's userId; the invite state itself reaches
        // the invitee through onQueueMai.
        barLeyApi.inviteSpeak(atlasClient.getRoomId(), atlasClient.getInteractBean().getUserId(), userId, new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    JSONObject obj = ParseUtil.getJsonObj(response.string());
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: inviteUserLianMai: " + obj.getString("result"));
                    if (lianMaiCallBack != null) {
                        lianMaiCallBack.onSuccess(null);
                    }
                } catch (JSONException e) {
                    if (lianMaiCallBack != null) {
                        lianMaiCallBack.onFailure(e.getMessage());
                    }
                } catch (ApiException e) {
                    if (lianMaiCallBack != null) {
                        lianMaiCallBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (lianMaiCallBack != null) {
                    lianMaiCallBack.onFailure(throwable.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: inviteUserLianMai: " + throwable.getMessage());
            }
        });
    }

    /**
     * 用戶接收老师邀请
     *
     * @param callBack
     */
    public void acceptTeacherInvite(final CCBarLeyCallBack<Void> callBack) {
        // Mirrors refuseTeacherInvite's checks: mode 0 and roles 0 and 4 are refused, and the room
        // must be live.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if ((atlasClient.getRole() == 0 || atlasClient.getRole() == 4)) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        // Accepts with this client's own id; the resulting stage change is reported later through
        // onQueueMai.
        barLeyApi.acceptSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    JSONObject obj = ParseUtil.getJsonObj(response.string());
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: acceptInvite: " + obj.getString("result"));
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }

                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                } catch (ApiException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailure(throwable.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: acceptInvite: " + throwable.getMessage());
            }
        });
    }

    /**
     * 更连麦模式
     *
     * @param leyMode
     * @param callBack
     * @return
     */
    public boolean setSpeakMode(int leyMode, CCBarLeyCallBack<Void> callBack) {
        // The mode may be changed only while the room is not live, the opposite of the other
        // request methods.
        if (atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播中不支持该操作");
            }
            return false;
        }
        Tools.log("ContentValues", "setSpeakMode");
        // Only roles 0 and 4 may change the mode, checked after the live test.
        if (atlasClient.getRole() != 0 && atlasClient.getRole() != 4) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return false;
        }
        // Maps the caller's mode to the server string: 0 gives "2", 1 gives "1", and any other
        // value, for example 2 or -1, gives "3".
        String mode = "3";
        if (leyMode == 0) {
            mode = "2";
        } else if (leyMode == 1) {
            mode = "1";
        }
        // Sent with a null callback, so a server refusal is never reported.
        barLeyApi.updateRoomSettings(mode, atlasClient.getRoomId(), atlasClient.getInteractBean().getUserId(), null);
        // True means the request was sent after passing the local checks, not that the server
        // accepted it; the callback is called only on failure.
        return true;
    }

    /**
     * Each setter keeps one listener and replaces the previous one; passing null turns off that
     * notification, since every call site checks for null first.
     */
    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter onNotifyMaiStatusLisnter) {
        Tools.log("ContentValues", "setOnNotifyMaiStatusLisnter");
        this.notifyMaiStatusListener = onNotifyMaiStatusLisnter;
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener onNotifyInviteListener) {
        Tools.log("ContentValues", "setOnNotifyInviteListener");
        this.notifyInviteListener = onNotifyInviteListener;
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener onQueueMaiUpdateListener) {
        Tools.log("ContentValues", "setOnQueueMaiUpdateListener");
        this.queueMaiUpdateListener = onQueueMaiUpdateListener;
    }

    public void setOnSpeakModeUpdateListener(OnSpeakModeUpdateListener onSpeakModeUpdateListener) {
        Tools.log("ContentValues", "setOnSpeakModeUpdateListener");
        this.speakModeUpdateListener = onSpeakModeUpdateListener;
    }

    public void setOnHandupListener(OnHandupListener onHandupListener) {
        Tools.log("ContentValues", "setOnHandupListener");
        this.handupListener = onHandupListener;
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener onUserListUpdateListener) {
        Tools.log("ContentValues", "setOnUserListUpdateListener");
        this.userListUpdateListener = onUserListUpdateListener;
    }

    public void setOnKickOutListener(OnKickOutListener onKickOutListener) {
        Tools.log("ContentValues", "setOnKickOutListener");
        this.kickOutListener = onKickOutListener;
    }

    public void setOnCancelHandUpListener(OnCancelHandUpListener onCancelHandUpListener) {
        Tools.log("ContentValues", "setOnCancelHandUpListener");
        this.cancelHandUpListener = onCancelHandUpListener;
    }

    /**
     * Removes subscribed streams for users who dropped out of the online list while at status 3,
     * and tells the observer.
     */
    private void removeStaleStreams(ArrayList<CCUser> oldUser) {
        if (mRoomContext == null || mRoomContext.getOnLineUsers() == null) {
            Tools.log("ContentValues", "judgeOldUserMaiStatus:mRoomContext=null");
            return;
        }
        Tools.log("ContentValues", "judgeOldUserMaiStatus");
        // A null or empty old list means nothing can have left, so no stream is touched.
        if (oldUser != null && oldUser.size() > 0) {
            for (CCUser user : oldUser) {
                // Whether a user is still present is decided by contains, and so by CCUser.equals,
                // against the new online list.
                if (!mRoomContext.getOnLineUsers().contains(user)) {
                    // Only the status stored on the old entry is checked, so a user who left at
                    // another status keeps any stream entry.
                    if (user.getLianmaiStatus() == 3) {
                        // Finds the notify entry by user id, removes it and stops at the first
                        // match, so at most one entry is removed per departed user.
                        for (SubscribeRemoteStream item : atlasClient.mNotifyRemoteStreams) {
                            if (item.getUserId().equals(user.getUserId())) {
                                atlasClient.mNotifyRemoteStreams.remove(item);
                                if (atlasClient.mClientObserver != null) {
                                    atlasClient.mClientObserver.onStreamRemoved(item);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Set true in onQueueMai when onUpMai is sent and false wherever onDownMai is sent from a room
     * message or a forced step-down.
     */
    private boolean isOnMai;
    /**
     * True from the moment onInvite is sent until a queue message shows this client at any status
     * other than 4.
     */
    private boolean invitePending = false;

    /**
     * Synchronized so parallel stream events and room messages cannot both pass the duplicate
     * check and add the same stream twice.
     */
    private synchronized void notifyStreamComing(int type, CCStream ccStream, CCUser user) {
        if (mRoomContext == null || mRoomContext.getOnLineUsers() == null) {
            Tools.log("ContentValues", "judgeAndNotifyStreamComing:mRoomContext=null");
            return;
        }
        Tools.log("ContentValues", "judgeAndNotifyStreamComing");
        // A user entry for this client is never subscribed to, since its own stream is published,
        // not received.
        if (user != null && atlasClient != null) {
            try {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null
                        && atlasClient.getInteractBean().getUserId().equals(user.getUserId())) {
                    return;//自己不添加
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // TYPE_STREAM starts from a media event; the user branch starts from a room-message entry
        // and looks the stream up in mAllRemoteStreams.
        if (type == TYPE_STREAM) {
            // For streams flagged by getHasImprove, the user data comes from the stream itself and
            // role 0 is fixed, without any lookup in the online list.
            if (ccStream.getHasImprove()) {
                // Duplicates are judged only against mNotifyRemoteStreams by stream id.
                for (SubscribeRemoteStream subAbleRemoteStream : atlasClient.mNotifyRemoteStreams) {
                    if (subAbleRemoteStream.getRemoteStream().getStreamId().equals(ccStream.getStreamId())) {
                        return;
                    }
                }
                SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                subStream.setRemoteStream(ccStream);
                // Role 0, id, name and media flags all come from the stream; draw, teacher setup
                // and lock stay at the SubscribeRemoteStream defaults.
                subStream.setUserRole(0);
                subStream.setUserId(ccStream.getUserid());
                subStream.setUserName(ccStream.getUserName());
                subStream.setAllowVideo(ccStream.hasVideo());
                subStream.setAllowAudio(ccStream.hasAudio());
                // The entry always joins mSubableRemoteStreams, but joins mNotifyRemoteStreams
                // only with an observer, so without one a later call is not stopped by the
                // duplicate check.
                atlasClient.mSubableRemoteStreams.add(subStream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(subStream);
                    atlasClient.mClientObserver.onStreamAllowSub(subStream);
                }
            } else {
                // Same stream-id check as above, done before scanning users so a known stream
                // costs no lookup.
                for (SubscribeRemoteStream subAbleRemoteStream : atlasClient.mNotifyRemoteStreams) {
                    if (subAbleRemoteStream.getRemoteStream().getStreamId().equals(ccStream.getStreamId())) {
                        return;
                    }
                }

                // The stream is tied to a user only when some online user lists the same non-empty
                // stream id; without a match nothing is added.
                ArrayList<CCUser> mOnLineUsers = mRoomContext.getOnLineUsers();
                for (CCUser item : mOnLineUsers) {
                    boolean isNewStream = false;
                    // The emptiness check keeps users with no stream id from being compared.
                    if (!TextUtils.isEmpty(item.getStreamId()) && ccStream.getStreamId().equals(item.getStreamId())) {
                        isNewStream = true;
                    }
                    if (isNewStream) {
                        SubscribeRemoteStream subAbleRemoteStream = new SubscribeRemoteStream();
                        subAbleRemoteStream.setRemoteStream(ccStream);
                        subAbleRemoteStream.setUserRole(item.getUserRole());
                        subAbleRemoteStream.setUserId(item.getUserId());
                        subAbleRemoteStream.setUserName(item.getUserName());
                        subAbleRemoteStream.setAllowVideo(item.getUserSetting().isAllowVideo());
                        subAbleRemoteStream.setAllowAudio(item.getUserSetting().isAllowAudio());
                        subAbleRemoteStream.setAllowDraw(item.getUserSetting().isAllowDraw());
                        subAbleRemoteStream.setSetupTeacher(item.getUserSetting().isSetupTeacher());
                        subAbleRemoteStream.setSetupTeacher(item.getUserSetting().isSetupTeacher());
                        subAbleRemoteStream.setLock(item.isLock());
                        // Unlike the branch above, id, role, name, media, draw, teacher setup and
                        // lock come from the online user's settings, not the stream.
                        atlasClient.mSubableRemoteStreams.add(subAbleRemoteStream);
                        if (atlasClient.mClientObserver != null) {
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: NotifyStreamComingAtlas: " + ccStream.getStreamId());
                            atlasClient.mNotifyRemoteStreams.add(subAbleRemoteStream);
                            atlasClient.mClientObserver.onStreamAllowSub(subAbleRemoteStream);
                        }
                    }
                }
                return;
            }
        } else {
            // A user without a stream id cannot be matched, so nothing is offered.
            if (TextUtils.isEmpty(user.getStreamId()))
                return;
            // A stream already announced for this id ends the call here.
            for (SubscribeRemoteStream subAbleRemoteStream : atlasClient.mNotifyRemoteStreams) {
                if (subAbleRemoteStream.getRemoteStream().getStreamId().equals(user.getStreamId())) {
                    return;
                }
            }
            // Searches all remote streams the client knows; if the stream event has not arrived
            // yet, nothing is added now and the later onStreamAdded path can add it.
            CopyOnWriteArrayList<CCStream> mRemoteStreams = atlasClient.mAllRemoteStreams;
            for (CCStream stream : mRemoteStreams) {
                // Every TYPE_USER call in this class passes a null ccStream, so from these callers
                // matching always falls to the stream-id comparison below.
                if (ccStream != null && ccStream.getHasImprove()) {
                    SubscribeRemoteStream subAbleRemoteStream = new SubscribeRemoteStream();
                    subAbleRemoteStream.setRemoteStream(stream);
                    subAbleRemoteStream.setUserRole(0);
                    subAbleRemoteStream.setUserId(stream.getUserid());
                    subAbleRemoteStream.setUserName(stream.getUserName());
                    subAbleRemoteStream.setAllowVideo(stream.hasVideo());
                    subAbleRemoteStream.setAllowAudio(stream.hasAudio());
                    atlasClient.mSubableRemoteStreams.add(subAbleRemoteStream);
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.add(subAbleRemoteStream);
                        atlasClient.mClientObserver.onStreamAllowSub(subAbleRemoteStream);
                    }
                } else if (user.getStreamId().equals(stream.getStreamId())) {
                    // Builds the entry from the user's settings, as in the TYPE_STREAM lookup
                    // branch, for the first remote stream whose id equals the user's.
                    SubscribeRemoteStream subAbleRemoteStream = new SubscribeRemoteStream();
                    subAbleRemoteStream.setRemoteStream(stream);
                    subAbleRemoteStream.setUserRole(user.getUserRole());
                    subAbleRemoteStream.setUserId(user.getUserId());
                    subAbleRemoteStream.setUserName(user.getUserName());
                    subAbleRemoteStream.setAllowVideo(user.getUserSetting().isAllowVideo());
                    subAbleRemoteStream.setAllowAudio(user.getUserSetting().isAllowAudio());
                    subAbleRemoteStream.setAllowDraw(user.getUserSetting().isAllowDraw());
                    subAbleRemoteStream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
                    subAbleRemoteStream.setLock(user.isLock());
                    atlasClient.mSubableRemoteStreams.add(subAbleRemoteStream);
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: NotifyStreamComingPusher: " + stream.getStreamId());
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.add(subAbleRemoteStream);
                        atlasClient.mClientObserver.onStreamAllowSub(subAbleRemoteStream);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: onStreamAllowSub: " + stream.getStreamId());
                    }
                }
            }
        }
    }

    /**
     * Synchronized with notifyStreamComing so removal and addition of the same stream cannot
     * interleave.
     */
    private synchronized void notifyStreamRemoved(int type, CCStream ccStream, CCUser user) {
        // For a media event each of the three lists loses at most its first entry with that stream
        // id.
        if (type == TYPE_STREAM) {
            // Index loops with break remove one element and stop, so the shift of later indices
            // after remove does not matter.
            for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                if (atlasClient.mAllRemoteStreams.get(i).getStreamId().equals(ccStream.getStreamId())) {
                    atlasClient.mAllRemoteStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {
                if (ccStream.getStreamId().equals(atlasClient.mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                    atlasClient.mSubableRemoteStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < atlasClient.mNotifyRemoteStreams.size(); i++) {
                SubscribeRemoteStream subAbleRemoteStream = atlasClient.mNotifyRemoteStreams.get(i);
                if (subAbleRemoteStream.getRemoteStream().getStreamId().equals(ccStream.getStreamId())) {
                    // The notify entry is removed only when an observer exists; without one it
                    // stays, yet the loop still stops.
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(i);
                        atlasClient.mClientObserver.onStreamRemoved(subAbleRemoteStream);
                    }
                    break;
                }
            }
        } else {
            // For a user entry the notify list is searched by user id, and the stream id found
            // there drives removal from the other two lists.
            String streamId = null;
            // Only one entry is removed before break, so changing the list inside the loop ends
            // right away.
            for (SubscribeRemoteStream subAbleRemoteStream : atlasClient.mNotifyRemoteStreams) {
                if (subAbleRemoteStream.getUserId().equals(user.getUserId())) {
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(subAbleRemoteStream);
                        atlasClient.mClientObserver.onStreamRemoved(subAbleRemoteStream);
                    }
                    streamId = subAbleRemoteStream.getRemoteStream().getStreamId();
                    break;
                }
            }
            // If the user had no notify entry, streamId stays null and mAllRemoteStreams and
            // mSubableRemoteStreams are left untouched.
            if (!TextUtils.isEmpty(streamId)) {
                for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                    if (atlasClient.mAllRemoteStreams.get(i).getStreamId().equals(streamId)) {
                        atlasClient.mAllRemoteStreams.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {
                    if (streamId.equals(atlasClient.mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                        atlasClient.mSubableRemoteStreams.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Formats a time of day for log lines only, with no date.
     */
    private String getTime(long millisecondes) {
        // A new formatter per call avoids sharing one SimpleDateFormat, which is not thread-safe;
        // the default time zone applies, so a local afternoon time prints like 15:04:05 on a
        // 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(millisecondes);
        return format.format(date);
    }

    /**
     * Applies a queue snapshot fetched by scheduleUserSync, without the status callbacks that
     * onQueueMai sends.
     */
    private void updateQueueFromJson(JSONObject data) {
        try {
            // optLong returns 0 when "time" is missing, so such a snapshot is dropped once any
            // message has set lastSyncTime.
            long timeStamp = data.optLong("time");
            // Equal timestamps pass here, unlike in onRoomContext and onQueueMai. Example: with
            // lastSyncTime 1000, a fetched snapshot stamped 1000 is applied while a pushed message
            // stamped 1000 is not.
            if (timeStamp < lastSyncTime) {
                return;
            }
            lastSyncTime = timeStamp;
            // The fetched queue is stored in mRoomContext and passed to the listener.
            ArrayList<CCUser> queueUsers = ParseUtil.parseOnLineUsers(data, null);
            // The queue listener is still called when no room context exists yet, but then nothing
            // is stored.
            if (mRoomContext != null) {
                mRoomContext.setOnLineUsers(queueUsers);
            }
            if (queueMaiUpdateListener != null) {
                queueMaiUpdateListener.onUpdateBarLeyStatus(queueUsers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fetch of the speak context 3000 ms later unless a newer message arrives first.
     */
    private void scheduleUserSync(final long timestamp) {
        // Each call creates its own Timer and thread; the task runs once after the delay.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skips the fetch when a message at least as new has already been applied.
                // Example: a sync for 5000 is skipped if lastSyncTime is 5000 or 6000 after 3 s,
                // and fetched if it is 4000.
                if (lastSyncTime >= timestamp) {
                    return;
                }
                // Uses getUserId() from atlasClient, and a failed fetch is silently ignored.
                barLeyApi.getSpeakContext(atlasClient.getRoomId(), atlasClient.getUserId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        try {
                            // Only the "data" object is passed on; a reply without it changes
                            // nothing.
                            JSONObject obj = new JSONObject(response.string());
                            JSONObject data = obj.optJSONObject("data");
                            if (data != null) {
                                updateQueueFromJson(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable throwable) {
                    }
                });
            }
        }, 3000);
    }

    /**
     * 根据template设置改变主场景，只有在单主播模式下起作用
     *
     * @param streamId
     * @param callback
     */
    public void changeMainStreamInSigleTemplate(String streamId, CCBarLeyCallBack<Void> callback) {
        // Returns only when the role is not 0 and the template is not 2, so role 0 always
        // continues and any role continues with template 2; an early return calls no callback.
        if (atlasClient.getRole() != 0 && atlasClient.getInteractBean().getTemplate() != 2) {
            return;//非单主播模式，不支持
        }
        // Wraps the caller's callback so an exception thrown by its onSuccess is printed instead
        // of reaching the network callback.
        changeMainStream(streamId, new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                if (callback != null) {
                    // Only onSuccess is guarded; an exception from the caller's onFailure still
                    // propagates.
                    try {
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorMsg);
                }
            }
        });
    }

    /**
     * Asks the server to set the followed main stream for the room.
     */
    private void changeMainStream(String streamId, final CCBarLeyCallBack<Void> callback) {
        // A null or empty stream id is sent as "".
        barLeyApi.updateRoomFollow(atlasClient.getInteractBean().getRoom().getRoomId(), atlasClient.getUserId(), TextUtils.isEmpty(streamId) ? "" : streamId,
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (callback != null) {
                            try {
                                // Waits 100 ms on the response thread before reporting success; an
                                // exception in the callback's onSuccess is caught and printed.
                                Thread.sleep(100);
                                callback.onSuccess(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Removes a user from the room through the socket, not from the speaking queue.
     */
    public boolean kickUserFromRoom(@NonNull String userId) {
        Tools.log("ContentValues", "kickUserFromRoom");
        // Only roles 0 and 4 may remove a user; other roles get false with no socket message sent.
        if (atlasClient.getRole() != 0 && atlasClient.getRole() != 4) {
            return  false;
        }
        // The return value is the socket manager's result and does not confirm that the user left.
        return CCSocketManager.getInstance().kickOut(userId);
    }
}
