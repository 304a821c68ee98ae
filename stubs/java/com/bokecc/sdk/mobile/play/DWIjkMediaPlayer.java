/* Stand-in for the CC VOD SDK's DWIjkMediaPlayer (not served by any registry; a plain player stand-in):
   there is no CC play-info service here, so a video id that is itself a URL or a file path is played
   as it is with android.media.MediaPlayer, and any other id is answered with a HuodeException. One
   source means one definition. Only the members this project calls. */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWIjkMediaPlayer implements IMediaPlayer {
    public static final int NORMAL_DEFINITION = 10;
    /** Code of the error for a video id that names no playable source. */
    public static final int NO_PLAY_INFO = 102;

    private final MediaPlayer player = new MediaPlayer();
    private boolean prepared;
    private float speed = 1f;
    private String videoId;
    private Context context;
    private OnPreparedListener preparedListener;
    private OnDreamWinErrorListener dreamWinErrorListener;

    public DWIjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (speed != 1f) player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (preparedListener != null) preparedListener.onPrepared(this);
        });
    }

    /**
     * userId, apiKey and verificationCode are ignored in this stub; the CC player uses them to ask
     * the CC service for the play info behind the video id.
     */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        this.videoId = videoId;
        this.context = context.getApplicationContext();
    }

    public void prepareAsync() {
        if (videoId == null || !(videoId.contains("://") || videoId.startsWith("/"))) {
            if (dreamWinErrorListener != null) {
                dreamWinErrorListener.onPlayError(new HuodeException(NO_PLAY_INFO, "no play info for video " + videoId));
            }
            return;
        }
        try {
            player.setDataSource(context, Uri.parse(videoId));
        } catch (IOException | RuntimeException e) {
            if (dreamWinErrorListener != null) dreamWinErrorListener.onPlayError(new HuodeException(NO_PLAY_INFO, e.toString()));
            return;
        }
        player.prepareAsync();
    }

    public Map<String, Integer> getDefinitions() {
        Map<String, Integer> definitions = new LinkedHashMap<>();
        definitions.put("标清", NORMAL_DEFINITION);
        return definitions;
    }

    public void setDefaultDefinition(int definition) {
    }

    /** Prepares the one source again (the caller has reset the player). */
    public void setDefinition(Context context, int definition) throws IOException {
        prepareAsync();
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /** Applied once prepared when set before. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (prepared) player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void start() {
        if (prepared) player.start();
    }

    public void pause() {
        if (prepared && player.isPlaying()) player.pause();
    }

    public void stop() {
        if (prepared) player.stop();
        prepared = false;
    }

    public void reset() {
        player.reset();
        prepared = false;
    }

    public void release() {
        player.release();
        prepared = false;
    }

    public void seekTo(long position) {
        if (prepared) player.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // The sample aspect ratio is always passed as 1 and 1 in this stub, while the ijkplayer
        // player reports the stream's own ratio in these two arguments.
        player.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
        this.dreamWinErrorListener = listener;
    }
}
