/*
 * Shows one text chapter. The header fields and the HTML body come from the intent, and the body
 * is drawn in a web view that is added to its container at runtime. While the screen is resumed, a
 * handler adds one to times every second, so times holds whole seconds spent on screen. On destroy
 * those seconds go to StudyRecordHelper and the record is posted before the web view is torn down.
 */
package com.talrivel.newdemo.activity;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.DemoWebViewHelper;
import com.talrivel.newdemo.util.HtmlFormat;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.widget.DemoSafeWebView;

/**
 * 图文章节：标题、发布时间、学习人数和正文；离开时提交课程页记下的学习条目
 */
public class DocDetailActivity extends BaseActivity {
    private DemoSafeWebView webView;
    private int catalogId, times;
    private final Handler timeHandler = new Handler();
    /**
     * Re-posts itself every second; the chain stops only when onPause or onResume removes it.
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            timeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_detail;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initData() {
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
        String name = getIntent().getStringExtra(Constant.COURSE_NAME);
        ((TextView) findViewById(R.id.toolbar_public_title)).setText(name);
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.doc_detail_name)).setText(name);
        ((TextView) findViewById(R.id.doc_detail_info)).setText(getString(R.string.media_doc_info,
                getIntent().getStringExtra(Constant.COURSE_TIME), getIntent().getIntExtra(Constant.COURSE_STU_NUM, 0)));
        webView = new DemoSafeWebView(this);
        ((FrameLayout) findViewById(R.id.doc_detail_content)).addView(webView);
        DemoWebViewHelper.initWebView(this, webView);
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(getIntent().getStringExtra(Constant.COURSE_CONTENT)), "text/html", "utf-8", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps a single chain running. Without it, each resume would add another
        // chain and times would grow faster than once a second.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops counting while the screen is hidden, so background time is not recorded.
        timeHandler.removeCallbacks(timeRunnable);
    }

    @Override
    protected void onDestroy() {
        StudyRecordHelper.getHelper().stopUpdateEngine();
        // Example: 65 seconds on screen in total gives times = 65, which is used here and as both
        // time values in the next call.
        StudyRecordHelper.getHelper().updateItem(times, 2);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
        StudyRecordHelper.getHelper().postRecord(Constant.ARTICLE, false);
        webView.destroy();
        super.onDestroy();
    }
}
