/*
 * Application object that sets up storage, download, image, logging, video, database and classroom
 * libraries once in onCreate, and holds static state that every screen shares: the saved login
 * token, the list of live activities, and a decryption server started on demand with its port. A
 * lifecycle callback keeps activityLinkedList in creation order, so its last element is the newest
 * live activity. A forced sign-out runs kickActivity, which closes the top playback or classroom
 * screen, and then logout. logout clears the stored user and token, empties the external cache and
 * posts an EventBus message. The flag that logout sets makes the next activity destruction show a
 * dialog that leads back to the login screen.
 */
package com.talrivel.newdemo.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.ixdetia.educationroom.RoomManager;
import com.ixdetia.educationroom.util.InitWebView;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.ccdownload.data.ObjectBox;
import com.talrivel.newdemo.course96k.download.greendao.GreenDaoManager;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.FileUtil;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.widget.UsualDialog;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class DemoApplication extends MultiDexApplication {
    public static String promoteExplain = "";
    public static boolean promoteOpen;
    public static String sealSwitch;
    public static String userLoginToken = "";
    public static Context mContext;
    /**
     * Filled only by the lifecycle callback registered in onCreate, and null until onCreate runs,
     * which is why exitApp checks for null.
     */
    public static LinkedList<Activity> activityLinkedList;
    /**
     * Set by logout and cleared by the first onActivityDestroyed call after it, so each logout
     * leads to at most one sign-out dialog.
     */
    private boolean isKickOut;
    /**
     * Assigned at the start of onCreate; getAppContext returns null before that.
     */
    private static DemoApplication demoApplication;

    /**
     * 获取全局的context
     *
     * @return context
     */
    public static Context getAppContext() {
        return demoApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate reaches classes that may live in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getAppContext, used below to read the token, already returns this
        // instance.
        demoApplication = this;

        activityLinkedList = new LinkedList<>();

        ObjectBox.init(this);
        initDWStorage();
        // 支持外置存储
        String downloadPath = createDownloadPath();
        // 初始化下载管理器并设置userid和apikey
        VodDownloadManager.getInstance().init(
                this, "YOUR_CC_USER_ID",
                "YOUR_CC_API_KEY",
                downloadPath);

        //AutoLayout 使用设备实际尺寸
        AutoLayoutConifg.getInstance().useDeviceSize();
        //富文本初始化缓存
        RichText.initCacheDir(this);
        //Fresco 初始化
        initFresco();
        //初始化Logger
        initLogger();
        //开启视频播放调试
        Debuger.enable();
        //GreenDao初始化
        GreenDaoManager.getInstance();
        //设置视频播放日志级别
        GSYVideoManager.instance().setLogLevel(8);

        // PreferencesUtils.getString may give null for an absent key, and the next line turns that
        // into an empty string, so userLoginToken is not null after startup and can be sent as a
        // form field.
        String loginToken = PreferencesUtils.getString(getAppContext(), Constant.USER_LOGIN_TOKEN);
        if (loginToken == null) loginToken = "";
        userLoginToken = loginToken;

        LiveSDKHelper.initSDK(this);
        //初始化CC互动SDK
        CCInteractSDK.init(getApplicationContext(), false);

        //生产环境
        RoomManager.getInstance().setBaseUrl("https://api3tclass.3ttech.cn");

        LogAarUtil.initLogUtil(getApplicationContext());
        InitWebView.getInstance().initView(getApplicationContext());
        // Each created activity is appended and each destroyed one removed, so getLast is the most
        // recently created activity that is still alive.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activityLinkedList.add(activity);
            }
            @Override
            public void onActivityStarted(Activity activity) {}
            @Override
            public void onActivityResumed(Activity activity) {}
            @Override
            public void onActivityPaused(Activity activity) {}
            @Override
            public void onActivityStopped(Activity activity) {}
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
            @Override
            public void onActivityDestroyed(Activity activity) {
                // The activity is removed before any dialog is built, so the dialog is never
                // attached to the activity being torn down. Without the kick-out flag nothing more
                // happens, and if no activity is left the flag is reset so that a later
                // destruction shows nothing.
                activityLinkedList.remove(activity);
                if(!isKickOut){
                    return;
                }
                if(activityLinkedList.isEmpty()){
                    isKickOut = false;
                    return;
                }
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("您当前账号已在其它设备登录，已被强制退出");
                // Confirming opens the login screen with TO_LOGIN_TYPE 2, the value BaseActivity
                // uses to return to the current page after login. NEW_TASK is added because
                // startActivity is called on the application context, which has no task of its
                // own.
                dialog.setOnPositiveClickListener("确定", () -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                    Intent intent = new Intent(activityLinkedList.getLast(), LoginActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
                dialog.setPositiveColor(R.color.main_color);
                // The cast assumes the foreground activity is a FragmentActivity. An empty list
                // after the removal above returns early, so getLast has an activity here.
                dialog.show(((FragmentActivity)activityLinkedList.getLast()).getSupportFragmentManager(),"logout");
                // Reset so that one kick-out produces one dialog.
                isKickOut = false;
            }
        });
    }


    /**
     * 关闭所有Activity页面
     */
    public static void exitApp() {
        // finish only schedules destruction, so entries are removed later by onActivityDestroyed
        // and not while this loop iterates.
        if (activityLinkedList != null && !activityLinkedList.isEmpty()) {
            for (Activity activity : activityLinkedList) {
                // 遍历所有Activity页面并finish销毁
                activity.finish();
            }
        }
    }


    /**
     * Fresco 初始化
     */
    private void initFresco() {
        Fresco.initialize(this);
    }

    /**
     * Logger 初始化
     */
    private void initLogger() {
        // 这里我们使用FormatStrategy策略的一种，PrettyFormatStrategy,格式化打印策略
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  //日志信息没有线程信息
                .methodCount(1)      //每条日志信息中方法栈只显示一条
                .tag("demonet")       //日志展示tag 自定义
                .build();

        //利用我们自己定义一个日志打印策略，进行日志打印器的添加
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            // Returning false drops every message given to this adapter, so the format settings
            // above produce no output.
            @Override
            public boolean isLoggable(int priority, String tag) {
                //不打印日志
                return false;
            }
        });
    }

    /**
     * Shows a toast, then finishes the newest tracked activity only when the top task activity's
     * full class name is one of the playback, detail or classroom screens listed; any other screen
     * stays open. logout runs in every case, and because destruction comes after finish, the flag
     * it sets is already true when the closed screen's destroy callback runs.
     */
    public void kickActivity() {
        Toast.makeText(this, "您当前账号已在其它设备登录，已被强制退出", Toast.LENGTH_SHORT).show();
        switch (getTopActivity()) {
            case "com.talrivel.newdemo.activity.WebPlaybackActivity": //录播
            case "com.talrivel.newdemo.course96k.LocalVideoPlayActivity":
            case "com.talrivel.newdemo.activity.AudioPlayActivity":    //音频播放
            case "com.talrivel.newdemo.activity.CourseDetailActivity": //课程详情
            case "com.talrivel.newdemo.activity.DocDetailActivity":    //文档详情
            case "com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity":
            case "com.bokecc.livemodule.ReplayPlayActivity":        //直播回放
            case "com.bokecc.livemodule.LivePlayActivity":          //直播播放
                activityLinkedList.getLast().finish();
                break;
            // The classroom screens get the same action as the group above.
            case "com.bokecc.ccsskt.example.activity.DirectionActivity":    //课堂
            case "com.bokecc.room.ui.view.activity.StudentRoomActivity":
                activityLinkedList.getLast().finish();
                break;
            default: break;
        }
        logout();
    }

    /**
     * 获取Top Activity
     */
    public String getTopActivity() {
        // Asks for at most one running task and reads the class name of its top activity, which
        // kickActivity compares with full class names.
        ActivityManager.RunningTaskInfo runningTaskInfo = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        return topActivity.getClassName();
    }

    protected void logout() {
        // The flag is set after kickActivity's finish call, but the destroy callback runs later,
        // so that callback still sees it.
        isKickOut = true;
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        // Reads back the default id just written; the result is discarded.
        PreferencesUtils.getInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        userLoginToken = "";
        // getExternalCacheDir can return null when external storage is not available; the cache
        // is then left alone.
        File externalCacheDir = getAppContext().getExternalCacheDir();
        if (externalCacheDir != null) {
            FileUtil.deleteFolderFile(externalCacheDir.getAbsolutePath(), false);
        }
        // what 27 is the event BaseActivity handles by re-reading the user id, and arg1 28 is the
        // same flag value BaseActivity.logout sends.
        Message message = new Message();
        message.what = 27;
        message.arg1 = 28;
        EventBus.getDefault().post(message);
    }


    /**
     * 让用户能灵活决定将视频缓存到内置sd还是外置sd
     */
    private void initDWStorage() {
        // Gives the video SDK a key-value store backed by a private preferences file; get returns
        // an empty string for a key that was never put.
        DWStorageUtil.setDWSdkStorage(new DWSdkStorage() {
            private SharedPreferences sp = getApplicationContext()
                    .getSharedPreferences("mystorage", Context.MODE_PRIVATE);

            @Override
            public void put(String key, String value) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                // commit writes synchronously before returning, so a value that was put can be
                // read at once and survives a process restart.
                editor.commit();
            }

            @Override
            public String get(String key) {
                return sp.getString(key, "");
            }
        });
    }

    // 解密服务
    private static DRMServer drmServer;
    // 解密服务启动端口
    private static int drmServerPort;

    /**
     * The server is created once and reused by later calls, while start is called again on every
     * call and the port is recorded after each success. On failure the exception text is shown in
     * a toast and the previous port is kept.
     */
    public void startDRMServer() {
        if (drmServer == null) {
            drmServer = new DRMServer();
            // 设置解密服务的网络请求失败的重试次数
            drmServer.setRequestRetryCount(20);
        }
        try {
            drmServer.start();
            // 启动解密服务成功后，端口写入到Demo应用对应的变量中
            setDrmServerPort(drmServer.getPort());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "启动解密服务失败，请检查网络限制情况:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 创建下载目录
     *
     * @return 下载目录
     */
    public String createDownloadPath() {
        // Returns null when external storage is not mounted. For example, with storage at /sdcard
        // the result is "/sdcard/HuodeDownload/", with a trailing slash. mkdir creates only the
        // last directory level.
        String downloadPath = null;
        // 检查是否已经插入sd卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();
            // 指定外置文件夹的下载目录
            File dir = new File(sdDir + "/" + "HuodeDownload");
            // 判断指定文件夹的路径是否存在
            if (!dir.exists()) {
                dir.mkdir();
            }
            downloadPath = dir + "/";
        }
        return downloadPath;
    }

    public static int getDrmServerPort() {
        // 0 until startDRMServer first succeeds.
        return drmServerPort;
    }

    public void setDrmServerPort(int drmServerPort) {
        DemoApplication.drmServerPort = drmServerPort;
    }

    public static DRMServer getDRMServer() {
        return drmServer;
    }

    @Override
    public void onTerminate() {
        // Stops the server only if one was ever created.
        if (drmServer != null) {
            drmServer.stop();
        }
        super.onTerminate();
    }
}
