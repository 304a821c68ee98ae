/*
 * Plays either a downloaded course video or a live-replay recording in one player view and, for
 * live replays, keeps a study record of counted seconds and the last position. initView reads the
 * intent extras and sets up the player; initData asks NSKUtils for a playable URL, and the
 * matching listener callback starts playback. When a live replay is prepared, a one-second Handler
 * tick counts seconds and samples the position, and StudyRecordHelper's interval listener writes
 * those values while the activity is resumed. Completion, pause, stop, error and destroy cancel
 * the tick, and for replays completion and destroy finish the record; ReplayEvent codes go out on
 * EventBus as player state changes. The back key and the back button both return the current
 * position in seconds as the "time" result.
 */
package com.talrivel.newdemo.course96k;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.bokecc.livemodule.utils.ReplayEvent;
import com.githang.statusbar.StatusBarCompat;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.AddStudyUpdateEvent;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.NSKUtils;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.widget.SampleControlVideo;

import org.greenrobot.eventbus.EventBus;

public class LocalVideoPlayActivity extends BaseActivity implements LockClickListener, StandardVideoAllCallBack, NSKUtils.NskLocalVideoResultUrlListener, SampleControlVideo.AudioClickListener, NSKUtils.NskStandardResultUrlListener {
    /**
     * Created in initVideo; onPrepared throws if it is still null, so initVideoBuilderMode must
     * run before any playback.
     */
    protected OrientationUtils orientationUtils;
    /**
     * Set true only in onPrepared and never cleared here; it gates configuration forwarding,
     * player release and restarting the tick in onRestart.
     */
    private boolean isPlay;
    /**
     * playerPosition is the last sampled position in whole seconds, written by timeRunnable and
     * sent with every study record update.
     */
    private int courseId, materialId, packCourseId,  catalogId, playerPosition;
    private String videoCode, localUrl, courseName;
    private boolean isLiveBack;
    /**
     * times counts runs of timeRunnable, one per second while the tick is scheduled; duration
     * arrives in seconds and is multiplied by 1000 before reaching the player.
     */
    private int duration, times;
    /**
     * Set by onAutoComplete and cleared by onPrepared; keeps onDestroy from writing a second
     * record with status 1 and onRestart from restarting the tick.
     */
    private boolean isComplete;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so timeRunnable runs on the UI thread and can read the player directly.
     */
    private final Handler timeHandler = new Handler();

