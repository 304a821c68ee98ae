/*
 * Launch screen that records a per-install id and then shows either a timed splash image or a
 * three-page welcome pager. initView closes a duplicate launcher instance, makes the bars
 * transparent and full-screen, and builds the pager. initData chooses the path from the
 * MOVE_TO_SPLASH extra and the FIRSTINSTALL preference. A first install shows the policy dialog:
 * agreeing saves the flag and reveals the pager after one second, and declining exits the app.
 * Later launches show the image for three seconds and then open MainActivity. The pager's last
 * page either finishes (when reached from elsewhere) or opens MainActivity.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.base.AppManager;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.widget.UserPolicyAndPrivacyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.welcomeListView)
    RecyclerView welcomeListView;
    @BindView(R.id.splashImage)
    ImageView splashImage;
    /**
     * True when another screen opened this one with MOVE_TO_SPLASH; it then skips the first-launch
     * dialog and timed redirect, and Back is not treated as an app exit.
     */
    private boolean once_show;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected View injectTarget() {
        // Returns null, so the base class has no state container for this screen.
        return null;
    }

    @Override
    protected void reloadActivity() {

    }


    @Override
    protected void initToolbar() {

    }

    @Override
    public void initView() {
        /**
         * random install id, stored only once
         */
        final String deviceId = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(PreferencesUtils.getString(this, Constant.INSTALL_ID, null))) {
            PreferencesUtils.putString(this, Constant.INSTALL_ID, deviceId);
        }






        // When the app already has a task and the launcher starts this screen again, it is not the
        // task root; it finishes at once so the running task resumes.
        if (!isTaskRoot()){
            Intent intent = getIntent();
            if (intent != null){
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)){
                    finish();
                    // Returning here skips the window and pager setup; initData then sees
                    // isFinishing and returns too.
                    return;
                }
            }
        }
        // setStatusBarColor needs API 21, so older devices keep their default status bar.
        if(Build.VERSION.SDK_INT >= 21){
            //make full transparent statusBar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        hideBottomUIMenu();
        once_show = getIntent().getBooleanExtra(Constant.MOVE_TO_SPLASH,false); //是否从欢迎页跳过来
        // Three drawable ids, one per page; index 2 is the last page, which the click handler
        // checks.
        List<Integer> mList = new ArrayList<>();
        mList.add(R.drawable.viewone);
        mList.add(R.drawable.viewtwo);
        mList.add(R.drawable.viewthree);
        welcomeListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ViewListAdapter listAdapter = new ViewListAdapter(mList);
        // Only a tap on the last page does anything; taps on pages 0 and 1 are ignored.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 2: //最后一张
                    if(once_show){
                        finish();
                    }else {
                        toNextActivity();
                    }
                    break;
            }
        });
        welcomeListView.setAdapter(listAdapter);
        // Snaps the horizontal list to one full page after each swipe, so it behaves like a pager.
        PagerSnapHelper pagerSnap = new PagerSnapHelper();
        pagerSnap.attachToRecyclerView(welcomeListView);
    }

    @Override
    protected void initData() {
        if (isFinishing()) return; // the splash copy closed in initView
        if(once_show){ //第二次
            splashImage.setVisibility(View.GONE);
            welcomeListView.setVisibility(View.VISIBLE);
        }else { //第一次
            // Defaults to true when the preference has never been written, so a fresh install
            // counts as first.
            boolean isFirst = PreferencesUtils.getBoolean(this, Constant.FIRSTINSTALL, true);
            if(isFirst){
                UserPolicyAndPrivacyDialog userPolicyAndPrivacyDialog = new UserPolicyAndPrivacyDialog();
                userPolicyAndPrivacyDialog.show(getSupportFragmentManager(),"UserPolicyAndPrivacyDialog");
                // The dialog is shown before the listener is set; the listener must be in place
                // before the user can answer.
                userPolicyAndPrivacyDialog.setOnAgreeListener(agree -> {
                    if(agree){
                        // The flag is saved only on agreement, so declining leads to the dialog
                        // again on the next launch.
                        PreferencesUtils.putBoolean(SplashActivity.this, Constant.FIRSTINSTALL, false);
                        // A no-argument Handler uses this thread's looper, so the delayed view
                        // changes run on the UI thread.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            splashImage.setVisibility(View.GONE);
                            welcomeListView.setVisibility(View.VISIBLE);
                        }, 1000);
                    }else {
                        AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
                    }
                });
            }else{
                splashImage.setVisibility(View.VISIBLE);
                welcomeListView.setVisibility(View.GONE);
                Handler handler = new Handler();
                // After 3000 ms toNextActivity opens MainActivity, whether or not the user is
                // still on this screen.
                handler.postDelayed(this::toNextActivity, 3000);
            }
        }
    }

    private void toNextActivity() {
        startActivity(MainActivity.class);
        // Finishes so Back from MainActivity does not return to the splash.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first press counts, not auto-repeats from a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(!once_show){
                AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        View decorView = getWindow().getDecorView();
        // Hides the navigation and status bars; sticky immersive mode lets a swipe show them
        // briefly, after which they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void unRegisterSomething() {

    }

    @Override
    public void applyResult() {

    }

    // 内部类
    static class ViewListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public ViewListAdapter(List<Integer> data) {
            super(R.layout.item_welcome_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer data) {
            // Each item is a drawable resource id and is set as the page's background.
            helper.setBackgroundRes(R.id.item_welcome_image, data);
        }
    }
}
