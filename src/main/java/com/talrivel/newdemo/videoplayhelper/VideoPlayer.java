/*
 * Declares the control surface a video screen uses to drive a DWIjkMediaPlayer. It covers playback
 * commands such as play, pause, resume, seek, speed and restart, plus queries for position,
 * duration and network state. It also has entry points that UI clicks and player events call.
 * VideoPlayerHelper implements it and forwards most of these calls to a VideoPlayerListener.
 */
package com.talrivel.newdemo.videoplayhelper;

import android.view.Surface;
import android.view.View;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;

/**
 * 第三方播放器抽象
 */
public interface VideoPlayer {
    /**
     * 横竖屏切换
     */
    void switchFullScreen(boolean isFullScreen);

    /**
     * 播放填充控件
     */
    void setCover(View coverView);

    /**
     * 设置播放器位置
     */
    void seekTo(int position);

    /**
     * 获取当前播放位置
     */
    int getCurrentPosition();

    /**
     * 视频时长
     */
    int getDuration();

    /**
     * 释放资源
     */
    void release();

    /**
     * 是否播放中
     */
    boolean isActive();


    /**
     * 点击播放按钮
     */
    void playClick();

    /**
     * 点击下一个按钮
     */
    void nextClick();

    /**
     * 点击音频按钮
     */
    void audioClick();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 重新播放
     */
    void playRestart();

    /**
     * 继续播放
     */
    void resume();

    /**
     * 播放指定ID的视频
     */
    void play(String videoId, String videoName, int lastPosition);

    /**
     * 点击返回
     */
    void back();

    /**
     * 播放准备完毕
     */
    void prepared();

    /**
     * 播放错误
     */
    void playError();

    /**
     * 播放完毕
     */
    void complete();

    /**
     * 播放错误
     */
    void onError();

    /**
     * 中央播放触发
     */
    void centerPlayVisibility(int visibility);

    /**
     * 设置播放速度
     */
    void setSpeed(float speed);

    /**
     * 获取播放器
     */
    DWIjkMediaPlayer getPlayer();

    /**
     * 获取播放surface
     */
    Surface getSurface();

    /**
     * 保存播放位置
     */
    void savePosition(int position);

    /**
     * 是否在缓冲
     *
     * @param buffering 是否缓冲中
     */
    void buffering(boolean buffering);

    /**
     * In VideoPlayerHelper this checks isPlaying, then pauses or starts and reports onPause or
     * onResume to match.
     */
    void playOrPause();

    /**
     * Uses the codes of VideoPlayerHelper.getNetWorkStatus(Context); play and playRestart treat 0
     * as an error and report it instead of loading.
     */
    int getNetWorkStatus();
}
