/*
 * Holds one study item for the player in memory and reports it to the backend. insertItem opens an
 * item, insertRecord and the update methods overwrite its fields, and postRecord sends the current
 * values while an item is open and its type matches. A main-thread Handler drives a repeating
 * tick: startUpdateEngine schedules it, each tick calls every registered listener and reschedules
 * itself, and stopUpdateEngine cancels it.
 */
package com.talrivel.newdemo.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;

/**
 * 当前正在学习的条目（课程、章节、素材）和它的播放记录（学习秒数、位置、状态 1 学习中 2 学完）。
 * 播放页面先 insert，更新引擎运行时每 UPDATE_INTERVAL 通知监听者写入最新进度，postRecord 提交到后台。
 */
public class StudyRecordHelper {
    private static final String TAG = "StudyRecordHelper";
    private static final long UPDATE_INTERVAL = 10000;
    private static StudyRecordHelper helper;

    /**
     * Uses the main looper, so listeners always run on the UI thread whichever thread calls
     * startUpdateEngine.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a listener add or remove listeners from inside onUpdateInterval without
     * breaking the loop in updateRunnable.
     */
    private final List<OnIntervalListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            for (OnIntervalListener listener : listeners) {
                listener.onUpdateInterval();
            }
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    /**
     * Set only by insertItem and cleared by postRecord with clearAfterPost; postRecord sends
     * nothing while it is false.
     */
    private boolean hasItem;
    private long courseId, packCourseId, catalogId, materialId;
    private String type;
    private long times, position;
    private int status;

    public static synchronized StudyRecordHelper getHelper() {
        if (helper == null) {
            helper = new StudyRecordHelper();
        }
        return helper;
    }

    public void insertItem(long courseId, long packCourseId, long catalogId, String type, long times, long materialId, int status) {
        hasItem = true;
        this.courseId = courseId;
        this.packCourseId = packCourseId;
        this.catalogId = catalogId;
        this.type = type;
        this.times = times;
        this.materialId = materialId;
        this.status = status;
        // Position restarts at 0 for each new item; insertRecord or updateRecord set it
        // afterwards.
        this.position = 0;
    }

    /**
     * Overwrites the fields without touching hasItem or materialId. postRecord therefore still
     * sends nothing unless insertItem opened an item, and it sends that item's material id.
     */
    public void insertRecord(long courseId, long packCourseId, long catalogId, String type, long times, int status, long position) {
        this.courseId = courseId;
        this.packCourseId = packCourseId;
        this.catalogId = catalogId;
        this.type = type;
        this.times = times;
        this.status = status;
        this.position = position;
    }

    public void updateItem(int times, int status) {
        this.times = times;
        this.status = status;
    }

    public void updateRecord(long catalogId, int times, int position, int status) {
        this.catalogId = catalogId;
        this.times = times;
        this.position = position;
        this.status = status;
    }

    /**
     * 提交当前条目（类型相同时）；clearAfterPost 为 true 时提交后不再保留这个条目
     */
    public void postRecord(String type, boolean clearAfterPost) {
        // The argument must be non-null, since equals is called on it; a type that differs from
        // the stored one is silently ignored.
        if (!hasItem || !type.equals(this.type)) {
            return;
        }
        if (clearAfterPost) {
            // The flag drops before sending, yet the fields are still read below. The last values
            // therefore go out once, and later posts are ignored until insertItem runs again.
            hasItem = false;
        }
        String userId = String.valueOf(PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY, Constant.USERDEFAULTID));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        RetrofitUtil.getDemoApi().postStudyRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, String.valueOf(courseId), String.valueOf(packCourseId), String.valueOf(catalogId), String.valueOf(materialId), type,
                String.valueOf(times), String.valueOf(position), String.valueOf(status))
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> Log.i(TAG, "postRecord " + type + ": " + entity.getMessage()),
                        throwable -> Log.e(TAG, "postRecord " + type, throwable));
    }

    public void addOnIntervalListener(OnIntervalListener listener) {
        listeners.add(listener);
    }

    public void removeOnIntervalListener(OnIntervalListener listener) {
        listeners.remove(listener);
    }

    public void clearOnIntervalListener() {
        listeners.clear();
    }

    public void startUpdateEngine() {
        // Removing any pending tick first keeps repeated starts from stacking several loops; the
        // first tick comes 10 s later, not at once.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, UPDATE_INTERVAL);
    }

    public void stopUpdateEngine() {
        handler.removeCallbacks(updateRunnable);
    }

    public interface OnIntervalListener {
        void onUpdateInterval();
    }
}
