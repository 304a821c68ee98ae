/*
 * Downloads a PDF from a URL passed in the intent, saves it to the external cache and shows it in
 * a PDFView, while counting how long the screen is open and reporting that as study progress.
 * initData reads course ids from the intent and starts an OkHttp download. Its callback writes the
 * file on a worker thread and posts the render to the UI thread. onResume adds an interval
 * listener and, when courseId, catalogId and materialId are all positive, restarts a one-second
 * tick and a periodic sender; onPause stops both. The shared times counter feeds the sender, the
 * listener and the final database write and post in onDestroy.
 */
package com.talrivel.newdemo.activity;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @className PDFViewActivity
 * @description PDF 文档查看
 */
public class PDFViewActivity extends BaseActivity {

    private static final String DOC_TAG = "docTag";

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;


    //PDF播放记录用
    //当前页面已计时的秒数
    private int times;
    //当前课程id课程pdf的materialId课程PDF所在的课程章节id
    private int courseId, catalogId, materialId, packCourseId;

    ///////////////////////////////////////////////////////////////////////////
    // Watch record --Callback
    ///////////////////////////////////////////////////////////////////////////

    //计时
    private Handler timeHandler = new Handler();
    /**
     * Counts whole seconds while resumed: first tick one second after onResume, then one per
     * second, so 5.5 seconds on screen adds 5.
     */
    Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            // times is never reset, so it keeps accumulating across pause and resume cycles.
            times++;
            Log.i(DOC_TAG, "tick times=" + times);
            // Reposting itself keeps the chain alive until onPause removes it.
            timeHandler.postDelayed(this, 1000);
        }
    };
    //定期发送
    private Handler sendHandler = new Handler();
    /**
     * Used as a postDelayed delay, so the value is in milliseconds.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    Runnable sendRunnable = new Runnable() {

        @Override
        public void run() {
            //发送数据
            Log.i(DOC_TAG, "sendRecord：times=" + times + "_watchPosition=" + times);
            // The cumulative seconds are sent both as duration and as position; the pack id is
            // sent when positive, else the course id, e.g. packCourseId 0 and courseId 12 send
            // "12".
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId),
                    String.valueOf(catalogId), String.valueOf(times),
                    "ARTICLE", Constant.FINISH_NO,
                    String.valueOf(packCourseId > 0 ? packCourseId : courseId),
                    String.valueOf(materialId), String.valueOf(times));

            // Reschedules itself, so a send happens every interval until onPause.
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    //轮询更新数据库
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            // The listener writes the running total with flag 1, while onDestroy writes it with
            // flag 2.
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times,
                    1);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_view;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.pdfView);
    }

    @Override
    protected void initData() {
        // Missing extras default to 0, and any zero among courseId, catalogId and materialId turns
        // off timing in onResume.
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
        // The pack course id comes from the extra stored under Constant.ORDER_NUM_KEY.
        packCourseId = getIntent().getIntExtra(Constant.ORDER_NUM_KEY, 0);
        materialId = getIntent().getIntExtra("materialId", 0);
        changeUserTitleBack.setOnClickListener(view -> finish());

        String pdfUrl = getIntent().getStringExtra("PDF_URL");
        String pdfName = getIntent().getStringExtra("PDF_NAME");
        changeUserTitleTv.setText(pdfName);

        // The loading view stays up until a download failure, a parse error or load completion
        // calls showContentView.
        showLoadingView();
        // A missing or malformed PDF_URL makes url() throw here, before any callback runs.
        final Request request = new Request.Builder().url(pdfUrl).build();
        final Call call = new OkHttpClient().newCall(request);
        // OkHttp runs these callbacks on a worker thread, so every UI change goes through
        // runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showContentView();
                        ToastUtil.showShort("加载异常");
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;

                try {
                    // The name is the current time to the second, so two downloads started in the
                    // same second write the same file.
                    File file = new File(getExternalCacheDir(), DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".pdf");

                    is = response.body().byteStream();
                    response.body().contentLength();

                    fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks until read returns -1 at end of stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    // Posted to the UI thread after the file is fully written; errors and load
                    // completion come back through onError and onLoad.
                    runOnUiThread(() -> pdfView.fromFile(file)
                            .enableSwipe(true) // 是否支持滑动（默认：true）
                            .swipeHorizontal(false) //true设置水平滚动方向，默认false为垂直滚动
                            .enableDoubletap(true) //是否支持双击（默认：true）
                            .defaultPage(0) //设置默认显示一页
                            .onError(t -> {
                                // A file that downloads but fails to parse hides the loading view
                                // and shows a parse-error toast.
                                showContentView();
                                ToastUtil.showShort("解析异常");
                            })
                            .enableAnnotationRendering(false)
                            .password(null)
                            .scrollHandle(null)
                            .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                            .spacing(0) // in dp。
                            .onLoad(new OnLoadCompleteListener() {//加载完成的回调
                                @Override
                                public void loadComplete(int nbPages) {
                                    // The page count is not used; completion only hides the
                                    // loading view.
                                    showContentView();
                                }
                            })
                            .load());
                } catch (Exception e) {
                    // Also catches a null body, which throws when byteStream is called, and
                    // reports it like a download failure.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showContentView();
                            ToastUtil.showShort("加载异常");
                        }
                    });
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // Stopping both chains means no time is counted or sent while the screen is not in front.
        super.onPause();
        //停止计时
        timeHandler.removeCallbacks(timeRunnable);
        //停止发送
        sendHandler.removeCallbacks(sendRunnable);
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interval listener is added on every resume regardless of the ids, unlike the timers
        // below.
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);

        // Existing callbacks are removed first so repeated resumes never run two tick chains at
        // once.
        if (courseId > 0 && catalogId > 0 && materialId > 0) {
            //清除已有的计时
            timeHandler.removeCallbacks(timeRunnable);
            //清除已有的发送
            sendHandler.removeCallbacks(sendRunnable);
            //延迟1s 启动
            timeHandler.postDelayed(timeRunnable, 1000);
            //延迟设定好的 时间间隔 start
            sendHandler.postDelayed(sendRunnable, sendInterval);
            Log.i(DOC_TAG, "DocWatch：start");
        }
    }

    /**
     * These overrides are left empty; this screen loads no data through them.
     */
    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object object) {

    }

    @Override
    public void showDataError(String string) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i(DOC_TAG, "sendRecord：times=" + times + "_watchPosition=" + times);

        // Stops the periodic update before the final writes, so the flag-2 values are written
        // last.
        StudyRecordHelper.getHelper().stopUpdateEngine();
        // 同步更新数据库最新进度
        StudyRecordHelper.getHelper().updateItem(times, 2);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, 2);
        // 提交学习记录
        StudyRecordHelper.getHelper().postRecord("ARTICLE", false);
    }
}
