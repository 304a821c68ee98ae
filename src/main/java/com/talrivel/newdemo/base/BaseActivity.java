/*
 * Abstract base for screens built on a presenter/view pair. onCreate runs a fixed sequence: status
 * bar colour, AppManager registration with a portrait lock, the subclass layout, the login
 * bundles, a StateView over the subclass's target view, view binding, EventBus registration, the
 * hooks initView, initToolbar and initData, and last a page-view report sent with OkHttp. The
 * StateView wrappers carry out the loading, empty, error and retry states of the view interface.
 * localUserId is read again whenever an EventBus Message with what 27 arrives, and logout clears
 * the stored credentials and posts that message itself. onDestroy undoes the registrations and
 * calls unsubcrible on the presenter.
 */
package com.talrivel.newdemo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.github.nukc.stateview.StateView;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.MainActivity;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.FileUtil;
import com.talrivel.newdemo.util.ParameterUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.widget.LoginPop;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the presenter type that getPresenter returns; V is passed on to the BaseViewI contract.
 */
public abstract class BaseActivity<T extends BasePresenterI, V> extends AutoLayoutActivity implements BaseViewI<V> {
    /**
     * Assigned in onCreate only when getPresenter returns non-null. The base getPresenter returns
     * this same field, so a subclass has to override getPresenter to supply a presenter.
     */
    public T mPresenter;
    //获取当前登录用户id
    public int localUserId;
    public Context context;

    /**
     * Stays null when injectTarget returns null, so the show* state methods need a non-null
     * injectTarget.
     */
    private StateView mStateView;
    /**
     * Points to the same object as context, and onResume assigns it again.
     */
    protected Context mContext;
    LoginPop loginPop;

    /**
     * 跳登录页面携带的参数
     * bundleHere：TO_LOGIN_TYPE = 2，登录后回到当前页面
     * bundleMain：TO_LOGIN_TYPE = 1，登录后回到首页
     */
    public Bundle bundleHere;
    public Bundle bundleMain;

    /**
     * 默认监听 27（登录或退出），更新 localUserId
     * 需要添加case 就重写此方法
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(Message msg) {
        // Any what value other than 27 is ignored; subclasses override this method to add cases.
        switch (msg.what) {
            case 27:
                updateEvent();
                break;
            default:
                break;
        }
    }

    /**
     * sticky = true 对后注册的一样适用
     * @param msg
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void updateUserInfoLoginAfater(Message msg) {
        // A plain EventBus post of a Message reaches both this method and updateUserInfo, so
        // updateEvent runs twice for one event and the second read gives the same stored id.
        switch (msg.what) {
            case 27:
                updateEvent();
                break;
            default:
                break;
        }
    }

    public void updateEvent() {
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBarNormal();
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before the layout is set, so the activity is already in AppManager and locked to
        // portrait when its views are inflated.
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        bundleHere = new Bundle();
        bundleHere.putInt(Constant.TO_LOGIN_TYPE, 2);
        bundleMain = new Bundle();
        bundleMain.putInt(Constant.TO_LOGIN_TYPE, 1);
        // Runs after setContentView, so injectTarget can return a view from the inflated layout.
        initStateLayout();
        ButterKnife.bind(this);                    //绑定
        if (getPresenter() != null) mPresenter = getPresenter();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        // The hooks run after binding and EventBus registration, so subclasses can use bound views
        // and already receive events while setting up.
        initView();

        initToolbar();
        initData();
        // Runs on every creation and reports one page view per screen instance.
        puPv();
    }

    public void setStatusBarNormal() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
    }

    //主页全透
    public void setStatusBarFullTransparent() {
        // On API 21 and later, content is laid out under a fully transparent status bar. On 19 and
        // 20 only the translucent flag is set, and on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //半透
    public void setHalfTransparent() {
        // Unlike the fully transparent version, no bar colour is set here, so on API 21 and later
        // the system's translucent status bar stays over the content.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //设置字体缩放为 1.3
    private void initFontScale() {
        // The scaled density is the font scale times the display density; for example, a density
        // of 2.0 gives 1.3 × 2.0 = 2.6.
        float scaleSize = 1.3f;
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = scaleSize;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        dm.scaledDensity = config.fontScale * dm.density;
        getBaseContext().getResources().updateConfiguration(config, dm);
    }

    /**
     * 初始化加载布局
     */
    private void initStateLayout() {
        // Without a target no state view is injected, and mStateView stays null.
        if (injectTarget() == null) return;
        mStateView = StateView.inject(injectTarget());
        // The retry action delegates to the subclass's reloadActivity.
        mStateView.setOnRetryClickListener(() -> reloadActivity());
    }

