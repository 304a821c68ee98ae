/*
 * Records each own-video download as a greenDAO row and streams the video into an .mp4 file named
 * by its video code. download inserts a row in the downloading status and asks for the playable
 * URL, then fetch streams the response to the file on an OkHttp thread. Success flips the row to
 * finished and posts a finish message. Any failure goes through failed, which removes both file
 * and row and shows a toast on the main thread.
 */
package com.talrivel.newdemo.model;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.course96k.Message.Cons;
import com.talrivel.newdemo.course96k.Message.DownloadMessage;
import com.talrivel.newdemo.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.newdemo.course96k.download.greendao.GreenDaoManager;
import com.talrivel.newdemo.course96k.download.greendao.OwnDownloadInfoDao;
import com.talrivel.newdemo.entity.DownloadedEntity;
import com.talrivel.newdemo.util.NSKUtils;
import com.talrivel.newdemo.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 自有视频的下载：记录在 greenDAO（OwnDownloadInfo），文件在应用外部存储的 download 目录，文件名是视频编码
 */
public class DownloadModel {
    /**
     * These values are stored in the row's status column, and every query here filters on one of
     * them.
     */
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_FINISHED = 1;

    /**
     * Bound to the main looper so that toasts raised from OkHttp's callback thread run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getSession().getOwnDownloadInfoDao();
    }

    public static File getVideoFile(String videoCode) {
        return new File(DemoApplication.getAppContext().getExternalFilesDir("download"), videoCode + ".mp4");
    }

    public static int getDownloadingNum() {
        // greenDAO returns the count as a long, which is narrowed to int here.
        return (int) dao().queryBuilder().where(OwnDownloadInfoDao.Properties.Status.eq(STATUS_DOWNLOADING)).count();
    }

    public static List<OwnDownloadInfo> getDownloading() {
        return dao().queryBuilder().where(OwnDownloadInfoDao.Properties.Status.eq(STATUS_DOWNLOADING)).list();
    }

    /**
     * 已下载完成的，按课程归并（键为课程 id，按下载先后）
     */
    public static Map<String, DownloadedEntity> getDownloadedData() {
        // A LinkedHashMap keeps courses in first-seen order, and rows arrive by ascending id, so
        // each course sits where its earliest finished download sits. For rows 1 (course A), 2
        // (B), 3 (A), the result is A with count 2, then B with count 1. A's name and index come
        // from row 1.
        Map<String, DownloadedEntity> courses = new LinkedHashMap<>();
        for (OwnDownloadInfo info : dao().queryBuilder().where(OwnDownloadInfoDao.Properties.Status.eq(STATUS_FINISHED))
                .orderAsc(OwnDownloadInfoDao.Properties.Id).list()) {
            DownloadedEntity course = courses.get(info.getCourseId());
            if (course == null) {
                course = new DownloadedEntity(info.getCourseId(), info.getCourseName(), info.getCourseIndex());
                courses.put(info.getCourseId(), course);
            }
            course.addCount();
        }
        return courses;
    }

    public static List<OwnDownloadInfo> getDownloaded(String courseId) {
        return dao().queryBuilder().where(OwnDownloadInfoDao.Properties.CourseId.eq(courseId),
                OwnDownloadInfoDao.Properties.Status.eq(STATUS_FINISHED)).orderAsc(OwnDownloadInfoDao.Properties.Id).list();
    }

    public static void delete(OwnDownloadInfo info) {
        // The file is removed before the row, and the boolean result of File.delete is not
        // checked, so a missing file does not stop the row from being deleted.
        getVideoFile(info.getVideoCode()).delete();
        dao().delete(info);
    }

    /**
     * 记下载中，向后台取视频地址后下载到文件，完成后发 DownloadMessage(DOWNLOAD_FINISH)
     */
    public static void download(String courseId, String courseName, int courseIndex, String videoCode) {
        // Inserted before the URL is known, so the row already counts as downloading while the
        // lookup runs.
        OwnDownloadInfo info = new OwnDownloadInfo(null, courseId, courseName, courseIndex, videoCode, STATUS_DOWNLOADING);
        dao().insert(info);
        NSKUtils.getInstance().setNskStandardResultUrlListener(new NSKUtils.NskStandardResultUrlListener() {
            @Override
            public void nskStandardResultUrl(String url) {
                fetch(info, url);
            }

            @Override
            public void nskStandardError(String error) {
                failed(info, error);
            }
        }, videoCode);
    }

    private static void fetch(OwnDownloadInfo info, String url) {
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                failed(info, "下载失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = getVideoFile(info.getVideoCode());
                // The file is opened, and so truncated, before the status check. A non-success
                // response therefore still leaves a file, which failed then removes through
                // delete.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    failed(info, "下载失败");
                    return;
                }
                // Reached only after the whole body was copied and both streams were closed.
                info.setStatus(STATUS_FINISHED);
                dao().update(info);
                // Posted from the OkHttp thread; subscribers declared with ThreadMode.MAIN, such
                // as the downloading list, receive it on the main thread.
                EventBus.getDefault().post(new DownloadMessage(Cons.DOWNLOAD_FINISH));
            }
        });
    }

    private static void failed(OwnDownloadInfo info, String message) {
        delete(info);
        mainHandler.post(() -> ToastUtil.showShort(message));
    }
}
