/*
 * Hosts the courseware board fragment and receives its web callbacks. onCreate reuses the fragment
 * found by tag or adds a new one, then registers itself through setDate. Board page-change
 * callbacks are passed to the fragment on the UI thread. The fullScreen flag tracks landscape
 * full-screen mode, so the back key leaves that mode before it closes the page.
 */
package com.ixdetia.educationroom.room.live;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoCourseWareFragment;

/**
 * 大班课页面：课件白板（ZegoCourseWareFragment），白板翻页时更新页码，可切换全屏
 */
public class LargeClassActivity extends AppCompatActivity implements JsAndroidChangeInterface {
    private static final String TAG_COURSEWARE = "courseware";
    private ZegoCourseWareFragment courseWareFragment;
    private boolean fullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_class);
        // Looking the fragment up by tag keeps a single fragment when the activity is recreated,
        // for example after the orientation change, instead of adding a second one.
        courseWareFragment = (ZegoCourseWareFragment) getSupportFragmentManager().findFragmentByTag(TAG_COURSEWARE);
        if (courseWareFragment == null) {
            courseWareFragment = new ZegoCourseWareFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.large_class_courseware, courseWareFragment, TAG_COURSEWARE).commit();
        }
        // 网页回调须在片段建立视图之前设置
        courseWareFragment.setDate(this);
    }

    public ZegoCourseWareFragment getCourseWareFragment() {
        return courseWareFragment;
    }

    /**
     * 全屏：横屏且隐藏状态栏；退出全屏回到竖屏
     */
    public void showFullScreenLayout(boolean show) {
        // The flag only records the mode that onBackPressed checks; the window flag and
        // orientation are set below.
        fullScreen = show;
        if (show) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only restores portrait and the status bar; a second press closes
        // the page.
        if (fullScreen) {
            showFullScreenLayout(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWebPageChange(final String callbackContext) {
        // Web callbacks can arrive off the main thread, so the fragment update is posted to the UI
        // thread.
        runOnUiThread(() -> courseWareFragment.setWebTextPage(callbackContext));
    }
}
