/*
 * Hosts a web page that renders document pages and whiteboards, drives it by running JavaScript
 * calls, and hears back through a bridge object the page reaches as android. A page turn sends
 * JSON to the page, arms a 5-second timeout on the handler and waits for a bridge callback to end
 * it. If none comes, the timeout either retries or hands control back to the page-change listener.
 * The loaded flag and pageChangeComplete together say when the view is ready. History data that
 * arrives before the page has loaded is held until the load callback applies it.
 */
package com.bokecc.ccdocview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.callback.IPPTView;

import org.json.JSONObject;

/**
 * @Description DP展示类
 */

public class DocWebView extends WebView implements IPPTView {

    /**
     * Told when a page starts loading, finishes with its size, changes animation step or fails;
     * each call is skipped while this is null.
     */
    private OnDpCompleteListener dpCompleteListener;

    /**
     * Notified when a page change ends or gives up, and also on a timeout when the manager still
     * has waiting data.
     */
    private CCDocViewManager.OnPageChangeListener onPageChangeListener;
    /**
     * Set on the handler's thread once the page reports it has loaded; nothing shown sets it back
     * to false.
     */
    private boolean loaded;
    /**
     * Last JSON sent by sendPageChange, kept so a timeout can send it again.
     */
    private JSONObject pageChangeData;
    /**
     * History page data received before the page loaded; only the latest is kept, and message 2
     * applies it and then clears it.
     */
    private JSONObject pendingHistoryData;
    /**
     * Timeouts counted for the current page change; setPPTBackground and finishPageChange reset it
     * to 0.
     */
    private int pageRetryCount;
    private String docBackgroundColor = "#FFFFFF";
    private String whiteBoardBackgroundColor = "#FFFFFF";

    /**
     * Created without a Looper, so it runs on the thread that built the view, and bridge callbacks
     * from another thread use it to get there. Message 1 is the page-change timeout and message 2
     * is the page-loaded signal.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                log("After 3 seconds, it is not loaded");
                // 超时后仍未完成翻页,看是否有另外的待翻页数据, 如果有就回调
                if (CCDocViewManager.getInstance().hasWaitingData()) {
                    pageRetryCount = 0;
                    if (onPageChangeListener != null) {
                        log("After 3 seconds, there is unloaded data, enter the callback function");
                        onPageChangeListener.onPageChange();
                    }
                } else if (!pageChangeComplete) {
                    // Worked case: the first send times out and the count becomes 1, so the page
                    // is resent; a second timeout makes it 2 and resends again; the third timeout
                    // reaches 3, marks the change complete and notifies the listener, about 15
                    // seconds after the first send.
                    pageRetryCount++;
                    if (pageRetryCount >= 3) {
                        pageChangeComplete = true;
                        log("Three seconds later, three failed to load, stop loading。。。");
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageChange();
                        }
                    } else if (pageChangeData != null) {
                        log("Three seconds, the load is abnormal, try the " + (pageRetryCount + 1) + " time load");
                        sendPageChange(pageChangeData);
                    }
                }
            } else if (msg.what == 2) {
                setVisibility(VISIBLE);
                // Once loaded is true, later setDocHistory calls go straight to setPPTBackground
                // instead of being stored.
                loaded = true;
                if (pendingHistoryData != null) {
                    log("--There is historical data---");
                    setPPTBackground(pendingHistoryData, false);
                    pendingHistoryData = null;
                } else {
                    log("--No historical data---");
                }
            }
            return true;
        }
    });
    /**
     * Volatile because finishPageChange writes it from the bridge thread, while the timeout and
     * isLoadComplete read it elsewhere.
     */
    private volatile boolean pageChangeComplete = false;
    /**
     * False by default, so touches are ignored until setCanScroll(true) is called.
     */
    private boolean canScroll;

    public DocWebView(Context context) {
        super(context);
        initializeOptions();
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeOptions();
    }

