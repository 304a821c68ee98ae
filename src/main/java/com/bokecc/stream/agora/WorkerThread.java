/*
 * Owns an Agora RtcEngine on its own thread. run() creates the engine with the handler's
 * rtcEventHandler, applies the encoder config, opens the ready latch and then blocks until exit().
 * Callers must start() the thread and return from waitForReady() before calling any method that
 * touches rtcEngine, or they get a null engine. Channel, uid, role and video size are recorded in
 * EngineConfig as they are applied. The encoder configuration is rebuilt from that config plus the
 * mirror flag on every change.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.concurrent.CountDownLatch;

/**
 * 持有声网引擎的线程：run() 创建引擎并保持到 exit()
 */
public class WorkerThread extends Thread {
    private static final String TAG = "WorkerThread";
    private final Context context;
    private final String appId;
    /**
     * Opened once in run() after the engine exists; waitForReady() blocks on it.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Opened by exit(); run() parks on it so the thread and its engine stay alive until then.
     */
    private final CountDownLatch exit = new CountDownLatch(1);
    private final EngineConfig engineConfig = new EngineConfig();
    private final MyEngineEventHandler engineEventHandler = new MyEngineEventHandler();
    /**
     * Written on the worker thread and read on callers' threads, so it is volatile to make the new
     * engine visible.
     */
    private volatile RtcEngine rtcEngine;
    private boolean encoderMirror;

    public WorkerThread(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        // Only stored here; it reaches the engine when run() first calls applyEncoderConfig.
        engineConfig.mVideoDimension = Constant.VIDEO_DIMENSIONS[0];
    }

    @Override
    public void run() {
        rtcEngine = RtcEngine.create(context, appId, engineEventHandler.rtcEventHandler);
        applyEncoderConfig();
        ready.countDown();
        try {
            // An interrupt ends the wait. The exception goes to Tools.handleException and run()
            // returns, ending the thread.
            exit.await();
        } catch (InterruptedException e) {
            Tools.handleException(TAG, e);
        }
    }

    public void waitForReady() {
        try {
            // If interrupted, this returns after handling the exception without the latch having
            // opened, so rtcEngine may still be null.
            ready.await();
        } catch (InterruptedException e) {
            Tools.handleException(TAG, e);
        }
    }

    public MyEngineEventHandler eventHandler() {
        return engineEventHandler;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    public void joinChannel(String channel, String uid, String token) {
        engineConfig.mChannel = channel;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric uid; "1024"
        // becomes 1024. mChannel is already stored by the time a bad uid throws.
        engineConfig.mUid = Integer.parseInt(uid);
        rtcEngine.joinChannel(token, channel, "", engineConfig.mUid);
    }

    public void leaveChannel(String channel) {
        // A null channel skips the engine call, but the config is still reset.
        if (channel != null) rtcEngine.leaveChannel();
        engineConfig.reset();
    }

    /**
     * 1 主播，2 观众
     */
    public void setClientRole(int role) {
        engineConfig.mClientRole = role;
        rtcEngine.setClientRole(role);
    }

    public void preview(boolean start, SurfaceView view, int uid) {
        if (start) {
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }

    public void stopPreview() {
        rtcEngine.stopPreview();
    }

    public void configEngine(VideoEncoderConfiguration.VideoDimensions dimensions) {
        engineConfig.mVideoDimension = dimensions;
        applyEncoderConfig();
    }

    public void setEncoderMirroMode(boolean mirror) {
        encoderMirror = mirror;
        applyEncoderConfig();
    }

    /**
     * Needs a live rtcEngine. It runs from run() and from the two setters above, so those setters
     * only work after waitForReady().
     */
    private void applyEncoderConfig() {
        VideoEncoderConfiguration config = new VideoEncoderConfiguration(engineConfig.mVideoDimension);
        // true gives 1 and false gives 2. A new configuration object is built each time, so
        // changing the size keeps the mirror choice and vice versa.
        config.mirrorMode = encoderMirror ? 1 : 2;
        rtcEngine.setVideoEncoderConfiguration(config);
    }

    public void exit() {
        exit.countDown();
    }
}