    /**
     * Each run adds one to times and reschedules itself, so two posted chains would count two per
     * second; that is why most start sites remove pending callbacks first. Position is truncated
     * to seconds, e.g. 65432 ms gives 65, and 90 ticks after prepare give times 90.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            playerPosition = (int) videoView.getCurrentPositionWhenPlaying() / 1000;
            timeHandler.postDelayed(this, 1000);
        }
    };
    @BindView(R.id.local_video_player)
    SampleControlVideo videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_play;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void showDataSuccess(Object tag) {

    }


    @Override
    public void showDataError(String errorInfo) {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onPause means interval writes only happen while the
        // activity is visible.
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Code 3 is the same one the stop clicks post; onRestart posts 2 and resumes the player in
        // the matching order.
        EventBus.getDefault().post(new ReplayEvent(3));
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
        // onRestart resumes the player and reposts this runnable for an unfinished live replay.
        timeHandler.removeCallbacks(timeRunnable);
    }
    /**
     * Each interval saves the running times and playerPosition with status 1, the value also used
     * in onDestroy when playback did not complete; onAutoComplete uses 2.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, 1);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        // Missing extras fall back to 0, false or null, so a replay with no duration seeks with 0.
        courseId = getIntent().getIntExtra("courseId", 0);
        materialId = getIntent().getIntExtra("materialId", 0);
        packCourseId = getIntent().getIntExtra("packCourseId", 0);
        catalogId= getIntent().getIntExtra("catalogId", 0);
        videoCode = getIntent().getStringExtra(Constant.DOWNLOAD_VIDEOCODE);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        isLiveBack = getIntent().getBooleanExtra("isLiveBack", false);
        duration = getIntent().getIntExtra("duration", 0);
        // Must follow reading isLiveBack, because resolveNormalVideoUI hides the audio button
        // based on it.
        initGsyplayer();
           }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown still runs after finish, so the back key is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("time", videoView.getCurrentPositionWhenPlaying() / 1000);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // The listener chosen decides which callback arrives: nskStandardResultUrl for a replay,
        // nskLocalVideoResultUrl otherwise.
        if (isLiveBack){
            NSKUtils.getInstance().setNskStandardResultUrlListener(this,videoCode);
        }else {
            NSKUtils.getInstance().setNskLocalVideoResultUrlListener(this, videoCode);
        }
    }

    @Override
    public void nskStandardResultUrl(String result) {
        localUrl = result;
        videoView.getCenterPlay().setVisibility(View.GONE);
        // duration is in seconds, so 120 reaches startSeekToPlay as 120000.
        videoView.startSeekToPlay(localUrl, courseName,duration*1000);
    }

    @Override
    public void nskStandardError(String error) {
        showShortToast(error);
    }

    @Override
    public void nskLocalVideoResultUrl(String result) {
        Log.i("zq","本地播放"+result);
        localUrl = result;
        videoView.getCenterPlay().setVisibility(View.GONE);
        videoView.startLocalPlay(localUrl, courseName);
    }

    private void initGsyplayer() {

        // Order matters: the UI is set first, then the option build creates orientationUtils, then
        // the click listeners are attached.
        resolveNormalVideoUI();
        initVideoBuilderMode();
        videoView.setLockClickListener(this);
        videoView.setAudioClickListener(this);
        videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("time", videoView.getCurrentPositionWhenPlaying() / 1000);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v, int position) {

    }

    private void resolveNormalVideoUI() {
        videoView.setEnlargeImageRes(R.drawable.videoplayer_full_screen);
        videoView.setShrinkImageRes(R.drawable.videoplayer_full_screen_out);
        videoView.getBackButton().setBackgroundResource(R.drawable.back);
        videoView.getSpeenBtn().setVisibility(View.GONE);
        if (isLiveBack) {
            videoView.getChangeAudioBtn().setVisibility(View.GONE);
        } else {
            videoView.getChangeAudioBtn().setVisibility(View.VISIBLE);
        }
        videoView.getVideoAnswerBtn().setVisibility(View.GONE);
    }
    public void initVideoBuilderMode() {
        initVideo();
        // The builder sets an empty URL and title; the real source is given later by
        // startSeekToPlay or startLocalPlay, and setStandardVideoAllCallBack(this) routes every
        // player callback into this activity.
        getGSYVideoOptionBuilder().build(getGSYVideoPlayer());

    }
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        return new GSYVideoOptionBuilder()
                .setUrl("")
                 .setVideoTitle("")
                .setCacheWithPlay(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setStandardVideoAllCallBack(this);
    }
    public void initVideo() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());

        // Rotation following stays off until onPrepared enables it; the lock click below toggles
        // it afterwards.
        orientationUtils.setEnable(false);


        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rotates first, then opens the window fullscreen player with the action bar
                    // and status bar flags set.
                    orientationUtils.resolveByClick();
                    getGSYVideoPlayer().startWindowFullscreen(LocalVideoPlayActivity.this, true, true);
                }
            });
        }
    }

    @Override
    public void onClick(View v, boolean lock) {
        // Locking the screen disables orientation following, unlocking re-enables it, which keeps
        // onConfigurationChanged from rotating a locked player.
        if (orientationUtils != null) {
            //配合下方的onConfigurationChanged
            orientationUtils.setEnable(!lock);
        }
    }

    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoView;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are only forwarded once a video has been prepared.
        if (isPlay) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void unRegisterSomething() {
        videoView.destroyHandler();
        // Only a player that reached onPrepared is released; orientationUtils is released whenever
        // it exists.
        if (isPlay) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(new ReplayEvent(2));
        getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        // Restarts the tick only for a replay that was prepared and has not finished; removing
        // first prevents a second chain after onPause already cleared it.
        if (isLiveBack && isPlay && !isComplete) {
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
        }
    }


    @Override
    public void onPrepared(String url, Object... objects) {
        // Guards the required call order: orientationUtils exists only after initVideo.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        orientationUtils.setEnable(true);
        isPlay = true;
        isComplete = false;
        // For replays, the record item is inserted under "LIVE" before the update engine starts,
        // then the tick begins one second later; times is not reset here.
        if (isLiveBack) {
            StudyRecordHelper.getHelper().insertItem(courseId, packCourseId, catalogId, "LIVE", 1, materialId, 1);
            StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId, catalogId, "LIVE",  1, 1, 1);
            StudyRecordHelper.getHelper().startUpdateEngine();

            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
        }
        EventBus.getDefault().post(new ReplayEvent(1));
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Cancelling the tick before writing keeps the final times and playerPosition from
        // changing mid-write.
        timeHandler.removeCallbacks(timeRunnable);
        isComplete = true;
        if (isLiveBack) {
            StudyRecordHelper.getHelper().stopUpdateEngine();
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, 2);
            // Status 2 marks the completed state; because isComplete is now true, onDestroy skips
            // its own status 1 write.
            StudyRecordHelper.getHelper().postRecord("LIVE", false);
        }
        EventBus.getDefault().post(new ReplayEvent(4));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For replays, the engine is stopped and an unfinished record is written and posted;
        // AddStudyUpdateEvent is posted for every replay, finished or not.
        timeHandler.removeCallbacks(timeRunnable);
        if (isLiveBack) {
            StudyRecordHelper.getHelper().stopUpdateEngine();
            if (!isComplete) {
                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, 1);
                StudyRecordHelper.getHelper().postRecord("LIVE", false);
            }
            EventBus.getDefault().post(new AddStudyUpdateEvent());

        }
    }
    @Override
    public void onPlayError(String url, Object... objects) {
        Log.i("zqs", "onPlayError" + url);
        // Error posts the same code 4 as completion but leaves isComplete false, so onDestroy
        // still writes the record with status 1.
        timeHandler.removeCallbacks(timeRunnable);
        EventBus.getDefault().post(new ReplayEvent(4));
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        Log.i("zqs", "onClickStartIcon");
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Log.i("zqs", "onClickStartError");
        // A failed start stops counting so times does not grow without playback.
        timeHandler.removeCallbacks(timeRunnable);
    }


    @Override
    public void onClickStop(String url, Object... objects) {
        Log.i("zqs", "onClickStop");
        // Stop clicks cancel the tick and post code 3, matching onPause.
        timeHandler.removeCallbacks(timeRunnable);
        EventBus.getDefault().post(new ReplayEvent(3));
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickStopFullscreen");

        timeHandler.removeCallbacks(timeRunnable);
        EventBus.getDefault().post(new ReplayEvent(3));
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.i("zqs", "onClickResume");
        // Resuming reposts the tick without removing a pending one first, then posts code 2.
        timeHandler.postDelayed(timeRunnable, 1000);
        EventBus.getDefault().post(new ReplayEvent(2));
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickResumeFullscreen");
        timeHandler.postDelayed(timeRunnable, 1000);
        EventBus.getDefault().post(new ReplayEvent(2));
    }

    /**
     * The seek, fullscreen, small-window, gesture, thumb and blank callbacks from here down only
     * log; playerPosition picks up any seek on the next tick.
     */
    @Override
    public void onClickSeekbar(String url, Object... objects) {
        Log.i("zqs", "onClickSeekbar");
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickSeekbarFullscreen");
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.i("zqs", "onEnterFullscreen");
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        Log.i("zqs", "onQuitSmallWidget");
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        Log.i("zqs", "onEnterSmallWidget");
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekVolume");
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekPosition");
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        Log.i("zqs", "onTouchScreenSeekLight");
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        Log.i("zqs", "onClickStartThumb");
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        Log.i("zqs", "onClickBlank");
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        Log.i("zqs", "onClickBlankFullscreen");
    }

}