    public void setDocBackGroundColor(String docBackGroundColor) {
        this.docBackgroundColor = docBackGroundColor;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initializeOptions() {


        WebSettings settings = this.getSettings();
        // evaluateJavascript calls and the bridge object both need JavaScript turned on.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // Starts out complete, so isLoadComplete depends only on loaded until a page change
        // begins.
        pageChangeComplete = true;
        // Exposes JsBridge to the page as window.android; the page reports progress back through
        // its methods.
        addJavascriptInterface(new JsBridge(), "android");
    }


    @Override
    public void loadUrl(String url) {
        // Every URL, including those built by setDocBackground, goes through Config.resolve before
        // loading.
        super.loadUrl(Config.resolve(url));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the page does not scroll or receive it.
        if (!canScroll)
            return false;
        return super.onTouchEvent(event);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setPPTBackground(JSONObject pageChangeData, boolean refreshWebView) {
        log("--Load webview page turning data---");
        // Starts a new page change, so the retry count resets before the send.
        pageRetryCount = 0;
        sendPageChange(pageChangeData);

    }


    /**
     * Each call replaces the stored data, removes any older timeout and arms a new 5-second one
     * before running pageChange in the page, so only the latest page change can time out.
     */
    private void sendPageChange(JSONObject pageChangeData) {
        this.pageChangeData = pageChangeData;
        pageChangeComplete = false;

        //加载数据5秒后,如果没有反应则重试
        handler.removeMessages(1);
        log("-pageChangeData:" + pageChangeData.toString());
        setVisibility(VISIBLE);

        handler.sendEmptyMessageDelayed(1, 5000);
        evaluateJavascript("javascript:pageChange(" + pageChangeData.toString() + ")", null);

        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
    }

    @Override
    @Deprecated
    public void setPPTHistory(final JSONObject pageChangeData) {
        log("==Directly load ppt historical local animation==");
    }

    /**
     * 加载dp的本地动画
     *
     * @param docData
     */
    @Override
    public void setPPTDocBackground(final JSONObject docData) {
        log("==Directly load ppt local animation==");
        setVisibility(VISIBLE);
        // evaluateJavascript is posted to the view's thread, while dpLoading is reported at once,
        // before the script runs.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("javascript:animationChange(" + docData.toString() + ")", null);
            }
        });
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
    }

    @Override
    public void setNOPPTDocBackground() {
        log("==setNOPPTDocBackground==");
        // Installs a client that only calls through to the default, and marks the change complete
        // so isLoadComplete depends on loaded alone.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
        pageChangeComplete = true;
    }

    @Override
    public void setDocBackground() {
        log("=Initialization document=setDocBackground==");
        setVisibility(VISIBLE);
        loadUrl("https://docs.example/iclass/dp.html?displayMode=1&t=100");
    }

    public void setDocBackground(final int displayMode) {
        //保证在主线程执行此方法
        DocWebView.super.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                loadUrl("https://docs.example/iclass/dp.html?displayMode=" + displayMode + "&t=100");
            }
        });
    }


    @Override
    public void setDocHistory(JSONObject data) {
        log("==setDocHistory Load webview history page turning data==");
        // Cleared before the load check, so isLoadComplete reads false until the history page
        // finishes, including while it waits.
        pageChangeComplete = false;
        if (!loaded) {
            log("==dp No successful loading, wait for page turning data。。。");
            pendingHistoryData = data;
        } else {
            setPPTBackground(data, false);
        }
    }

    public void setPageChangeComplete(boolean value) {
        pageChangeComplete = value;
    }

    private void setDocBackgroundColor(final String backgroundColor) {
        // Checks the calling thread because bridge callbacks reach here off the main thread. The
        // Java literal builds a JavaScript expression that joins two CSS string literals: the
        // background color, then display:inline-block.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript("javascript:window.setDocCss(\"background-color:" + backgroundColor +
                    ";\\n\" +\n" +
                    "\"display:inline-block;\")", null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("javascript:window.setDocCss(\"background-color:" + backgroundColor +
                            ";\\n\" +\n" +
                            "\"display:inline-block;\")", null);
                }
            });
        }
    }

    //重置数据
    private void finishPageChange(String backgroundColor) {
        // Ends the current page change: resets retries, marks it complete and removes the pending
        // timeout before painting the background and telling the listener.
        pageRetryCount = 0;
        pageChangeComplete = true;
        log("isPageChangeComplete=======" + pageChangeComplete);
        handler.removeMessages(1);

        setDocBackgroundColor(backgroundColor);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChange();
        }
    }

    /**
     * Reports the error but leaves pageChangeComplete and the timeout as they are, so a pending
     * timeout still retries.
     */
    private void notifyPageChangeError() {
        log("---pageChangeException--");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    public void setOnDpCompleteListener(OnDpCompleteListener dpCompleteListener) {
        this.dpCompleteListener = dpCompleteListener;
    }

    //dp 加载状态回调
    public interface OnDpCompleteListener {

        void dpLoading();

        void dpLoadComplete(int width, int height);

        void dpAnimationChange(int index);

        void dpLoadError();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Drops queued timeouts and load signals so none fire against a detached view.
        handler.removeCallbacksAndMessages(null);
        log("--handler.removeCallbacksAndMessages--");
        super.onDetachedFromWindow();
    }

    public boolean isLoadComplete() {
        // True only when the page has loaded and no page change is pending.
        return loaded && pageChangeComplete;
    }

    /**
     * Page script calls these methods on a thread other than the main thread.
     */
    class JsBridge {
        @JavascriptInterface
        public void dpLoadComplete() {
            //webview加载完毕
            log("-JavascriptInterface-dp Successfully loaded---");
            // Passes the load signal to the handler, so visibility, loaded and pending history are
            // handled on the view's thread.
            handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void dpAnimateComplete(Object data) {
            log("-JavascriptInterface-Animation complete---");
        }

        /**
         * Reports the size and paints the background, but does not end the page change, so the
         * timeout stays armed until another callback ends it.
         */
        @JavascriptInterface
        public void dpAnimateLoadComplete(int width, int height) {
            log("-JavascriptInterface-Partial animation is loaded----");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(width, height);
            }
            setDocBackgroundColor(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpImageLoadComplete(int width, int height) {
            log("-JavascriptInterface-dpImageLoadComplete---");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(width, height);
            }
            // Ends the page change with the document color after the listener has the size.
            finishPageChange(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpwhiteBoardComplete(int width, int height) {
            log("=JavascriptInterface=dpwhiteBoardComplete==");
            // A whiteboard ends with its own color, and the change is marked complete before the
            // listener receives the size.
            finishPageChange(whiteBoardBackgroundColor);
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(width, height);
            }
        }

        @JavascriptInterface
        public void animationSliderChange(int slider) {
            log("=JavascriptInterface=animationSliderChange==");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpAnimationChange(slider);
            }
            // An animation step counts as the end of a page change.
            finishPageChange(docBackgroundColor);
        }


        @JavascriptInterface
        public void dpImageLoadError(String error) {
            log("=JavascriptInterface=dpImageLoadError==");
            notifyPageChangeError();
            //就算图片加载失败, 也要设置背景颜色
            setDocBackgroundColor(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpAnimateLoadError(String error) {
            // Only logs; the page change stays pending, and the timeout still applies.
            log("-JavascriptInterface-dpAnimateLoadError:" + error);
        }

        @JavascriptInterface
        public void dpwhiteBoardError(String error) {
            log("=JavascriptInterface=dpwhiteBoardError==");
            notifyPageChangeError();
            //就算加载失败, 也要设置背景颜色
            setDocBackgroundColor(whiteBoardBackgroundColor);
        }

        @JavascriptInterface
        public void dpLoadError() {
            log("-JavascriptInterface-dpLoadError:");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadError();
            }

        }
    }

    protected void setOnPageChangeListener(CCDocViewManager.OnPageChangeListener listener) {
        log("--setOnPageChangeListener--");
        // Replaces any earlier listener; only one is kept.
        onPageChangeListener = listener;
    }

    private void log(String value) {
        Tools.log("DocWebView", value);
    }

    /**
     * 通知加载出错
     */
    public void loadDataError() {
        log("--loadDataError--");
        // Marking the change complete means a later timeout neither retries nor gives up; it only
        // notifies when the manager has waiting data.
        pageChangeComplete = true;
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }
}
