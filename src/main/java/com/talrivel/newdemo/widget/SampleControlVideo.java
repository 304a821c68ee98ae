/*
 * Extends the GSY standard player with a full-size play overlay and a vertical button column
 * pinned to the right edge. The overlay hides itself and starts playback when tapped. Every touch
 * reaching the player shows the column and restarts a single delayed hide on the main-thread
 * handler. destroyHandler drops any pending hide, so it belongs in the owner's teardown.
 * Audio-switch taps go to the listener with the current play position, and the speed and answer
 * buttons are exposed through getters for the owner to wire.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talrivel.newdemo.R;

/**
 * 课程播放器：中间的大播放键，右侧一列按钮（倍速、切换音频、答疑），最后一次触摸 3 秒后右侧按钮隐藏
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {
    /**
     * Milliseconds that a touch keeps the side buttons shown.
     */
    private static final long HIDE_DELAY = 3000;

    private final ImageView centerPlay;
    private final LinearLayout sideBar;
    private final TextView speedBtn;
    private final TextView changeAudioBtn;
    private final TextView videoAnswerBtn;
    private final Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can cancel the pending hide before a new
     * one is posted.
     */
    private final Runnable hideSideBar = new Runnable() {
        @Override
        public void run() {
            sideBar.setVisibility(GONE);
        }
    };
    private AudioClickListener audioClickListener;

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPlay = new ImageView(context);
        centerPlay.setImageResource(android.R.drawable.ic_media_play);
        centerPlay.setBackgroundColor(Color.BLACK);
        centerPlay.setScaleType(ImageView.ScaleType.CENTER);
        centerPlay.setOnClickListener(v -> {
            v.setVisibility(GONE);
            startPlayLogic();
        });
        // Added last at full size, so it draws over the player's own views until tapped.
        addView(centerPlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        sideBar = new LinearLayout(context);
        sideBar.setOrientation(LinearLayout.VERTICAL);
        speedBtn = sideButton(context, R.string.media_player_speed);
        changeAudioBtn = sideButton(context, R.string.media_player_audio);
        changeAudioBtn.setOnClickListener(v -> {
            if (audioClickListener != null) {
                audioClickListener.onClick(v, getCurrentPositionWhenPlaying());
            }
        });
        videoAnswerBtn = sideButton(context, R.string.media_player_answer);
        addView(sideBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Must run after sideBar is created, since each button is appended to it in call order: speed,
     * then audio, then answer.
     */
    private TextView sideButton(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 16, 24, 16);
        sideBar.addView(button);
        return button;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The column is shown and the hide rescheduled before the base class handles the event,
        // for every action, so a drag keeps pushing the hide back; touches at 0 s and 2 s hide the
        // column at 5 s.
        sideBar.setVisibility(VISIBLE);
        hideHandler.removeCallbacks(hideSideBar);
        hideHandler.postDelayed(hideSideBar, HIDE_DELAY);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 从 seekMs 毫秒处开始播放
     */
    public void startSeekToPlay(String url, String title, int seekMs) {
        setUp(url, false, title);
        // Set before startPlayLogic so playback begins at that offset; for example, 90000 starts
        // at 1:30.
        setSeekOnStart(seekMs);
        startPlayLogic();
    }

    public void startLocalPlay(String url, String title) {
        setUp(url, false, title);
        startPlayLogic();
    }

    public View getCenterPlay() {
        return centerPlay;
    }

    public View getSpeenBtn() {
        return speedBtn;
    }

    public View getChangeAudioBtn() {
        return changeAudioBtn;
    }

    public View getVideoAnswerBtn() {
        return videoAnswerBtn;
    }

    public void setAudioClickListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void destroyHandler() {
        // A null token removes every pending callback and message on this handler, including a
        // queued hide.
        hideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 切换音频：当前播放位置（毫秒）
     */
    public interface AudioClickListener {
        void onClick(View v, int position);
    }

    public interface OnClickNextCourseListener {
        void onClickNextCourse();
    }
}