    /**
     * setContentView之前调用
     */
    private void doBeforeSetcontentView() {
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 数据提示为空状态
     */
    @Override
    public void showEmptyView(String msg) {
        mStateView.showEmpty(msg);
    }

    /**
     * 自定义图片+文本
     */
    @Override
    public void showDiyView(int iv, String msg) {
        mStateView.showDiyView(iv, msg);
    }


    /**
     * 数据加载中
     */
    @Override
    public void showLoadingView() {
        mStateView.showLoading();
    }

    /**
     * 内容显示
     */
    @Override
    public void showContentView() {
        mStateView.showContent();
    }

    /**
     * 显示网络错误
     */
    @Override
    public void showNetErrorView() {
        mStateView.showNetError();
    }

    @Override
    public void showRetryView() {
        mStateView.showRetry();
    }

    /**
     * 显示评论暂无
     */
    @Override
    public void showCommentEmptyView() {
        mStateView.showCommentEmpty();
    }

    /**
     * 需要布局id
     *
     * @return
     */
    public abstract int getLayoutId();

    protected void initToolbar() {
    }

    protected void initView() {
    }

    protected abstract void initData();

    /**
     * 必须去重写失败后，重新加载的方法
     */
    protected abstract void reloadActivity();

    /**
     * 状态布局注入的目标View
     */
    protected abstract View injectTarget();

    /**
     * 页面Intent跳转抽取（适用于无参的传递页面跳转）
     *
     * @param cls
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    /**
     * 页面Intent跳转抽取（适用于有参的传递页面跳转）
     *
     * @param cls
     * @param bundle
     */

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle adds no extras; the same holds in startActivity(Class, Bundle).
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 展示Toast
     *
     * @param content
     */
    public void showShortToast(String content) {
        ToastUtil.showShort(content);
    }

    public void showShortToast(int content) {
        ToastUtil.showShort(content);
    }

    /**
     * 展示Toast
     *
     * @param content
     */
    public void showLongToast(int content) {
        ToastUtil.showLong(content);
    }

    public void showLongToast(String content) {
        ToastUtil.showLong(content);
    }

    private ConnectivityManager manager;

    // 检查网络是否连接
    public boolean checkNetworkState() {
        manager = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which gives false;
        // otherwise the answer is the availability of that network, read in a second call.
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    //统一重写
    @Override
    protected void onResume() {
        super.onResume();
        // The subclass hook runs after the platform's onResume and before mContext is reset.
        childOnResume();
        mContext = this;
    }

    public void childOnResume() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the presenter unsubscribes, then this screen leaves EventBus.
        // removeAllStickyEvents clears the sticky events of the whole bus, not just this screen's.
        // Then the unRegisterSomething hook runs and AppManager drops the activity.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
        unRegisterSomething();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Does the same EventBus cleanup for a given activity; onDestroy calls the overload without
     * arguments.
     */
    public void unRegisterSomething(Activity activity) {
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    public void unRegisterSomething() {
    }

    /**
     * 在activity中点击返回键调用方法
     */
    public void onBackPressedEvent() {
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first runs the subclass hook, then finishes the screen, and then still
        // passes the key to the default handling, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedEvent();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public T getPresenter() {
        return mPresenter;
    }

    protected int getStatusBarHeight() {
        int height = 0;
        // When the system dimension is missing the height stays 0; otherwise the pixel size is
        // truncated to an int.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            height = (int) getResources().getDimension(resourceId);
        }
        return height;
    }

    /**
     * 隐藏输入法键盘
     *
     * @param token
     */
    public void hideKeyboard(View token) {
        // The input method manager comes from the view's own context, and the view's window token
        // decides which window's keyboard is hidden.
        InputMethodManager inputManager = (InputMethodManager) token.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(token.getWindowToken(), 0);
        }
    }

    public void showLogoutDialog() {
        // The popup is created once and reused, and it is shown again only when it is not already
        // visible.
        if (loginPop == null) {
            loginPop = new LoginPop(this);
            loginPop.showPopupWindow();
        } else {
            if (!loginPop.isShowing()) {
                loginPop.showPopupWindow();
            }
        }
        // The exit listener is replaced on every call. On MainActivity login opens on top of it;
        // on any other screen the current screen also finishes.
        if (this instanceof MainActivity) {
            loginPop.setOnExitClickListener(() -> startActivity(LoginActivity.class, bundleHere));
        } else {
            loginPop.setOnExitClickListener(() -> {
                startActivity(LoginActivity.class, bundleHere);
                finish();
            });
        }
        // Runs at once, before any click, so the credentials are cleared whether or not the user
        // taps exit.
        logout();
    }

    protected void logout() {
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        // Reads back the default id just written; the result is discarded.
        PreferencesUtils.getInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        // getExternalCacheDir is null when external storage is not available; the cache is then
        // left alone.
        File externalCacheDir = DemoApplication.getAppContext().getExternalCacheDir();
        if (externalCacheDir != null) {
            FileUtil.deleteFolderFile(externalCacheDir.getAbsolutePath(), false);
        }
        // Same what and arg1 values as DemoApplication.logout. This screen's own subscribers
        // receive it too and load the default id into localUserId.
        Message message = new Message();
        message.what = 27;
        message.arg1 = 28;   //标志位
        EventBus.getDefault().post(message);
    }

    /**
     * 调用pv
     */
    private void puPv() {
        // The shared parameter map is reset and then given the userId and source. The sign is
        // computed over the sorted map, and the timestamp is read from that map under
        // Constant.TIME_STAMP instead of being added here, so it comes from ParameterUtils.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        ParameterUtils.putParams("requestForm", "ANDROID");        //来源：AndroidApp
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // A new client is created for each report.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("privateKey", Address.AUTHORIZATION_CODE)
                .add("sign", ParameterUtils.getSign(paramsMap))
                .add("timestamps", paramsMap.get(Constant.TIME_STAMP))
                .add("requestForm", "ANDROID")         //来源：AndroidApp
                .add("token", DemoApplication.userLoginToken)
                .add("userId", String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)))
                .build();
        Request request = new Request.Builder()
                .url(Address.HOST + "api/res/pu/pv/genPvLogs")
                .post(body)
                .build();
        Call call = client.newCall(request);
        // The request runs asynchronously, and both callbacks only log with the screen's class
        // name; the response body is not read.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.i("wtf", getLocalClassName() + "***" + "puPv onFailure");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Log.i("wtf", getLocalClassName() + "***" + "puPv onResponse");
            }
        });
    }
}
