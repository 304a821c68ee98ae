/*
 * Keeps a shared document board in step with a live classroom: page turns, PPT animation steps and
 * pen strokes arrive on socket callbacks and are turned into calls on two views. One view draws
 * the page and pen layer, and the other (a web view) shows the PPT. setDocHistory must run first.
 * It binds both views and fetches the room's history, and the last page turn, matching animation
 * and pen data are replayed from that history. While the web view or the history is still loading,
 * later page turns and animations are held back. A load-complete callback then plays them on the
 * main thread. It also wraps document list, detail and delete requests and several permission
 * switches on the client.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.ccdocview.net.OKHttpOptions;
import com.bokecc.ccdocview.net.OKHttpStatusListener;
import com.bokecc.ccdocview.net.OKHttpUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.IPPTView;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single process-wide manager reached through getInstance. The view fields are null until
 * setDocHistory and again after release, and most callbacks use that nullness to stop early.
 */
public class CCDocViewManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile CCDocViewManager instance = null;
    /**
     * Written only by onSetTeacherStatus, for role 1 when the id matches the local user. It is
     * copied into every DocInfo built later from live or history page data.
     */
    private boolean setupTeacher = false;//是否上台
    /**
     * Timestamp of the newest page turn accepted. Live events carrying currentTime and sync
     * messages carrying timestamp are both compared against it; release resets it to 0.
     */
    private long lastPageTime = 0; //最后收到翻页消息的时间搓
    private CCAtlasClient atlasClient;
    /**
     * Both view fields are assigned only in setDocHistory and cleared only in release. Every event
     * path checks them before touching a view.
     */
    private IDocView docView; //文档数据绘制
    private IPPTView pptView; // ppt 演示
    private DocInfo docInfo;
    /**
     * Updated by every accepted live page turn and by history parsing. release sets the page to -1
     * so no later page matches it.
     */
    private String currentDocId;
    private int currentPage;
    private OnTalkerAuthDocListener talkerAuthListener; //授权Listener回调
    private OnDocPageChangeListener docPageChangeListener;
    private DocMessageHandler messageHandler;
    /**
     * Created lazily on the first setDocHistory with a DocWebView and reused on rebinds until
     * release clears it.
     */
    private PageChangeHandler pageChangeHandler;
    /**
     * Set by a live animation event that arrives while the PPT is loading, or by history parsing.
     * Each live page turn clears it, because the step belongs to the old page. PageChangeHandler
     * plays it once and then clears it.
     */
    private JSONObject pendingAnimation; // 待加载的局部动画数据
    /**
     * Any mode other than DOC_MODE_FIT is handed straight to DocWebView.setDocBackground(int) in
     * setDocHistory.
     */
    public static final int DOC_MODE_FIT = 1; // 文档以适应屏幕长宽展示
    public static final int DOC_MODE_FILL_WIDTH = 2; // 文档以撑满屏幕宽度展示
    /**
     * Rewritten on each successful getRoomDocs for roles 0 and 4.
     */
    private RoomDocRelate roomDocRelate;

    /**
     * Socket callbacks may run off the main thread. View work is therefore either posted to
     * messageHandler or funnelled through the synchronized handleDrawData.
     */
    private CCDocSocketListener docSocketListener = new CCDocSocketListener() {
        @Override
        public void PageChangeListener(String json) {
            log("==收到pusher翻页事件通知=====");
            dispatchPageChange(json);
        }

        @Override
        public void drawlistenerlistener(String json) {
            try {
                log("receive drawlistenerlistener json");
                // Pen data received after release, or before views are bound, is dropped rather
                // than queued.
                if (docView == null) {
                    log("控件销毁，stop drawlistenerlistener");
                    return;
                }
                JSONObject jsonObject = new JSONObject(json);
                //在线画笔绘制
                JSONObject drawJson = jsonObject.optJSONObject("value");
                if (drawJson != null) {
                    JSONObject jsonData = drawJson.optJSONObject("data");
                    handleDrawData(jsonData);
                }

            } catch (Exception e) {
                Tools.handleException(LOG_TAG, e);
            }
        }

        @Override
        public void PPtAnimationListener(String json) {
            try {
                log("--收到局部动画事件通知--\n" + json);
                if (docView == null) {
                    log("--控件已销毁，局部动画事件结束--");
                    return;
                }
                log(json);
                // getJSONObject throws when value is missing. The catch below then swallows the
                // event.
                final JSONObject animation = new JSONObject(json);
                JSONObject value = animation.getJSONObject("value");
                final JSONObject message = new JSONObject();
                message.put("docid", value.opt("docid"));
                message.put("step", value.opt("step"));
                message.put("page", value.opt("page"));
                // Only roles 1 and 3 record the step on the current DocInfo, and only when one has
                // already been built.
                if ((atlasClient.getRole() == 1 ||
                        atlasClient.getRole() == 3)&&docInfo != null ) {
                    docInfo.setStep(message.optInt("step"));
                }
                // If the PPT page is still loading, the whole event is kept and replayed by
                // PageChangeHandler. A second event during the same load replaces the first, so
                // only the latest step survives.
                if (!((DocWebView) pptView).isLoadComplete()) {
                    pendingAnimation = animation;
                    log("==ppt is loading ,PPtAnimation waiting=====");
                } else {
                    // 在主线程设置局部动画步进数据
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pptView.setPPTDocBackground(animation);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReconnect() {
            // A reconnect rebinds the same views in DOC_MODE_FIT and fetches history again, which
            // restores the page, animation and pen state missed while offline.
            if (docView != null && pptView != null) {
                log("onReconnect: doc data restore...");
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setDocHistory(docView, pptView);
                    }
                });
            }
        }
    };

    // 翻页数据
    private String pageData = null;

    /**
     * 暂存翻页数据
     * 有两种情况会存储翻页数据：1、正在加载历史数据；2、ppt 正在加载（html）
     * 加载完成后加载最新的数据
     */
    private String waitingPageData = null;
    /*判断是否正在更新历史数据*/
    public static volatile boolean isLoadingHistory = false;

    /**
     * Second delivery path for page turns. A message is dispatched only when its timestamp is
     * newer than lastPageTime. For example, with lastPageTime 500, a message stamped 480 is
     * ignored and one stamped 520 is dispatched.
     */
    private OnDocSyncMessageListener docSyncListener = new OnDocSyncMessageListener() {
        @Override
        public void OnDocSyncMessageReceived(JSONObject data) {
            log("====receive mqtt pagechange msg");
            try {
                if (lastPageTime < data.optLong("timestamp")) {
                    log("====pusher The message was not received, mqtt received the page changing synchronization message======");
                    // This local string shadows the pageData field. It carries the same JSON that
                    // a socket page turn would deliver.
                    String pageData = data.optString("pageData");
                    if (!TextUtils.isEmpty(pageData)) {
                        dispatchPageChange(pageData);
                    }
                }
            } catch (Exception e) {
                Tools.handleException(LOG_TAG, e);
            }
        }
    };

    /**
     * Forwards permission events from the client to talkerAuthListener. Nothing happens while no
     * listener is set.
     */
    private OnOperationDocListener operationDocListener = new OnOperationDocListener() {
        @Override
        public void onAuth(String id, boolean auth) {
            if (talkerAuthListener != null) {
                talkerAuthListener.onAuth(id, auth);
            }
        }

        @Override
        public void onSetTeacherStatus(String userId, boolean operating) {
            if (talkerAuthListener != null) {
                // Roles 3, 0 and 4 forward the status unchanged. Every other role takes the else
                // branch.
                if (CCAtlasClient.getInstance().getRole() == 3) {
                    talkerAuthListener.onSetTeacherStatus(userId, operating);
                } else if (CCAtlasClient.getInstance().getRole() == 0) {
                    talkerAuthListener.onSetTeacherStatus(userId, operating);
                } else if (CCAtlasClient.getInstance().getRole() == 4) {
                    talkerAuthListener.onSetTeacherStatus(userId, operating);
                } else {
                    // Only a role 1 user whose own id matches records the on-stage flag and gets
                    // onSetTeacherToPage with the current page. This happens only when a DocInfo
                    // already exists.
                    if (atlasClient.getInteractBean().getUserId().equals(userId) && CCAtlasClient.getInstance().getRole() == 1) {
                        setupTeacher = operating;
                        if (docInfo != null) {
                            docInfo.setSetupTeacher(operating);
                            talkerAuthListener.onSetTeacherToPage(docInfo, docInfo.getPosition()); // 设置上台
                        }
                    }
                    // Forwarded for every role in this branch, whether or not the id matched. When
                    // both fire, it comes after the page callback.
                    talkerAuthListener.onSetTeacherStatus(userId, operating);
                }
            }
        }
    };

    /**
     * Loads history for the id given as roomid and applies only its page-change list. Animation
     * and pen history are not replayed on this path.
     */
    private OnDoubleTeacherDocListener doubleTeacherDocListener = new OnDoubleTeacherDocListener() {
        @Override
        public void doubleTeacherToDoc(String docid) {
            Map<String, Object> params = new HashMap<>();
            params.put("roomid", docid);
            params.put("userid", CCAtlasClient.getInstance().getUserId());
            params.put("key", CCAtlasClient.getInstance().getmSessionId());
            OKHttpOptions okHttpOptions = new OKHttpOptions.OKHttpOptionsBuilder().method(1).url("https://view.docs.example/api/view/info").params(params).build();
            OKHttpUtil.accessNetwork(CCInteractSDK.getInstance().getContext(), okHttpOptions, new OKHttpStatusListener() {

                @Override
                public void onSuccessed(final String result) {
                    log("==onSuccessed======" + Thread.currentThread());
                    // Results are ignored while the room is not live. Parse failures are printed
                    // and dropped.
                    if (CCAtlasClient.getInstance().isRoomLive()) {
                        try {
                            JSONObject data = ParseUtil.parseDocHistoryInfo(result);
                            JSONArray pageChange = data.getJSONArray("pageChange");
                            parseHistoryPageChange(pageChange);
                        } catch (JSONException | ApiException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    Log.i(LOG_TAG, "wdh----->onFailure: " + errorMsg);
                }
            });
        }
    };

    private static final String LOG_TAG = "CCDocViewManager";
    private long lastSyncTime = 0;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * racing past the first check from building two managers.
     */
    public static CCDocViewManager getInstance() {
        if (instance == null) {
            synchronized (CCDocViewManager.class) {
                if (instance == null) {
                    instance = new CCDocViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * atlasClient must be assigned before initListeners, which registers listeners on it. The
     * handler must exist before any socket callback posts to it.
     */
    private CCDocViewManager() {
        atlasClient = CCAtlasClient.getInstance();
        OKHttpUtil.init();
        // Bound to the main looper, so every posted runnable runs on the UI thread.
        messageHandler = new DocMessageHandler(Looper.getMainLooper());
        initListeners();
        atlasClient.setDocSyncMessageListener(docSyncListener);
    }

    /**
     * Registering replaces whatever listeners these objects held before.
     */
    private void initListeners() {
        CCSocketManager.getInstance().setDocSocketListener(docSocketListener);
        atlasClient.setOnOperationDocListener(operationDocListener);
        atlasClient.setDoubleTeacherDocListener(doubleTeacherDocListener);
    }

    /**
     * 解析并分发翻页事件
     */

    private void dispatchPageChange(final String json) {
        // Runs on the socket or sync thread. It records the new page, drops turns that are not
        // newer, then either renders on the main thread or stashes the JSON until the PPT or
        // history finishes loading.
        try {
            log("==翻页事件数据=====\n" + json);
            if (docView == null || pptView == null) {
                log("==控件已销毁，翻页事件结束=====");
                return;
            }
            JSONObject object = new JSONObject(json);
            JSONObject jsonObject = object.optJSONObject("value");
            // optInt gives 0 for a missing page. A missing value object makes the next line throw,
            // and the catch below logs it.
            int pageIndex = jsonObject.optInt("page");
            String docId = jsonObject.optString("docid");
            log("翻页文档 DocId：" + docId + "  ，翻页文档页码：" + pageIndex);
            if (currentPage == pageIndex && TextUtils.equals(currentDocId, docId)) {
                log("相同文档 id 和相同文档页码，停止加载");
            }
            // Any held animation step belonged to the page being left, so it is discarded before
            // the new page is recorded.
            pendingAnimation = null;
            pageData = json;
            currentPage = pageIndex;
            currentDocId = docId;
            // Messages without currentTime skip this ordering check. Otherwise, with lastPageTime
            // 1000, a turn stamped 1000 or earlier is dropped and one stamped 1001 becomes the new
            // lastPageTime.
            if (jsonObject.has("currentTime")) {
                long time = jsonObject.optLong("currentTime");       // 丢弃不比上次更新的翻页消息
                if (lastPageTime >= time) {
                    log("--翻页数据不是最新，停止加载");
                    return;
                } else {
                    lastPageTime = time;
                }
            }

            log("DocWebView.isLoadComplete()=" + ((DocWebView) pptView).isLoadComplete());

            // The page renders now only when the PPT has finished loading and no history request
            // is in flight.
            boolean isComplete = ((DocWebView) pptView).isLoadComplete();

            if (pageData == null || (isComplete && !isLoadingHistory)) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePageChangeData(pageData);
                    }
                });
            } else {    // ppt 或历史数据正在加载中，暂存翻页数据，加载完成再加载最新数据
                // Only the newest turn is held; an earlier one is overwritten. PageChangeHandler
                // renders it when the PPT load completes.
                waitingPageData = json;
                log("ppt 正在加载，进入等待加载翻页数据");
            }

        } catch (Exception e) {
            Tools.handleException(LOG_TAG, e);
        }
    }

    /**
     * Synchronized because live pen events arrive on socket threads while history pen data arrives
     * on the network callback. Data that is neither JSONObject nor JSONArray is ignored, and so is
     * null, which covers history with no draw array.
     */
    private synchronized void handleDrawData(final Object data) {
        try {
            if (data == null || docView == null) {
                return;
            }
            log("----handleDrawData--" + data.toString());
            if (data instanceof JSONObject) {
                // The content is handed to the view on the calling thread. Only the paint start is
                // moved to the main thread.
                docView.drawContent((JSONObject) data);
            } else if (data instanceof JSONArray) {
                docView.drawContent((JSONArray) data);
            }
            // Painting starts only when the PPT is loaded. Otherwise PageChangeHandler calls
            // startDrawPaint after the load. disableDrawOnce runs in both cases, so the flag is on
            // only around that one start.
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pptView == null || docView == null) return;
                    DocView view = (DocView) docView;
                    if (((DocWebView) pptView).isLoadComplete()) {
                        view.enableDrawOnce();
                        log(" ppt 数据加载完成，画笔数据准备加载");
                        ((DocView) docView).startDrawPaint();
                    } else {
                        log("正在加载 ppt，画笔数据稍后加载。。。");
                    }
                    view.disableDrawOnce();
                }
            });
        } catch (Exception e) {
            Tools.handleException(LOG_TAG, e);
        }
    }

    /**
     * Rebuilds DocInfo from one live page turn for roles 1, 3, 4 and 0, then feeds the page to the
     * views and notifies the page listener. Exceptions are printed and the page is left as it was.
     */
    private void handlePageChangeData(String pageData) {
        try {
            log("--handlePageChangeData--");
            JSONObject object = new JSONObject(pageData);
            JSONObject value = object.optJSONObject("value");
            PageInfo pageInfo = new PageInfo(value);
            // Total page count comes from totalPage. The history path reads docTotalPage instead.
            int pageTotalNum = value.optInt("totalPage");
            if (atlasClient.getRole() == 1 ||
                    atlasClient.getRole() == 3 ||
                    atlasClient.getRole() == 4 || atlasClient.getRole() == 0) {
                docInfo = new DocInfo();
                docInfo.setDocId(pageInfo.getDocId());
                docInfo.setName(pageInfo.getFileName());
                docInfo.setPageTotalNum(pageTotalNum);
                docInfo.setWidth(pageInfo.getWith());
                docInfo.setHeight(pageInfo.getHeight());
                docInfo.setUseSDK(pageInfo.isUseSDK());
                docInfo.setDocMode(pageInfo.getDocMode());
                ArrayList<String> urls = new ArrayList<>();
                // Page image URLs are derived from the current page URL. For example, a page URL
                // of doc/ab/3.jpg with 3 pages gives doc/ab/0.jpg, doc/ab/1.jpg and doc/ab/2.jpg.
                // The WhiteBorad id gets an empty list.
                if (!pageInfo.getDocId().equals("WhiteBorad")) {
                    String pageUrl = pageInfo.getPageUrl();
                    String urls_head = pageUrl.substring(0, pageUrl.lastIndexOf("/") + 1);
                    for (int i = 0; i < pageTotalNum; i++) {
                        urls.add(urls_head + i + ".jpg");
                    }
                }
                docInfo.setPosition(pageInfo.getPageIndex());
                docInfo.setAllImgUrls(urls);
                docInfo.setSetupTeacher(setupTeacher);
                // Only a role 1 user already marked on stage is told to switch to this document.
                if (talkerAuthListener != null && CCAtlasClient.getInstance().getRole() == 1 && docInfo.isSetupTeacher()) {
                    talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition()); // 设置上台
                }
            }
            // Role 0 receives the page index even though it already got a fresh DocInfo above.
            if (CCAtlasClient.getInstance().getRole() == 0 &&
                    talkerAuthListener != null) {
                talkerAuthListener.onTeacherToTalkerAuth(pageInfo.getPageIndex());
            }
            // 文档加载
            docView.setDocBackground(pageInfo);
            docView.setWebViewData(value);
            if (docPageChangeListener != null) {
                docPageChangeListener.onDocPageChange(pageInfo.getDocId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default binding shows the document fitted to the screen.
     */
    public void setDocHistory(IDocView iDocView, IPPTView iPPTView) {
        setDocHistory(iDocView, iPPTView, DOC_MODE_FIT);
    }

    /**
     * 设置文档视图
     */
    public void setDocHistory(IDocView iDocView, IPPTView iPPTView, int mode) {
        // Binds the views, hooks the PPT load callback, applies the display mode, then fetches
        // room history. Calling it again, as onReconnect does, rebinds and refetches.
        this.docView = iDocView;
        this.pptView = iPPTView;
        // Only a DocWebView gets the load callback. The deferred page turns, animations and pen
        // starts all depend on it.
        if (pptView instanceof DocWebView) {
            if (pageChangeHandler == null) {
                pageChangeHandler = new PageChangeHandler();
            }
            ((DocWebView) pptView).setOnPageChangeListener(pageChangeHandler);
        }
        if (mode == DOC_MODE_FIT) {
            pptView.setDocBackground();
        } else {
            ((DocWebView) pptView).setDocBackground(mode);
        }
        log("setDocHistory");
        String roomId = "";
        // When the double-teacher switch is 1, history is fetched for the tech room id instead of
        // the current room.
        if (atlasClient.getInteractBean().getDoubleTechSwitch() == 1) {
            roomId = atlasClient.getInteractBean().getTechRoomId();
        } else {
            roomId = CCAtlasClient.getInstance().getRoomId();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", CCAtlasClient.getInstance().getUserId());
        params.put("key", CCAtlasClient.getInstance().getmSessionId());
        OKHttpOptions okHttpOptions = new OKHttpOptions.OKHttpOptionsBuilder().method(1).url("https://view.docs.example/api/view/info").params(params).build();
        // Set before the request is sent, so live page turns arriving during it are held rather
        // than rendered over stale history.
        isLoadingHistory = true;
        OKHttpUtil.accessNetwork(CCInteractSDK.getInstance().getContext(), okHttpOptions, new OKHttpStatusListener() {

            @Override
            public void onSuccessed(final String result) {
                log("==onSuccessed======");
                // Cleared before the live check, so a non-live room does not leave page turns held
                // indefinitely.
                isLoadingHistory = false; // 历史信息已加载
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Expected shape is {success, msg, datas:{meta:{pageChange, animation,
                        // draw}}}. A missing msg throws, which skips all replay.
                        boolean success = object.optBoolean("success");
                        String msg = object.getString("msg");
                        if (!success) {
                            log("fail msg:" + msg);
                            return;
                        }
                        JSONObject data = object.optJSONObject("datas");
                        JSONObject meta = null;
                        if (data != null) {
                            meta = data.optJSONObject("meta");
                        }
                        if (meta == null) {
                            log("fail msg:history data error");
                            return;
                        }

                        // Order matters. The page-change step builds docInfo and sets the
                        // background, the animation step reads docInfo and compares against the
                        // last page turn, and pen data comes last.
                        JSONArray pageChange = meta.optJSONArray("pageChange");
                        if (pageChange != null) {
                            parseHistoryPageChange(pageChange); // 解析文档历史信息
                            parseHistoryAnimation(pageChange, meta.optJSONArray("animation")); // 解析局部动画
                            handleHistoryDraw(meta.optJSONArray("draw")); // 解析画笔
                        } else {
                            log("fail msg:history data error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                isLoadingHistory = false; // 历史信息已加载
                log("==onFailed====code：" + code + " ，errorMsg" + errorMsg);
            }
        });
    }

    /**
     * 解析档历史翻页信息并设置
     */
    private void parseHistoryPageChange(JSONArray pageChange) throws JSONException {
        // Only the last history entry is applied, since it is the page currently shown. An empty
        // array only logs.
        try {
            if (pageChange.length() > 0) {
                JSONObject object = (JSONObject) pageChange.get(pageChange.length() - 1);
                log("===parseHistoryPageChange==\n" + object.toString());
                int pageTotalNum = object.optInt("docTotalPage");
                currentPage = object.optInt("page");
                // History identifies the document by encryptDocId, while live turns use docid.
                currentDocId = object.optString("encryptDocId");
                log("history DocId：" + currentDocId + "  ，history doc page：" + currentPage);
                PageInfo pageInfo_ = new PageInfo();
                pageInfo_.setHistoryPageInfo(object);

                if (CCAtlasClient.getInstance().getRole() == 1
                        || CCAtlasClient.getInstance().getRole() == 3
                        || CCAtlasClient.getInstance().getRole() == 4 || CCAtlasClient.getInstance().getRole() == 0) {
                    docInfo = new DocInfo();
                    docInfo.setDocId(pageInfo_.getDocId());
                    docInfo.setName(pageInfo_.getFileName());
                    docInfo.setPageTotalNum(pageTotalNum);
                    docInfo.setRoomId(CCAtlasClient.getInstance().getRoomId());
                    docInfo.setWidth(pageInfo_.getWith());
                    docInfo.setHeight(pageInfo_.getHeight());
                    docInfo.setUseSDK(pageInfo_.isUseSDK());
                    docInfo.setDocMode(pageInfo_.getDocMode());
                    ArrayList<String> urls = new ArrayList<>();
                    // The URL head is recomputed per page but gives the same prefix each time. For
                    // example, a page URL of doc/ab/1.jpg with 2 pages gives doc/ab/0.jpg and
                    // doc/ab/1.jpg.
                    if (!pageInfo_.getDocId().equals("WhiteBorad")) {
                        for (int i = 0; i < pageTotalNum; i++) {
                            String docPath = pageInfo_.getPageUrl();
                            String urls_head = docPath.substring(0, docPath.lastIndexOf("/") + 1);
                            urls.add(urls_head + i + ".jpg");
                        }
                    }

                    docInfo.setAllImgUrls(urls);
                    docInfo.setPosition(pageInfo_.getPageIndex());
                    docInfo.setSetupTeacher(setupTeacher);
                    // Roles 4 and 0 are always switched to the history document. Role 1 is
                    // switched only when on stage, and role 3 never is.
                    if (talkerAuthListener != null) {
                        if (CCAtlasClient.getInstance().getRole() == 1) {
                            // The docInfo was just created, so the on-stage flag set by
                            // onSetTeacherStatus is carried over into it above.
                            if (docInfo.isSetupTeacher()) {
                                log("---mDocInfo.isSetupTeacher()");
                                talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition()); // 设置上台
                            }
                        } else if (CCAtlasClient.getInstance().getRole() == 4
                                || CCAtlasClient.getInstance().getRole() == 0) { // 老师分支
                            log("---老师进入---");
                            talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition()); // 设置上台
                        }
                    }
                }
                // The history object goes to setHistoryData rather than setWebViewData, the call
                // the live path uses.
                docView.setDocBackground(pageInfo_);
                docView.setHistoryData(object);
                if (docPageChangeListener != null) {
                    docPageChangeListener.onDocPageChange(pageInfo_.getDocId());
                }
            } else {
                log("--文档历史接口-文档数据为空---" + pageChange);
            }
        } catch (Exception e) {
            Tools.handleException(LOG_TAG, e);
        }
    }

    /**
     * 解析 历史动画信息并设置
     */
    private void parseHistoryAnimation(JSONArray pageChange, JSONArray animation) throws JSONException {
        // An animation is restored only when it belongs to the same doc and page as the last page
        // change and is not older than it. Otherwise the PPT is shown with no animation. A null
        // animation array restores nothing.
        if (pageChange.length() > 0 && animation != null && animation.length() > 0) {
            // Only the newest page turn and the newest animation are compared.
            JSONObject pageChangeData = (JSONObject) pageChange.get(pageChange.length() - 1);
            JSONObject animationData = (JSONObject) animation.get(animation.length() - 1);
            // The animation must match the page's docId and pageNum and be stamped at or after it.
            // For example, a page turn at time 100 and an animation at 120 on the same page match,
            // while an animation at 90 does not.
            if (pageChangeData.getString("docId").equals(animationData.getString("docId")) &&
                    pageChangeData.getString("pageNum").equals(animationData.getString("pageNum"))
                    && pageChangeData.getInt("time") <= animationData.getInt("time")
            ) {
                // Not played here. PageChangeHandler plays it once the PPT load completes,
                // provided no page turn is waiting.
                pendingAnimation = animationData;
                if ((CCAtlasClient.getInstance().getRole() == 1 ||
                        CCAtlasClient.getInstance().getRole() == 3)
                        && docInfo != null) {
                    docInfo.setStep(animationData.optInt("step"));
                }
            } else {
                Tools.log(LOG_TAG, "parseHistoryAnimation not available animation data");
                // The PPT is told to show no animation step when the newest animation is for
                // another page or older.
                pptView.setNOPPTDocBackground();
            }

        }
    }


    /**
     * 获取文档列表
     *
     * @param backupRoomId 房间 id，为空时使用当前房间 id
     * @param callBack     回调接口
     */
    public void getRoomDocs(@Nullable String backupRoomId, final AtlasCallBack<RoomDocs> callBack) {
        // Only roles 0 and 4 send the request. For other roles neither callback is called.
        log("---getRoomDocs---");
        String roomId = backupRoomId;
        if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
            requestRoomDocs(CCInteractSDK.getInstance().getContext(), atlasClient.getUserId(),
                    TextUtils.isEmpty(roomId) ? atlasClient.getRoomId() : roomId, new ServerApiCallBack() {
                        @Override
                        public void onSuccessed(Object result) {
                            handleRoomDocs((RoomDocs) result);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            if (callBack != null) {
                                callBack.onFailure(errorMsg);
                            }
                        }

                        public void handleRoomDocs(RoomDocs roomDocs) {
                            if (callBack != null) {
                                // onSuccess is called once whether or not any finished docs exist.
                                roomDocRelate = new RoomDocRelate();
                                // onSuccess is called once, whether or not there are finished
                                // docs. roomDocRelate ends up holding the last finished
                                // doc.
                                if (roomDocs.getDoneDocs().size() > 0) {
                                    for (int i = 0; i < roomDocs.getDoneDocs().size(); i++) {
                                        roomDocRelate.setmDocid(roomDocs.getDoneDocs().get(i).getDocId());
                                        roomDocRelate.setmRoomId(roomDocs.getDoneDocs().get(i).getRoomId());
                                    }
                                    callBack.onSuccess(roomDocs);
                                } else {
                                    callBack.onSuccess(roomDocs);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取单个文档详细信息
     *
     * @param backupRoomId : 如果roomId不为空字符串，则以该roomId为参数请求对应文档信息，
     *                     否则，以CCAtlasClient中的roomId为参数请求文档信息
     * @param docId        : docId指定需要查询的文档id
     * @param callBack     ：回调接口
     */
    public void getRoomDoc(@Nullable String backupRoomId, @NonNull String docId, final AtlasCallBack<DocInfo> callBack) {
        // There is no role check here. Nothing is sent when the client has no doc server, and then
        // neither callback fires.
        log("getRoomDoc");
        requestRoomDoc(CCInteractSDK.getInstance().getContext(), atlasClient.getInteractBean().getDocServer(), TextUtils.isEmpty(backupRoomId) ?
                atlasClient.getRoomId() : backupRoomId, docId, new ServerApiCallBack() {
            @Override
            public void onSuccessed(Object result) {
                handleRoomDoc((DocInfo) result);
            }

            @Override
            public void onFailed(String errorMsg) {
                if (callBack != null) {
                    callBack.onFailure(errorMsg);
                }
            }

            public void handleRoomDoc(DocInfo docInfo) {
                if (callBack != null) {
                    callBack.onSuccess(docInfo);
                }
            }
        });
    }

    /**
     * 结果回到接口
     */
    public interface AtlasCallBack<T> {
        /**
         * 获取成功
         */
        void onSuccess(T t);

        /**
         * 获取失败
         *
         * @param errorMsg 错误信息
         */
        void onFailure(String errorMsg);
    }

    /**
     * Parses the response into a DocInfo. Parse or API errors are reported through onFailed with
     * the exception message.
     */
    private static void requestRoomDoc(Context context, String docServer, String roomId, String fileId, final ServerApiCallBack<DocInfo> callBack) {

        if (docServer == null) return;
        // Avoids a doubled slash. For example, srv/ gives srv/servlet/doc and srv gives
        // srv/servlet/doc.
        String docPath = docServer.endsWith("/") ? "servlet/" : "/servlet/";
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId); // 房间id
        params.put("docid", fileId); // 文档id
        OKHttpOptions okHttpOptions = new OKHttpOptions.OKHttpOptionsBuilder().method(1).url(docServer + docPath + "doc").params(params).build();
        OKHttpUtil.accessNetwork(context, okHttpOptions, new OKHttpStatusListener() {

            @Override
            public void onSuccessed(final String result) {
                try {
                    DocInfo docInfo = DocUtil.parseRoomDoc(result);
                    if (callBack != null) {
                        callBack.onSuccessed(docInfo);
                    }
                } catch (JSONException | ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 获取所有的roomDocs
     */
    static void requestRoomDocs(Context context, String accountId, String
            roomId, final ServerApiCallBack<RoomDocs> callBack) {

        // Keys here are snake_case, unlike the roomid and docid used by the single-doc request.
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId); // 房间id
        params.put("account_id", accountId); // 用户id
        params.put("is_migrate", 1);
        OKHttpOptions okHttpOptions = new OKHttpOptions.OKHttpOptionsBuilder().method(1).url(Config.ROOM_DOCS).params(params).build();
        OKHttpUtil.accessNetwork(context, okHttpOptions, new OKHttpStatusListener() {
            @Override
            public void onSuccessed(final String result) {
                try {
                    RoomDocs roomDocs = DocUtil.parseRoomDocsList(result);
                    if (callBack != null) {
                        callBack.onSuccessed(roomDocs);
                    }
                } catch (JSONException | ApiException e) {
                    // Parse failures are logged twice and then reported to the caller as a
                    // failure.
                    LogUtil.e(LOG_TAG, "onSuccessed: " + e.getMessage());
                    Tools.handleException(LOG_TAG, e);
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }
        });

    }

    //删除文档
    static void requestDeleteDoc(Context context, String accountId, String
            roomId, String docId, final ServerApiCallBack<Void> callBack) {
        // Same parameter style as requestRoomDocs, plus the document id.
        Map<String, Object> params = new HashMap<>();
        params.put("doc_id", docId);
        params.put("room_id", roomId);
        params.put("account_id", accountId);
        params.put("is_migrate", 1);
        OKHttpOptions okHttpOptions = new OKHttpOptions.OKHttpOptionsBuilder().method(1)
                .url(Config.DELETE_ROOM_DOCS).params(params).build();
        OKHttpUtil.accessNetwork(context, okHttpOptions, new OKHttpStatusListener() {
            @Override
            public void onSuccessed(final String result) {
                try {
                    // Throws when the server reports a failed delete, so success is signalled only
                    // after this returns.
                    DocUtil.parseRoomDocsListDelResult(result);
                    if (callBack != null) {
                        callBack.onSuccessed(null);
                    }
                } catch (JSONException | ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 删除文档
     */
    public void delDoc(String roomId, String docId, final AtlasCallBack<Void> callBack) {
        // Only roles 0 and 4 may delete; any other role gets an immediate failure with the "没有权限"
        // message. The request is built with the client's current room id.
        log("---delDoc===");
        if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
            requestDeleteDoc(CCInteractSDK.getInstance().getContext(), CCAtlasClient.getInstance().getUserId(),
                    atlasClient.getRoomId(), docId, new ServerApiCallBack() {
                        @Override
                        public void onSuccessed(Object result) {
                            handleDelResult((Void) result);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            if (callBack != null) {
                                callBack.onFailure(errorMsg);
                            }
                        }

                        public void handleDelResult(Void flag) {
                            if (callBack != null) {
                                callBack.onSuccess(flag);
                            }
                        }
                    });
        } else {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
        }
    }

    /**
     * 文档翻页
     */
    public boolean docPageChange(String docId, String imgUrl, int page, String step, boolean
            animated, int totalPage, int docMode, int width, int height) {
        // Returns whether the socket manager reports the page turn as sent. The client's live time
        // goes along with it. Any exception yields false.
        try {
            log("-----docPageChange--width=" + width + "----height=" + height);
            boolean send = CCSocketManager.getInstance().socketdocPageChange(docId, imgUrl,
                    page, step, animated, totalPage, docMode, width, height, atlasClient.getLiveTime());
            return send;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 步进动画映射
     *
     * @param docId     文档id
     * @param whichStep 步进动画的阶段
     * @param pageIndex 翻页文档页码
     */
    public boolean pptAnimationChange(String docId, int whichStep, int pageIndex) {
        // While the room is live, the step is only broadcast. When not live, role 0 applies the
        // returned JSON to its own PPT view, and every other role does nothing. The method returns
        // true unless the JSON build fails.
        try {
            if (atlasClient.isRoomLive()) {
                CCSocketManager.getInstance().pptAnimationChange(docId, whichStep, pageIndex, System.currentTimeMillis(), true);
            } else {
                if (atlasClient.getRole() == 0) {
                    JSONObject json = CCSocketManager.getInstance().pptAnimationChange(docId, whichStep, pageIndex, System.currentTimeMillis(), true);
                    pptView.setPPTDocBackground(json);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 设置老师授权切换和主讲授权下麦回调
     */
    public interface OnTalkerAuthDocListener {
        /**
         * 上台后的文档数据回调
         *
         * @param docInfo        文档数据
         * @param switchPosition 文档所在位置
         */
        void onSetTeacherToDoc(DocInfo docInfo, int switchPosition);

        /**
         * 授权老师上台
         */
        void onSetTeacherToPage(DocInfo docInfo, int pageIndex);

        /**
         * 授权回调
         */
        void onAuth(String id, boolean isAuth);

        /**
         * 设置老师状态回调
         */
        void onSetTeacherStatus(String id, boolean operating);

        /**
         * @param teacherPage 当前老师文档对应页面
         */
        void onTeacherToTalkerAuth(int teacherPage);
    }


    /**
     * Returns the client's result for granting the given teacher id. cancleAuthUserTeacher below
     * revokes it through the same call.
     */
    public boolean authUserTeacher(@NonNull String teacherId) {
        log("---authUserTeacher");
        return atlasClient.AuthTeacherToTalker(true, teacherId);
    }

    public boolean cancleAuthUserTeacher(@NonNull String teacherId) {
        log("---cancleAuthUserTeacher");
        return atlasClient.AuthTeacherToTalker(false, teacherId);
    }

    /**
     * 老师授权学生画笔权限
     */
    public boolean authUserDraw(@NonNull String studentId) {
        log("---authUserDraw");
        return atlasClient.switchAuthUserDraw(true, studentId);
    }

    /**
     * 老师取消学生画笔权限
     */
    public boolean cancleAuthUserDraw(@NonNull String studentId) {
        log("---cancleAuthUserDraw");
        return atlasClient.switchAuthUserDraw(false, studentId);
    }

    /**
     * 处理历史画笔数据
     */
    private void handleHistoryDraw(JSONArray jsonArray) throws JSONException {
        // A null array, meaning no draw key in history, is ignored by handleDrawData.
        handleDrawData(jsonArray);
    }

    /**
     * Replaces any earlier listener. Passing null stops all permission and on-stage callbacks.
     */
    public void setOnTalkerAuthDocListener(OnTalkerAuthDocListener listener) {
        this.talkerAuthListener = listener;
    }

    /**
     * Called after each rendered live or history page with that page's doc id.
     */
    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        log("--setDocPageChangeListener--");
        this.docPageChangeListener = listener;
    }

    public interface OnDocPageChangeListener {

        void onDocPageChange(String docId);
    }

    /**
     * Clears the page state, destroys the web view after detaching it from its parent, recycles
     * the page view and drops pending main-thread work. setDocHistory must be called again before
     * the views are used.
     */
    public void release() {
        try {
            currentDocId = null;
            currentPage = -1;
            waitingPageData = null;
            pendingAnimation = null;
            docSocketListener = null;
            lastPageTime = 0;
            pageChangeHandler = null;
            // 手动释放 webView
            if (pptView != null && pptView instanceof DocWebView) {
                DocWebView docWebView = (DocWebView) pptView;
                ViewParent webCardParent = docWebView.getParent();
                if (webCardParent != null) {
                    ((ViewGroup) webCardParent).removeView(docWebView);
                }
                docWebView.removeAllViews();
                docWebView.stopLoading();
                docWebView.clearHistory();
                docWebView.destroy();
            }
            ((DocView) docView).recycle();
            // Removes every queued runnable, so no deferred page, animation or paint runs against
            // the released views.
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }
            docView = null;
            pptView = null;
        } catch (Exception e) {
            Tools.handleException(LOG_TAG, e);
        }

    }

    /**
     * 获取空白文档文档
     */
    public DocInfo getWhiteBoardInfo() {
        // Builds a fresh one-page whiteboard with no image URLs, using the same WhiteBorad id that
        // makes page parsing skip URL derivation.
        DocInfo docInfo = new DocInfo();
        docInfo.setDocMode(0);
        docInfo.setUseSDK(false);
        docInfo.setPosition(1);
        docInfo.setPageTotalNum(1);
        docInfo.setDocId("WhiteBorad");
        docInfo.setName("WhiteBorad");
        // 设置空数组
        docInfo.setAllImgUrls(new ArrayList<String>());
        return docInfo;
    }

    /**
     * 判断是否存在翻页数据
     */
    protected boolean hasWaitingData() {
        // True while a page turn is held for the PPT load or history to finish.
        return waitingPageData != null;
    }

    private void log(String message) {
        Tools.log(LOG_TAG, message);
    }

    /**
     * ppt加载完成回调对象
     */
    private class PageChangeHandler implements OnPageChangeListener {
        /**
         * Called when the PPT page finishes loading; the work runs on the main thread. A held page
         * turn takes priority. Only when none is waiting does it play the held animation step and
         * start pen painting.
         */
        @Override
        public void onPageChange() {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    log("==onPageChange==start" + Thread.currentThread());
                    if (pptView == null) return;
                    if (waitingPageData != null) {
                        // The copy is taken and the field cleared before rendering, so a turn
                        // arriving during rendering is kept as the next waiting one.
                        String temp = new String(waitingPageData);
                        waitingPageData = null;
                        log("==Page turning data will be loaded soon==" + temp);
                        handlePageChangeData(temp);
                    } else {
                        if (pendingAnimation != null) { // 步进动画数据加载
                            log("==Partial animation is about to load==" + pendingAnimation.toString());
                            pptView.setPPTDocBackground(pendingAnimation);
                            pendingAnimation = null;
                        }
                        ((DocView) docView).startDrawPaint();
                    }
                    log("==onPageChange==end");
                }
            });
        }
    }

    protected interface OnPageChangeListener {
        void onPageChange();
    }

    /**
     * Draws pen data carried in a message's obj, either a JSONObject or a JSONArray, on the main
     * looper.
     */
    private final class DocMessageHandler extends Handler {

        DocMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message arriving after release, or a null message, is logged and ignored.
            if (docView == null || msg == null) {
                log("==mDocView==" + docView + "====msg" + msg);
                return;
            }
            DocView docView1 = (DocView) docView;
            if (msg.obj != null) {
                if (msg.obj instanceof JSONObject) {
                    JSONObject obj = (JSONObject) msg.obj;
                    docView.drawContent(obj);
                } else if (msg.obj instanceof JSONArray) { // 画笔数据
                    JSONArray obj = (JSONArray) msg.obj;
                    docView.drawContent(obj);
                }

            }
        }
    }
}
