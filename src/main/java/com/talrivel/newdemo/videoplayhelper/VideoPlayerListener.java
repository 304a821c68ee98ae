/*
 * Callbacks that VideoPlayerHelper raises toward the playback screen. They cover player events
 * (prepared, resumed, paused, completed, buffering, errors and size changes) and UI actions that
 * are forwarded unchanged (back, play, next and audio).
 */
package com.talrivel.newdemo.videoplayhelper;

/**
 * 播放器控制接口和事件监听
 */
public interface VideoPlayerListener {
    /**
     * 准备播放
     */
    void onPrepared(int videoHeight, int videoWidth);

    /* 横竖屏切换
     *
     */
    void onSwitchFullScreen(boolean isFullScreen, int videoHeight, int videoWidth);

    /**
     * 开始或继续播放
     */
    void onResume();

    /**
     * 暂停播放
     */
    void onPause();

    /**
     * 返回操作
     */
    void onBack();

    /**
     * 播放错误
     */
    void onError();

    /**
     * 播放完毕
     */
    void onComplete();

    /**
     * 点击播放控件
     */
    void onPlayClick();

    /**
     * 点击下一节
     */
    void onNextClick();

    /**
     * 点击音频模式
     */
    void onAudioClick();

    /**
     * 缓冲状态
     *
     * @param isBuffering 是否在缓冲
     */
    void onBuffering(boolean isBuffering);

    /**
     * 视频尺寸变化
     */
    void onLayoutSizeChanged(int videoHeight, int videoWidth);

    /**
     * Receives the integer code from the SDK's error exception on the main looper, separately from
     * the generic onError.
     */
    void onPlayError(int code);
}
