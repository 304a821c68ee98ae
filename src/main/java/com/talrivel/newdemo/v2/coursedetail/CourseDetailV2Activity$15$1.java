/*
 * Handles live-room events for a course activity, which it reaches through parent. An error shows
 * a toast with the code. A successful entry resets the watch counter, restarts the timing and
 * sending runnables and opens study records. An exit stops both runnables and closes those
 * records. onRoomExit reports the same times field that onRoomSuccess resets to 0.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.app.Activity;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.StudyRecordHelper;

/**
 * 录播进入直播间回调
 */
class CourseDetailV2Activity$15$1 implements RoomErrorInterface{

    final CourseDetailV2Activity$15 parent;
    CourseDetailV2Activity$15$1(CourseDetailV2Activity$15 courseDetailV2Activity$15) {
        parent=courseDetailV2Activity$15;
    }

    @Override
    public void onRoomError(int error) {
        Toast.makeText(parent.activity.context,"进入直播间失败-"+error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRoomExit(String message) {
        parent.activity.timeHandler.removeCallbacks(parent.activity.timeRunnable); //停止累加播放器记录秒数
        parent.activity.sendHandler.removeCallbacks(parent.activity.sendRunnable); //停止发送学习记录
        Log.i("videoTag", "liveWatch：stop_" + parent.activity.times + "s");
        // Only a watch of at least 30 seconds is saved through RecordStudyTools; the
        // StudyRecordHelper updates below run whatever times is.
        if (parent.activity.times >= 30) {
            // times is passed both as the duration and as the last argument, and a packCourseId of
            // exactly 0 falls back to courseId.
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(parent.activity.courseId),
                String.valueOf(parent.activity.catalogId),
                String.valueOf(parent.activity.times),
                "LIVE", Constant.FINISH_YES,
                String.valueOf(parent.activity.packCourseId == 0 ? parent.activity.courseId : parent.activity.packCourseId),
                String.valueOf(parent.activity.materialId),
                String.valueOf(parent.activity.times));
            Log.i("videoTag", "sendRecord：times=" + parent.activity.times + "_playerPosition=" + parent.activity.times);

        }
        StudyRecordHelper.getHelper().updateItem( parent.activity.times, 2);
        StudyRecordHelper.getHelper().updateRecord(parent.activity. videoSec, parent.activity.times,parent.activity.times, 2);
        StudyRecordHelper.getHelper().postRecord("LIVE", false);
    }

    @Override
    public void onRoomSuccess(String message) {
        parent.activity.isVideo = false;
        parent.activity.times = 0;
        // Removing before posting keeps a repeated success from running two copies of either
        // runnable; the timer first fires after one second, the sender after sendInterval.
        parent.activity.timeHandler.removeCallbacks(parent.activity.timeRunnable); // 停止学习时长计时
        parent.activity.sendHandler.removeCallbacks(parent.activity.sendRunnable); // 停止发送记录
        parent.activity.timeHandler.postDelayed(parent.activity.timeRunnable, 1000);// 开启学习时长计时
        parent.activity.sendHandler.postDelayed(parent.activity.sendRunnable, parent.activity.sendInterval);// 开启发送记录

        Log.i("videoTag", "liveWatch start");
        // Removing before adding keeps mIntervalListener registered only once, even if this
        // callback runs again.
        StudyRecordHelper.getHelper().removeOnIntervalListener(parent.activity.mIntervalListener);
        StudyRecordHelper.getHelper().addOnIntervalListener(parent.activity. mIntervalListener);
        // A packCourseId of zero or below falls back to courseId, both here and in insertRecord.
        StudyRecordHelper.getHelper().insertItem(parent.activity.courseId,
            parent.activity.packCourseId <= 0 ? parent.activity.courseId : parent.activity.packCourseId,
            parent.activity.videoSec, "LIVE", 1L, parent.activity.materialId, 1);
        StudyRecordHelper.getHelper().insertRecord(parent.activity.courseId,
            parent.activity.packCourseId <= 0 ? parent.activity.courseId : parent.activity.packCourseId,
            parent.activity.videoSec, "LIVE", 1L, 1, 1L);
        StudyRecordHelper.getHelper().startUpdateEngine();
    }

    @Override
    public PopupWindow showShareWindow(Activity activity, String title, String summary, String url, String imageUrl, String shareType, String extra) {
        // No share window is provided; the caller receives null.
        return null;
    }

}
