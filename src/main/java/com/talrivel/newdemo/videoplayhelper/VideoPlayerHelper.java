/*
 * Wraps one DWIjkMediaPlayer and one TextureView, sending commands to the player and relaying its
 * events to a VideoPlayerListener. The constructor registers the player callbacks and the surface
 * listener. The surface created when the texture becomes available is stored and reattached by
 * each play or restart. play and playRestart reset the player and call prepareAsync; the prepared
 * callback then seeks to switchDefPos or starts playback, so switchDefPos carries the position
 * across a reload. Error callbacks are posted to the main looper before they reach the listener.
 */
package com.talrivel.newdemo.videoplayhelper;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.talrivel.newdemo.app.DemoApplication;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerHelper implements VideoPlayer {

    private final DWIjkMediaPlayer player;
    private final VideoPlayerListener listener;
    /**
     * Main-looper handler; both error callbacks post through it, so onError and onPlayError from
     * the player run on the UI thread.
     */
    private Handler mainPost = new Handler(Looper.getMainLooper());
    private String videoId;
    private Surface playSurface;
    private boolean isPrepared = false;
    private boolean isFullScreen = false;
    /**
     * Filled from the player on each prepare and passed along with the prepared and full-screen
     * events; both are 0 before the first prepare.
     */
    private int videoHeight, videoWidth;
    /**
     * Position to restore after the next prepare; a value above 0 makes onPrepared seek instead of
     * calling start.
     */
    private long switchDefPos = 0;
    /**
     * Applied again after every reset; play sets it back to 1.0, while playRestart keeps the
     * current value.
     */
    private float currentSpeed = 1.0f;

    @Override
    public void switchFullScreen(boolean isFullScreen) {
        // Sends the size stored at the last prepare, or 0 and 0 if nothing has been prepared yet.
        listener.onSwitchFullScreen(isFullScreen, videoHeight, videoWidth);
    }

    @Override
    public void setCover(View coverView) {
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public int getCurrentPosition() {
        // The player returns a long, which is narrowed to int; values stay exact while they are
        // below Integer.MAX_VALUE.
        return (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return (int) player.getDuration();
    }

    @Override
    public void pause() {
        player.pause();
        listener.onPause();
    }


    @Override
    public void playRestart() {
        // With no network the listener gets onError and the current playback is left untouched.
        if (getNetWorkStatus(DemoApplication.getAppContext()) == 0) {
            listener.onError();
            return;
        }
        // Saves the current position so that onPrepared seeks back to it once the reloaded source
        // is ready.
        switchDefPos = player.getCurrentPosition();
        // Pause, stop and reset return the player to idle, the state that setVideoPlayInfo and
        // prepareAsync expect.
        player.pause();
        player.stop();
        player.reset();
        player.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID",
                "YOUR_CC_API_KEY", null, DemoApplication.getAppContext());
        // The stored surface and speed are set again after the reset, so the reloaded source
        // renders to the same TextureView at the same rate.
        player.setSurface(playSurface);
        player.setSpeed(currentSpeed);
        // Returns at once; the flow continues in the onPrepared callback registered in the
        // constructor.
        player.prepareAsync();
    }

    @Override
    public void resume() {
        player.start();
        listener.onResume();
    }

    @Override
    public void back() {
        listener.onBack();
    }

    @Override
    public void playClick() {
        listener.onPlayClick();
    }

    @Override
    public void nextClick() {
        listener.onNextClick();

    }

    @Override
    public void audioClick() {
        listener.onAudioClick();
    }

    @Override
    public void prepared() {
        listener.onPrepared(videoHeight, videoWidth);
    }

    @Override
    public void playError() {

    }

    @Override
    public void complete() {
        listener.onComplete();
    }

    @Override
    public void onError() {
        listener.onError();
    }

    @Override
    public void centerPlayVisibility(int visibility) {

    }

    @Override
    public void release() {
        player.pause();
        player.stop();
        // The player field is final, so after release this helper can't be pointed at a new
        // player.
        player.release();
    }

    @Override
    public boolean isActive() {
        return player.isPlaying();
    }

    @Override
    public void play(String videoId, String videoName, int lastPosition) {
        if (getNetWorkStatus(DemoApplication.getAppContext()) == 0) {
            listener.onError();
            return;
        }
        this.videoId = videoId;
        // Negative positions clamp to 0, which makes onPrepared start from the beginning: for
        // example, -1 becomes 0 and start() is called instead of seekTo.
        this.switchDefPos = Math.max(lastPosition, 0);
        this.currentSpeed = 1.0f;
        player.pause();
        player.stop();
        player.reset();
        player.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID",
                "YOUR_CC_API_KEY", null, DemoApplication.getAppContext());
        player.setSurface(playSurface);
        player.setSpeed(currentSpeed);
        player.prepareAsync();
    }

    @Override
    public void setSpeed(float speed) {
        // Stored so that playRestart can apply the speed again after its reset.
        this.currentSpeed = speed;
        player.setSpeed(speed);
    }

    @Override
    public DWIjkMediaPlayer getPlayer() {
        return player;
    }

    @Override
    public Surface getSurface() {
        return playSurface;
    }

    @Override
    public void savePosition(int position) {
        // Only updates switchDefPos; play and playRestart both overwrite it before they prepare.
        this.switchDefPos = position;
    }

    @Override
    public void buffering(boolean buffering) {
        listener.onBuffering(buffering);
    }

    @Override
    public void playOrPause() {
        if (player.isPlaying()) {
            player.pause();
            listener.onPause();
        } else {
            player.start();
            listener.onResume();
        }
    }

    @Override
    public int getNetWorkStatus() {
        return getNetWorkStatus(DemoApplication.getAppContext());
    }


    /**
     * 网络状态：0 无网络，1 wifi或其他，2 移动网络，3 wifi与移动网络同时连接
     */
    public static int getNetWorkStatus(Context context) {

        // Stays 1 whenever no branch below assigns a value.
        int netWorkState = 1;

        // 获取系统的连接服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 判断sdk版本
        if (Build.VERSION.SDK_INT < 21) {
            // 获取网络运行状态
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Below API 21, the result comes from the connected state of the Wi-Fi and mobile
            // NetworkInfo objects.
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                netWorkState = 3;
            } else if (wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
                netWorkState = 1;
            } else if (!wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                netWorkState = 2;
            } else {
                netWorkState = 0;
            }
        } else {
            // 当前建立连接使用的网络

            Network[] networks = connectivityManager.getAllNetworks();
            // Each network adds to this sum: 1 for a disconnected mobile network, 2 for a
            // connected one, and 4 for any Wi-Fi network, whatever its state.
            int networkState = 0;
            NetworkInfo networkInfo;
            for (int i = 0; i < networks.length; i++) {
                networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        && !networkInfo.isConnected()) {
                    networkState += 1;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        && networkInfo.isConnected()) {
                    networkState += 2;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkState += 4;
                }
            }
            /**
             * 无网络
             */
            if (networkState == 0) {
                Log.i("dwdemo", "wifi断开 移动数据断开");
                netWorkState = 0;
            } else if (networkState == 2) {
                netWorkState = 2;
                /**
                 * 移动网络
                 */
            } else if (networkState == 4) {
                netWorkState = 1;
                /**
                 * wifi网络
                 */
            } else if (networkState == 5) {
                netWorkState = 3;
                /**
                 * 中转网络
                 */
            }

        }
        return netWorkState;
    }

    /**
     * The player and listener are fixed for the helper's lifetime, and every callback below reads
     * the mutable fields shared with the command methods.
     */
    public VideoPlayerHelper(final DWIjkMediaPlayer player, final TextureView videoTv, final VideoPlayerListener listener) {
        this.player = player;
        this.listener = listener;

        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                //视频设备准备完毕
                if (switchDefPos > 0) {
                    // The seek target comes from play's lastPosition or from the position
                    // playRestart saved.
                    player.seekTo(switchDefPos);
                } else {
                    player.start();
                }
                // The size read here is what switchFullScreen and prepared() report later.
                videoHeight = player.getVideoHeight();
                videoWidth = player.getVideoWidth();
                listener.onPrepared(videoHeight, videoWidth);

                // The listener gets onSwitchFullScreen right after onPrepared, carrying the same
                // size.
                switchFullScreen(isFullScreen);
            }
        });

        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                switch (i) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // If buffering starts while there is no network, it is reported as an
                        // error instead of as a buffering state.
                        if (getNetWorkStatus(videoTv.getContext()) == 0) {
                            listener.onError();
                            return false;
                        }
                        buffering(true);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        buffering(false);
                        break;
                }
                return false;
            }
        });


        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                //播放器缓冲百分比
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                //播放完成
                complete();
            }
        });

        player.setOnDreamWinErrorListener(new OnDreamWinErrorListener() {
            @Override
            public void onPlayError(HuodeException e) {
                // Posted to the main looper so that listener.onPlayError runs there, carrying the
                // exception's integer code.
                mainPost.post(() -> {
                    listener.onPlayError(e.getIntErrorCode());
                });
            }
        });

        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                //播放错误
                mainPost.post(() -> {
                    listener.onError();
                });
                // In the IMediaPlayer convention, returning true marks the error as handled, so no
                // completion callback follows it.
                return true;
            }
        });

        videoTv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Kept so that play and playRestart can reattach the same surface after a reset;
                // until this runs, playSurface is null.
                playSurface = new Surface(surface);
                player.setSurface(playSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false leaves the SurfaceTexture unreleased by TextureView, so
                // releasing it falls to the app.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

                if (listener != null) {
                    // The first two size arguments are width and height; they are passed as
                    // height and width, in the order onLayoutSizeChanged declares them.
                    listener.onLayoutSizeChanged(i1, i);
                }

            }
        });

    }

}
