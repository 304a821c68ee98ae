/*
 * Hosts a web page in an AgentWeb WebView, gives it the login token as a cookie, and exposes a
 * JsCallBack object named "android" so page scripts can trigger native actions: going back,
 * recharging, WeChat binding, sharing, copying, and opening course details, live rooms and
 * replays. When a live or replay session starts (through a CC login callback, an EventBus event, a
 * 3T room callback or a web replay launch), the shared counter times is reset and two main-thread
 * Handler loops begin: one adds one each second, the other saves a progress record every
 * sendInterval milliseconds. Stop paths cancel both loops, save a finished record once at least 30
 * seconds were counted, and close the StudyRecordHelper item and record. The JS callbacks must
 * fill courseId, catalogId and materialId before a session starts, because the record calls read
 * them. File inputs on the page go through UploadHandler, which launches a camera, recorder or
 * content picker and passes the result back through onActivityResult.
 */
package com.talrivel.newdemo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bokecc.ccsskt.example.util.ParseMsgUtil;
import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.livemodule.utils.ReplayEvent;
import com.bokecc.room.ui.utils.LiveResultEvent;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.githang.statusbar.StatusBarCompat;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.RoomManager;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.course96k.LocalVideoPlayActivity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.JsCallBack;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.newdemo.widget.RechargePop;
import com.talrivel.newdemo.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * H5网页展示
 */
public class H5Activity extends BaseActivity {

    private final String PAGE_TAG = "H5Activity";

    /**
     * Anchor view for the recharge popup shown by the page's onRecharge call.
     */
    @BindView(R.id.h5_dialog_view)
    View h5DialogView;
    /**
     * Container that the AgentWeb WebView is attached to; injectTarget also returns it.
     */
    @BindView(R.id.h5_root_view)
    FrameLayout h5RootView;

    /**
     * Created in initData; onPause, onResume, onDestroy and onKeyDown all call it, so they depend
     * on initData having run first.
     */
    private AgentWeb mAgentWeb;

    /**
     * Replaced by a new instance for every file chooser request, so onActivityResult passes
     * FILE_SELECTED results only to the most recent request.
     */
    UploadHandler mUploadHandler;

    private RechargePop rechargePop;
    /**
     * title, info, shareImageUrl and shareUrl come from intent extras and are read only by the
     * WeChat and QQ share callbacks.
     */
    private String title;
    private String info;
    private String shareImageUrl;
    private String shareUrl;

