/*
 * Exposes a set of JavaScript-callable methods and forwards each call, with its string arguments
 * unchanged, to one OnJsActionListener on the main thread. Each bridge method only posts work to
 * mainHandler and returns at once, so the page never waits for the native action. The lambdas read
 * the listener when they run rather than when the page calls, so a listener set in between
 * receives calls that are still queued.
 */
package com.talrivel.newdemo.util;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * H5 页面调用的原生方法（页面里的对象名 "android"）。WebView 在自己的线程上调用这些方法，
 * 这里把每个调用转到主线程再交给 OnJsActionListener。
 */
public class JsCallBack {
    /**
     * Bound to the main looper, so posted work runs on the UI thread in the order the calls
     * arrived.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set through setOnJsActionListener and read by the posted work at run time.
     */
    private OnJsActionListener listener;

    public void setOnJsActionListener(OnJsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only methods with this annotation can be called from page script; setOnJsActionListener has
     * none, so the page cannot call it.
     */
    @JavascriptInterface
    public void back() {
        mainHandler.post(() -> listener.onBack());
    }

    @JavascriptInterface
    public void recharge() {
        mainHandler.post(() -> listener.onRecharge());
    }

    @JavascriptInterface
    public void bindingWithWechat() {
        mainHandler.post(() -> listener.onBindingWithWechat());
    }

    @JavascriptInterface
    public void jsLog(String msg) {
        mainHandler.post(() -> listener.onJsLog(msg));
    }

    @JavascriptInterface
    public void enterCourse(String type, String id, String img, String teacherName) {
        // The four strings pass through in the same order as the listener's parameters; any number
        // conversion is up to the listener.
        mainHandler.post(() -> listener.onEnterCourse(type, id, img, teacherName));
    }

    @JavascriptInterface
    public void enterLive(String roomId, String type) {
        mainHandler.post(() -> listener.onEnterLive(roomId, type));
    }

    @JavascriptInterface
    public void enterLiveRoom(String type, String roomId, String token, String userId, String speaker, String controlOption,
                              String packCourseId, String courseId, String materialId) {
        // Nine arguments are forwarded by position, so the bridge and listener signatures must
        // keep the same order or values land in the wrong parameter.
        mainHandler.post(() -> listener.onEnterLiveRoom(type, roomId, token, userId, speaker, controlOption, packCourseId, courseId, materialId));
    }

    @JavascriptInterface
    public void enterClassLiveRoom(String type, String roomId, String token, String userId, String speaker, String controlOption,
                                   String packCourseId, String courseId, String materialId) {
        mainHandler.post(() -> listener.onEnterClassLiveRoom(type, roomId, token, userId, speaker, controlOption, packCourseId, courseId, materialId));
    }

    @JavascriptInterface
    public void replay(String liveType, String courseName, String videoCode, String replayH5Url, String packCourseId, String courseId,
                       String materialId, String userId, String roomId, String liveId, String recordId, String viewerToken, String duration) {
        // Posts a ReplayRunnable built from this bridge and all thirteen arguments instead of a
        // lambda.
        mainHandler.post(new ReplayRunnable(this, liveType, courseName, videoCode, replayH5Url, packCourseId, courseId, materialId,
                userId, roomId, liveId, recordId, viewerToken, duration));
    }

    /**
     * Has no JavascriptInterface annotation, so page script cannot call it; it forwards the
     * thirteen replay arguments in order to onReplay, reading the listener at the moment of the
     * call.
     */
    void _lambda$replay$8$JsCallBack(String liveType, String courseName, String videoCode, String replayH5Url, String packCourseId,
                                     String courseId, String materialId, String userId, String roomId, String liveId, String recordId,
                                     String viewerToken, String duration) {
        listener.onReplay(liveType, courseName, videoCode, replayH5Url, packCourseId, courseId, materialId, userId, roomId, liveId,
                recordId, viewerToken, duration);
    }

    @JavascriptInterface
    public void reLogin() {
        mainHandler.post(() -> listener.onReLogin());
    }

    @JavascriptInterface
    public void copyPosterUrl(String posterUrl) {
        mainHandler.post(() -> listener.copyPosterUrl(posterUrl));
    }

    @JavascriptInterface
    public void sharePosterWithWechat() {
        mainHandler.post(() -> listener.sharePosterWithWechat());
    }

    @JavascriptInterface
    public void sharePosterWithQQ() {
        mainHandler.post(() -> listener.sharePosterWithQQ());
    }

    /**
     * Each method is invoked on the main thread by the bridge method of the matching name.
     */
    public interface OnJsActionListener {
        void onBack();

        void onRecharge();

        void onBindingWithWechat();

        void onJsLog(String msg);

        void onEnterCourse(String type, String id, String img, String teacherName);

        void onEnterLive(String roomId, String type);

        void onEnterLiveRoom(String type, String roomId, String token, String userId, String speaker, String controlOption,
                             String packCourseId, String courseId, String materialId);

        void onEnterClassLiveRoom(String type, String roomId, String token, String userId, String speaker, String controlOption,
                                  String packCourseId, String courseId, String materialId);

        void onReplay(String liveType, String courseName, String videoCode, String replayH5Url, String packCourseId, String courseId,
                      String materialId, String userId, String roomId, String liveId, String recordId, String viewerToken, String duration);

        void onReLogin();

        void copyPosterUrl(String posterUrl);

        void sharePosterWithWechat();

        void sharePosterWithQQ();
    }
}