    /**
     * Request code for LivePlayActivity; onActivityResult treats a RESULT_OK under this code as
     * the end of a live session.
     */
    private int LIVE_REQUEST_CODE = 100;
    /**
     * Shared by the three replay screens (LocalVideoPlayActivity, WebPlaybackActivity and
     * ReplayPlayActivity), so onActivityResult handles their exits in one branch.
     */
    private int LIVE_BACK_REQUEST_CODE = 200;
    private final String LIVE_TAG = "liveTag";
    /**
     * Seconds counted in the current session. It is set to 0 at each session start, and the record
     * calls send it both as the watch duration and as the position.
     */
    private int times;
    /**
     * Created with no looper argument while the activity is built, so it runs on the main thread,
     * as do the EventBus handlers that start and stop it.
     */
    private Handler timeHandler = new Handler();
    /**
     * Reschedules itself every 1000 ms until removeCallbacks cancels it. Every start path removes
     * it before posting it again, so only one chain ticks; two chains would count each second
     * twice.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            Log.i(LIVE_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };
    private Handler sendHandler = new Handler();
    /**
     * Delay in milliseconds between periodic progress saves, passed to postDelayed.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * Saves an unfinished (FINISH_NO) record every sendInterval ms. courseId is passed in both
     * course positions, and times is passed as both duration and position, so the server receives
     * the running total so far.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_NO, courseId, materialId, String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };
    /**
     * Set to true when the page opens a detail screen and to false when it opens a live room or
     * replay. While it is true, both EventBus handlers ignore events, so sessions started from
     * other screens don't touch this activity's counters.
     */
    private boolean stopReceiving;
    /**
     * Holds the page's packCourseId. catalogId below holds the value the page calls courseId.
     * Every record call relies on this mapping.
     */
    private String courseId;
    private String catalogId;
    private String materialId;
    /**
     * Replay length sent by the page; onReplay and enterReplayRoom pass it on to the player
     * screens as an int.
     */
    private String duration;
    /**
     * Called by StudyRecordHelper's update engine while a session runs. It writes the current
     * times with status 1; the exit paths write status 2 instead.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 1);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_layout;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.h5_root_view);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {

        // Every extra is optional; missing strings stay null, and a missing url is handed to
        // AgentWeb's go as is.
        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        shareUrl = intent.getStringExtra("shareUrl");
        title = intent.getStringExtra("title");
        info = intent.getStringExtra("info");
        shareImageUrl = intent.getStringExtra("shareImageUrl");
        // "tag" picks the status bar colour. It defaults to 0, which matches no case and leaves
        // the bar unchanged.
        int item = intent.getIntExtra("tag", 0);
        Log.i(PAGE_TAG, "url：" + url);

        // Values 1 to 6 each set a fixed colour, and several of them share white. Any other value,
        // including 0, leaves the status bar as it is.
        switch (item) {
            case 1:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f1624d"));
                break;
            case 2:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
                break;
            case 3:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
                break;
            case 4:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#eff6fe"));
                break;
            case 5:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3e83e5"));
                break;
            case 6:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
                break;
        }

        // Choosing a price in the popup opens RechargeActivity with that price under
        // Constant.RECHARGE_PRICE.
        rechargePop = new RechargePop(this);
        rechargePop.setOnRechargeItemClickLister(new RechargePop.OnRechargeItemClickLister() {
            @Override
            public void onRechargeClick(double rechargePrice) {
                Bundle bundle = new Bundle();
                bundle.putDouble(Constant.RECHARGE_PRICE, rechargePrice);
                startActivity(RechargeActivity.class, bundle);
            }
        });

        //webView设置cookie
        AgentWebConfig.syncCookie(Address.H5URL, "msid=" + DemoApplication.userLoginToken);
        // Each syncCookie call adds one name=value pair for the Address.H5URL host. Both run
        // before go(url) below, so the first page request already carries the token and the
        // noMobile flag.
        AgentWebConfig.syncCookie(Address.H5URL, "noMobile=1");

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String replayH5Url) {
                super.onLoadResource(view, replayH5Url);
                Log.i(PAGE_TAG, "webUrl:" + replayH5Url);
                Log.i(PAGE_TAG, "userId:" + PreferencesUtils.getInt(H5Activity.this, Constant.USERIDKEY, Constant.USERDEFAULTID));
            }

            /**
             * webView页面打电话和调起支付宝
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any URL containing "tel:" opens the dialer with the text after the last colon.
                // For example, "tel:12345" gives "12345". ACTION_DIAL only fills in the number
                // without calling, and returning true keeps the WebView from loading the URL.
                if (request.getUrl() != null && request.getUrl().toString().contains("tel:")) {
                    String dial = request.getUrl().toString();
                    String phoneNumber = dial.substring(dial.lastIndexOf(":") + 1);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                    return true;
                }
                // URLs with the "alipays" scheme are passed to an external app. If no app handles
                // them, startActivity throws ActivityNotFoundException, which is caught and shown
                // as an install hint. Both outcomes return true, so the WebView never tries to
                // load the scheme itself.
                if (request.getUrl() != null && request.getUrl().toString().startsWith("alipays")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(request.getUrl().toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(H5Activity.this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    return true;
                }
                // Every other URL goes through AgentWeb's default handling.
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
        WebChromeClient webChromeClient = new WebChromeClient() {

            //Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String acceptType = "";
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                for (int i = 0; i < acceptTypes.length; i++) {
                    if (acceptTypes[i] == null || acceptTypes[i].length() == 0) {
                        continue;
                    }
                    acceptType += acceptTypes[i] + ";";
                }
                if (acceptType.length() == 0) {
                    acceptType = "*/*";
                }
                // Adapts the single-Uri callback UploadHandler uses to the Uri[] form this API
                // expects. A null Uri becomes a null array, which tells the WebView the choice was
                // cancelled.
                ValueCallback<Uri> callback = new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri uri) {
                        filePathCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
                    }
                };
                // The "filesystem" capture argument lets a "capture=..." entry in the accept types
                // choose a direct camera, camcorder or recorder intent.
                mUploadHandler = new UploadHandler(new Controller());
                mUploadHandler.openFileChooser(callback, acceptType, "filesystem");
                // Returning true tells the WebView the app will deliver the chosen file through
                // filePathCallback.
                return true;
            }
        };

        // Builds the WebView inside h5RootView at match_parent size (-1, -1), with a progress bar
        // in main_color and both clients attached, then loads url.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(h5RootView, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator(getResources().getColor(R.color.main_color))// 使用默认进度条
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        WebView webView = mAgentWeb.getWebCreator().getWebView();
        // Long presses on images or links are handled here; the page's own long-press handling is
        // not used for them.
        webView.setOnLongClickListener(view -> {
            final WebView.HitTestResult htr = webView.getHitTestResult();//获取所点击的内容
            // Returning false for other hit types lets the WebView's default long-press behaviour,
            // such as text selection, go ahead.
            if (htr.getType() != WebView.HitTestResult.IMAGE_TYPE && htr.getType() != WebView.HitTestResult.SRC_ANCHOR_TYPE) {//只处理图片和链接类型
                return false;
            }
            // Only inline data:image URLs offer saving. Other image or link long presses still
            // return true, so they are consumed with no action.
            if (!TextUtils.isEmpty(htr.getExtra()) && htr.getExtra().contains("data:image")) {
                final UsualDialog dialog = new UsualDialog();
                dialog.setMessage("保存图片到手机相册");
                dialog.setOnPositiveClickListener("确定", () -> {
                    Log.i(PAGE_TAG, "H5_image：" + htr.getExtra());
                    // base64ToPicture returns null when the data URL has no comma, and
                    // savePictureToAlbum then returns without writing anything.
                    Bitmap bitmap = base64ToPicture(htr.getExtra());
                    savePictureToAlbum(H5Activity.this, bitmap);
                });
                dialog.setOnNegativeClickListener("取消", () -> {
                });
                dialog.show(getSupportFragmentManager(), "SaveImageDialog");
            }
            return true;
        });

        // Bridge object the page calls into; it is registered under the name "android" at the end
        // of initData.
        JsCallBack back = new JsCallBack();
        back.setOnJsActionListener(new JsCallBack.OnJsActionListener() {

            @Override
            public void onBack() {
                // Steps back through the WebView history first, and closes the activity only when
                // there is no page to go back to.
                if (mAgentWeb.back()) {
                    return;
                }
                finish();
            }

            @Override
            public void onRecharge() {
                rechargePop.showPopupWindow(h5DialogView);
            }

            @Override
            public void onBindingWithWechat() {
                bindingWithWechat();
            }

            @Override
            public void onJsLog(String msg) {
                Log.i("PAGE_TAG", "JS Log：" + msg);
            }

            @Override
            public void onEnterCourse(String type, String id, String img, String teacherName) {
                // Opening a detail screen sets stopReceiving, so live events raised while those
                // screens run are ignored here.
                stopReceiving = true;
                Bundle bundle = new Bundle();
                // A non-numeric id becomes 0 through toInt. "LIVE" and "SMALL" go to the two live
                // detail screens; every other type goes to the course detail screen with its type,
                // image and name.
                bundle.putInt(Constant.COURSEID, toInt(id));
                if ("LIVE".equals(type)) {
                    startActivity(LiveDetailNewV2Act.class, bundle);
                } else if ("SMALL".equals(type)) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                } else {
                    bundle.putString(Constant.COURSE_TYPE_KEY, type);
                    bundle.putString(Constant.COURSE_IMG_KEY, img);
                    bundle.putString(Constant.COURSE_NAME, teacherName);
                    startActivity(CourseDetailV2Activity.class, bundle);
                }
            }

            @Override
            public void onEnterLive(String roomId, String type) {
                // Types other than "LIVE" and "SMALL" open nothing, but stopReceiving is still
                // set.
                stopReceiving = true;
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, toInt(roomId));
                if ("LIVE".equals(type)) {
                    startActivity(LiveDetailNewV2Act.class, bundle);
                } else if ("SMALL".equals(type)) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                }
            }

            @Override
            public void onEnterLiveRoom(String type, String roomId, String token, String userId, String speaker, String controlOption, String packCourseId, String courseId, String materialId) {
                // Stores the ids before entering the room so the session callbacks can record
                // against them. The page's packCourseId goes into courseId and its courseId goes
                // into catalogId.
                stopReceiving = false;
                H5Activity.this.courseId = packCourseId;
                H5Activity.this.catalogId = courseId;
                H5Activity.this.materialId = materialId;
                // "CC" goes through the DWLive login in enterLiveRoom; every other type goes to
                // open3TRoom. An empty stored user name falls back to a default label.
                if ("CC".equals(type)) {
                    //CC直播
                    String userName = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                    userName = TextUtils.isEmpty(userName) ? "Android用户" : userName;
                    enterLiveRoom(roomId, token, userName, userId);
                } else {
                    //3T直播
                    open3TRoom(roomId, userId, speaker, token, controlOption);
                }
            }

            @Override
            public void onEnterClassLiveRoom(String type, String roomId, String token, String userId, String speaker, String controlOption, String packCourseId, String courseId, String materialId) {
                stopReceiving = false;
                H5Activity.this.courseId = packCourseId;
                H5Activity.this.catalogId = courseId;
                H5Activity.this.materialId = materialId;
                // The "CC" small-class path hands off to ParseMsgUtil, which only switches the
                // loading and content views here and starts no counter. Other types use the same
                // 3T path as onEnterLiveRoom.
                if ("CC".equals(type)) {
                    //CC小班课直播
                    String userName = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                    userName = TextUtils.isEmpty(userName) ? "Android用户" : userName;
                    ParseMsgUtil.parseUrl(H5Activity.this, roomId, token, userName, new ParseMsgUtil.ParseCallBack() {
                        @Override
                        public void onStart() {
                            showLoadingView();
                        }

                        @Override
                        public void onSuccess() {
                            showContentView();
                        }

                        @Override
                        public void onFailure(String message) {
                            showContentView();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    //3T小班课直播
                    open3TRoom(roomId, userId, speaker, token, controlOption);
                }
            }

            @Override
            public void onReplay(String liveType, String courseName, String videoCode, String replayH5Url, String packCourseId, String courseId, String materialId,
                                 String userId, String roomId, String liveId, String recordId, String viewerToken, String duration) {
                stopReceiving = false;
                H5Activity.this.courseId = packCourseId;
                H5Activity.this.catalogId = courseId;
                H5Activity.this.materialId = materialId;
                H5Activity.this.duration = duration;
                // Any liveType other than the three cases does nothing beyond storing the ids and
                // duration.
                switch (liveType) {
                    case "LIVE":
                        //CC直播回放
                        String replayName = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                        // Each run of digits in the stored name becomes a single "*". For example,
                        // "user123abc45" becomes "user*abc*". The empty-name fallback is applied
                        // after this masking.
                        replayName = replayName.replaceAll("\\d+", "*");
                        replayName = TextUtils.isEmpty(replayName) ? "Android用户" : replayName;
                        enterReplayRoom(userId, roomId, liveId, recordId, replayName, viewerToken);
                        break;

                    case "VIDEO": {
                        // 跳转视频播放界面
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, courseName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, videoCode);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", toInt(duration));
                        bundle.putInt("materialId", toInt(materialId));
                        bundle.putInt("packCourseId", toInt(packCourseId));
                        // Both courseId and packCourseId receive the page's packCourseId, and
                        // catalogId receives the page's courseId, matching the field mapping
                        // above.
                        bundle.putInt("courseId", toInt(packCourseId));
                        bundle.putInt("catalogId", toInt(courseId));
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        break;
                    }

                    case "huantuo":
                        // An empty replayH5Url opens nothing and starts no counter.
                        if (!TextUtils.isEmpty(replayH5Url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", replayH5Url);
                            bundle.putString("title", "在线回放");
                            bundle.putInt("materialId", toInt(materialId));
                            bundle.putInt("packCourseId", toInt(packCourseId));
                            bundle.putInt("courseId", toInt(packCourseId));
                            bundle.putInt("catalogId", toInt(courseId));
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            // The counter starts as soon as the web replay screen is launched,
                            // without any StudyRecordHelper item. onActivityResult stops it when
                            // that screen returns RESULT_OK.
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBackWebWatch start");
                        }
                        break;
                }
            }

            @Override
            public void onReLogin() {
                startActivity(LoginActivity.class, bundleHere);
                finish();
            }

            @Override
            public void copyPosterUrl(String posterUrl) {
                // The toast appears before the copy, and the clip is stored under the label
                // "Label".
                Toast.makeText(H5Activity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", posterUrl));
            }

            @Override
            public void sharePosterWithWechat() {
                // isClientValid checks that the WeChat app is installed. The share is a web page
                // card built from the intent's title, info, URL and image.
                cn.sharesdk.framework.Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform.isClientValid()) {
                    cn.sharesdk.framework.Platform.ShareParams wechatParams = new cn.sharesdk.framework.Platform.ShareParams();
                    wechatParams.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
                    wechatParams.setTitle(title);
                    wechatParams.setUrl(shareUrl);
                    wechatParams.setText(info);
                    wechatParams.setImageUrl(shareImageUrl);
                    ShareSDK.getPlatform(Wechat.NAME).share(wechatParams);
                } else {
                    ToastUtil.showShort("请安装微信客户端");
                }
            }

            @Override
            public void sharePosterWithQQ() {
                cn.sharesdk.framework.Platform platform = ShareSDK.getPlatform(QQ.NAME);
                // Same as the WeChat share, except that QQ takes the link through setTitleUrl
                // instead of setUrl.
                if (platform.isClientValid()) {
                    cn.sharesdk.framework.Platform.ShareParams qqParams = new cn.sharesdk.framework.Platform.ShareParams();
                    qqParams.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
                    qqParams.setTitle(title);
                    qqParams.setTitleUrl(shareUrl);
                    qqParams.setText(info);
                    qqParams.setImageUrl(shareImageUrl);
                    ShareSDK.getPlatform(QQ.NAME).share(qqParams);
                } else {
                    ToastUtil.showShort("请安装QQ客户端");
                }
            }
        });
        // Page scripts reach the callbacks above through the global name "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", back);
    }

    @Override
    protected void onPause() {
        // Passes the pause on to the WebView so its timers and media stop while the activity is in
        // the background.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        //移除handler
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Detaches the interval listener and stops the update engine before the WebView is torn
        // down. The disk cache is also cleared each time this activity is destroyed.
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        //停止递增
        StudyRecordHelper.getHelper().stopUpdateEngine();
        //清除缓存
        AgentWebConfig.clearDiskCache(this);
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb consumes the back key when the WebView can go back in its history; otherwise
        // the default key handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //绑定微信账号
    private void bindingWithWechat() {
        // Authorizes with WeChat and reports the result to the page. The listener does not touch
        // the UI itself; it posts Messages to handler, which runs on the main looper.
        cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.SSOSetting(false);
        //使用SSO授权，通过客户端授权
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
                // arg2 carries the action code and obj carries the platform; the error case
                // carries the throwable instead.
                Message msg = new Message();
                msg.what = MSG_COMPLETE;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg2 = i;
                msg.obj = throwable;
                handler.sendMessage(msg);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                Message msg = new Message();
                msg.what = MSG_CANCEL;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        }); // 设置授权回调
        plat.authorize();
    }

    /**
     * Message codes that tell the handler below which authorization outcome it received.
     */
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;
    /**
     * Only a completed authorization reaches the page: the WeChat user id stored by ShareSDK is
     * passed to the JS function appBindAccountWxNextFn. Cancel and error leave the page
     * uninformed.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case MSG_CANCEL: {
                break;
            }
            case MSG_ERROR: {
                String error = "失败:" + ((Throwable) msg.obj).getMessage();
                break;
            }
            case MSG_COMPLETE: {
                cn.sharesdk.framework.Platform platform = (cn.sharesdk.framework.Platform) msg.obj;
                //返回用户id
                String userId = platform.getDb().getUserId();
                mAgentWeb.getJsAccessEntrace().quickCallJs("appBindAccountWxNextFn", userId);
            }
            default:
                break;
        }
        return false;
    });

    /**
     * base64字符串转换成图片
     *
     * @param base64
     * @return
     */
    public Bitmap base64ToPicture(String base64) {
        if (!TextUtils.isEmpty(base64) && base64.contains(",")) {
            base64 = base64.split(",")[1];
        } else {
            return null;
        }
        byte[] bitmapArray;
        bitmapArray = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a shareImage folder under the external
     * storage root, then asks the media scanner to index the file. A null bitmap returns before
     * anything is written.
     */
    public void savePictureToAlbum(Context context, Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        String savePath = "";
        File filePic;
        savePath = Environment.getExternalStorageDirectory().getPath() + "/shareImage/";

        // SystemClock.currentThreadTimeMillis counts the CPU time of the current thread, not
        // wall-clock time, so file names are not timestamps. An existing file with the same name
        // is overwritten.
        String compressFileName = SystemClock.currentThreadTimeMillis() + ".jpg";
        filePic = new File(savePath + compressFileName);
        try {
            if (!filePic.exists()) {
                // Creates the shareImage folder on the first save.
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(this.context,"已保存到手机相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //提示数据库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +savePath + compressFileName)));
    }

    /**
     * 进入CC直播间
     *
     * @param roomId
     * @param viewerToken
     * @param viewerName
     * @param userId
     */
    private void enterLiveRoom(String roomId, String viewerToken, String viewerName, String userId) {
        // Shows the loading view, registers the login listener with its parameters, and then calls
        // startLogin. The listener must be set before startLogin so that the result reaches it.
        showLoadingView();
        //初始化DWLive
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);// 直播间 Id
        loginInfo.setUserId(userId);// CC用户 Id
        loginInfo.setViewerName(viewerName);// 用户名（可包含中文）
        loginInfo.setViewerToken(viewerToken);// 用户身份验证参数
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo cameraVideoInfo) {
                // The view changes are wrapped in runOnUiThread so they run on the main thread
                // whichever thread the SDK calls from.
                runOnUiThread(() -> showContentView());
                // Launches the player for a result; onActivityResult under LIVE_REQUEST_CODE ends
                // the session it starts here.
                startActivityForResult(LivePlayActivity.class, LIVE_REQUEST_CODE);
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveWatch start");
                // Removing the listener before adding it keeps it registered once, even when
                // several start paths run for the same session.
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                // The item and the record are keyed by courseId (passed twice), catalogId and
                // materialId. They must exist before startUpdateEngine begins calling
                // intervalListener.
                StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, toLong(materialId), 1);
                StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, 1, 1L);
                runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });
            }

            @Override
            public void onException(DWLiveException e) {
                // A failed login only hides the loading view and logs the error; the user sees no
                // message.
                runOnUiThread(() -> showContentView());
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);

        DWLive.getInstance().startLogin();
    }

    /**
     * 进入CC直播回放器页面
     *
     * @param userId
     * @param roomId
     * @param liveId
     * @param recordId
     * @param viewerName
     * @param password
     */
    private void enterReplayRoom(String userId, String roomId, String liveId, String recordId, String viewerName, String password) {
        // The password argument is passed to the SDK as the viewer token. After a successful
        // login, ReplayPlayActivity receives the stored duration; the ReplayEvent handler starts
        // and stops the counter.
        showLoadingView();
        //初始化DWLiveReplay
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(userId);// 直播间 userId
        replayLoginInfo.setRoomId(roomId);// 直播间 roomId
        replayLoginInfo.setLiveId(liveId);// 回放列表接口 liveId 字段
        replayLoginInfo.setRecordId(recordId);// 回放列表接口 recordId 字段
        replayLoginInfo.setViewerName(viewerName);  //直播间 观看限制 && 问答用户名
        replayLoginInfo.setViewerToken(password);  //直播间 观看限制 && 问答password
        Log.i("wtf", "ccId：" + userId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + viewerName);
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> {
                    // Unlike the live login, a failed replay login shows a toast as well as hiding
                    // the loading view.
                    showContentView();
                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                });
                Log.i("wtf", "登录回放失败：" + e.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> showContentView());
                Bundle bundle = new Bundle();
                bundle.putInt("duration", toInt(duration));
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
            }
        }, replayLoginInfo);

        DWLiveReplay.getInstance().startLogin();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent event) {
        if (stopReceiving) {
            return;
        }
        if (event.isStart()) {
            times = 0;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            Log.i(LIVE_TAG, "liveWatch start");
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, toLong(materialId), 1);
            StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, 1, 1L);
            StudyRecordHelper.getHelper().startUpdateEngine();
        } else {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_YES, courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent event) {
        if (stopReceiving) {
            return;
        }
        switch (event.getStatus()) {
            case 1:
                // 回放开始
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveBackRoomWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, toLong(materialId), 1);
                StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, 1, 1L);
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 4:
                // 回放退出
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_YES, courseId, materialId, String.valueOf(times));
                    Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }
                // A session with no counted seconds leaves the helper record untouched.
                if (times > 0) {
                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                    StudyRecordHelper.getHelper().updateItem(times, 2);
                    StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 2);
                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                }
                // Cleared here so that a later resume without a new start counts from zero.
                times = 0;
                break;
            case 3:
                // 暂停计时
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 2:
                // 继续计时
                timeHandler.postDelayed(timeRunnable, 1000);
                // Reposts both loops without resetting times.
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_YES, courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
            // 回放页面返回的播放时长
            int playTime = 0;
            if (data != null) {
                playTime = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 1);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }
            // Prefers the position reported by the screen. For example, times 20 and playTime 300
            // send duration "20" and position "300", while times 40 and playTime 0 send "40" for
            // both. Either way the record is sent as FINISH_NO, and nothing is sent when both
            // values are below 30.
            if (playTime >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_NO, courseId, materialId, String.valueOf(playTime));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_NO, courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        } else if (requestCode == FILE_SELECTED) {
            if (mUploadHandler != null) {
                mUploadHandler.onResult(resultCode, data);
            }
        }
    }

    /**
     * Request code for the file chooser; it differs from the live codes 100 and 200 so
     * onActivityResult can tell them apart.
     */
    private static final int FILE_SELECTED = 4;

    /**
     * Gives UploadHandler the activity it needs for sending broadcasts.
     */
    class Controller {

        Activity getActivity() {
            return H5Activity.this;
        }
    }

    /**
     * Holds one file chooser request: the callback that receives the result and the path the
     * camera was told to write to.
     */
    class UploadHandler {
        private ValueCallback<Uri> mUploadMessage;
        /**
         * Set by createCameraIntent and read by onResult when the camera returns RESULT_OK with no
         * data intent.
         */
        private String mCameraFilePath;
        private boolean mHandled;
        private boolean mCaughtActivityNotFoundException;
        private Controller mController;

        public UploadHandler(Controller controller) {
            mController = controller;
        }

        String getFilePath() {
            return mCameraFilePath;
        }

        boolean handled() {
            return mHandled;
        }

        /**
         * A Uri from the intent is used only with RESULT_OK; otherwise null is delivered, which
         * the WebView treats as a cancel. mUploadMessage must already have been set by
         * openFileChooser.
         */
        void onResult(int resultCode, Intent intent) {
            if (resultCode == RESULT_CANCELED && mCaughtActivityNotFoundException) {
                // Couldn't resolve an activity, we are going to try again so skip
                // this result.
                mCaughtActivityNotFoundException = false;
                return;
            }

            // Camera apps that write to EXTRA_OUTPUT often return no intent. In that case the
            // expected file is checked on disk and, if it exists, is delivered and announced to
            // the media scanner.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // As we ask the camera to save the result of the user taking
            // a picture, the camera application does not return anything other
            // than RESULT_OK. So we need to check whether the file we expected
            // was written to disk in the case that we
            // did not get an intent returned but did get a RESULT_OK. If it was,
            // we assume that this result has came back from the camera.
            if (result == null && intent == null && resultCode == RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    mController.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            mUploadMessage.onReceiveValue(result);
            mHandled = true;
            mCaughtActivityNotFoundException = false;
        }

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // A handler accepts only one request, because its callback is never cleared after
            // being set.
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            // The first entry of the accept list decides the picker. For example, "image/png;"
            // gives "image/png", which matches none of the wildcard cases and opens the generic
            // chooser.
            String[] filterTypes = acceptType.split(";");
            String mimeType = filterTypes[0];
            String captureType;
            if (capture.length() > 0) {
                captureType = capture;
            } else {
                captureType = "filesystem";
            }
            if (capture.equals("filesystem")) {
                for (String filterType : filterTypes) {
                    String[] capTypes = filterType.split("=");
                    if (capTypes.length == 2 && "capture".equals(capTypes[0])) {
                        captureType = capTypes[1];
                    }
                }
            }

            // Clearing the path stops a stale camera file from being used; createCameraIntent sets
            // it again whenever a camera option is offered.
            mCameraFilePath = null;
            if (mimeType.equals("image/*")) {
                if (captureType.equals("camera")) {
                    Intent i = createCameraIntent();
                    startActivityForResult(i, FILE_SELECTED);
                } else {
                    // Offers the camera beside a picker for the same media type, with the picker
                    // placed as the chooser's main intent.
                    Intent chooser = createChooserIntent(createCameraIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("image/*"));
                    startActivityForResult(chooser, FILE_SELECTED);
                }
            } else if (mimeType.equals("video/*")) {
                if (captureType.equals("camcorder")) {
                    Intent i = createCamcorderIntent();
                    startActivityForResult(i, FILE_SELECTED);
                } else {
                    Intent chooser = createChooserIntent(createCamcorderIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("video/*"));
                    startActivityForResult(chooser, FILE_SELECTED);
                }
            } else if (mimeType.equals("audio/*")) {
                if (captureType.equals("microphone")) {
                    Intent i = createSoundRecorderIntent();
                    startActivityForResult(i, FILE_SELECTED);
                } else {
                    Intent chooser = createChooserIntent(createSoundRecorderIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("audio/*"));
                    startActivityForResult(chooser, FILE_SELECTED);
                }
            } else {
                Intent i = createDefaultOpenableIntent();
                startActivityForResult(i, FILE_SELECTED);
            }
        }

        /**
         * Offers a picker for any file type together with the camera.
         */
        private Intent createDefaultOpenableIntent() {
            // Create and return a chooser with the default OPENABLE
            // actions including the camera.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            Intent chooser = createChooserIntent(createCameraIntent());
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            return chooser;
        }

        /**
         * EXTRA_INITIAL_INTENTS lists the capture intents as extra choices; callers add the main
         * picker through EXTRA_INTENT.
         */
        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, "选择上传文件");
            return chooser;
        }

        private Intent createOpenableIntent(String type) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(type);
            return i;
        }

        /**
         * Prepares a new file path under DCIM/browser-photos, named after the current wall-clock
         * milliseconds, and tells the camera to write there. The folder is created on every call,
         * even when the camera option is only listed in a chooser.
         */
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
            cameraDataDir.mkdirs();
            mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
            return cameraIntent;
        }

        private Intent createCamcorderIntent() {
            // No output path is set, so any recorded result comes back as a Uri in the data
            // intent.
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        private Intent createSoundRecorderIntent() {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }

    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // 3T直播间
    private void open3TRoom(String roomId, String userId, String controlOption, String userName, String courseCode) {
        if (TextUtils.isEmpty(roomId)
                || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(controlOption)
                || TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(courseCode)) {
            Toast.makeText(H5Activity.this, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isNumeric(controlOption)) {
            Toast.makeText(H5Activity.this, "参数类型错误", Toast.LENGTH_SHORT).show();
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(H5Activity.this);
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // is granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        if (permission) {
                            // The callbacks are registered on the RoomManager singleton before the
                            // room is launched, so success and exit reach this activity. Success
                            // starts the counter and record; exit closes them in the same way as
                            // the live stop event.
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public PopupWindow showShareWindow(Activity activity, String titleTx, String shareUrl, String imagePath, String coverUrl, String url, String publisherId) {
                                    // Returning null means no share window is provided for the
                                    // room.
                                    return null;
                                }

                                @Override
                                public void onRoomSuccess(String virtualcode) {
                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(LIVE_TAG, "live/RoomWatch start");
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, toLong(materialId), 1);
                                    StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, 1, 1L);
                                    StudyRecordHelper.getHelper().startUpdateEngine();
                                }

                                @Override
                                public void onRoomError(int errorCode) {
                                    // Only a toast with the error code is shown; no counter was
                                    // started for this entry.
                                    Toast.makeText(context, "进入直播间失败-" + errorCode, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRoomExit(String virtualcode) {
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(LIVE_TAG, "live/RoomWatch：stop_" + times + "s");
                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", Constant.FINISH_YES, courseId, materialId, String.valueOf(times));
                                        Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                    }
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().updateItem(times, 2);
                                    StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, 2);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                                }
                            });
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(context, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(context, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(controlOption) && TextUtils.isEmpty(userName) && TextUtils.isEmpty(courseCode)) {
                                Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // controlOption has already passed isNumeric, so toInt yields its
                            // value unless it exceeds the int range.
                            Intent intent = JoinEducationActivity.createIntent(H5Activity.this, userId, userName, courseCode, toInt(controlOption), roomId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 判断字符串是否为数字
     *
     * @param str 参数
     * @return true=数字，false=非数字
     */
    private boolean isNumeric(String str) {
        // matches() requires the whole string to match "[0-9]*", so "007" gives true while "-5",
        // "1.5" and "12a" give false. Empty or null input returns false before the pattern runs.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    private long toLong(String value) {
        // Empty or non-digit input yields 0. A digit string too long for a long, such as twenty
        // digits, still passes isNumeric and makes parseLong throw NumberFormatException.
        return isNumeric(value) ? Long.parseLong(value) : 0;
    }

    private int toInt(String value) {
        // Same as toLong but for int. For example, "3000000000" passes isNumeric and makes
        // parseInt throw NumberFormatException.
        return isNumeric(value) ? Integer.parseInt(value) : 0;
    }

}
