/* Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by any registry; its ijk engine
   has no build here): a FrameLayout player over android.media.MediaPlayer drawing into a TextureView,
   with a top bar (back, title), a start button, a bottom bar (time, seek bar, full-screen button), a
   full-screen lock and horizontal drag to seek. Full screen moves this view into the activity's
   content. Only the members this project and its subclass call. */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.IOException;
import java.util.Locale;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3, COMPLETE = 4, ERROR = 5;

    private final TextureView textureView;
    private final ImageView backButton;
    private final TextView titleView;
    private final ImageView startButton;
    private final TextView timeView;
    private final SeekBar seekBar;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private final View topBar;
    private final View bottomBar;

    private MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int state = IDLE;
    private boolean pausedByHost;
    private int videoWidth, videoHeight;

    private String url = "";
    private String title = "";
    private long seekOnStart;
    private boolean isTouchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private float seekRatio = 1;
    private StandardVideoAllCallBack callBack;
    private LockClickListener lockClickListener;
    private int enlargeImageRes, shrinkImageRes;

    private boolean fullscreen;
    private boolean locked;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private Activity fullscreenActivity;
    private boolean hidActionBar, setFullscreenFlag;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            showProgress(mediaPlayer.getCurrentPosition());
            postDelayed(this, 500);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Full screen re-attaches this view; the kept texture goes on showing the video.
                if (surfaceTexture != null) {
                    textureView.setSurfaceTexture(surfaceTexture);
                    return;
                }
                surfaceTexture = texture;
                surface = new Surface(texture);
                if (mediaPlayer != null) mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                fitVideo();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureView.setOnTouchListener(new BlankTouch());
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = bar();
        backButton = new ControlButton(context);
        top.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        top.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStart());
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        LinearLayout bottom = bar();
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        bottom.addView(timeView);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (!isPlayable()) return;
                mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * bar.getProgress() / 100));
                if (callBack == null) return;
                if (fullscreen) callBack.onClickSeekbarFullscreen(url, title);
                else callBack.onClickSeekbar(url, title);
            }
        });
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullscreenButton = new ControlButton(context);
        bottom.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        bottomBar = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.BOTTOM));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_idle_lock);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            lockButton.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
            showControls(!locked);
            if (lockClickListener != null) lockClickListener.onClick(v, locked);
        });
        addView(lockButton, new LayoutParams(dp(40), dp(40), Gravity.CENTER_VERTICAL | Gravity.START));
        showProgress(0);
    }

    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        return bar;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** The url is played as it is (a file path or a stream); there is no proxy cache, whatever cacheWithPlay says. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleView.setText(title);
        return true;
    }

    /** Position in ms that the next start seeks to once prepared. */
    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void startPlayLogic() {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            state = PLAYING;
            if (seekOnStart > 0) mp.seekTo((int) seekOnStart);
            seekOnStart = 0;
            mp.start();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
            post(progressTicker);
            Debuger.printfLog("prepared " + url);
            if (callBack != null) callBack.onPrepared(url, title);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            state = COMPLETE;
            stopTicker();
            showProgress(mp.getDuration());
            if (callBack != null) callBack.onAutoComplete(url, title);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playError("error " + what + "/" + extra);
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            GSYVideoManager.instance().log(android.util.Log.DEBUG, "info " + what + "/" + extra);
            return false;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            fitVideo();
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
        } catch (IOException | RuntimeException e) {
            playError(e.toString());
            return;
        }
        if (surface != null) mediaPlayer.setSurface(surface);
        state = PREPARING;
        mediaPlayer.prepareAsync();
    }

    private void playError(String message) {
        state = ERROR;
        stopTicker();
        GSYVideoManager.instance().log(android.util.Log.ERROR, message + " playing " + url);
        if (callBack != null) callBack.onPlayError(url, title);
    }

    private void clickStart() {
        if (state == PLAYING) {
            pause();
            if (callBack == null) return;
            if (fullscreen) callBack.onClickStopFullscreen(url, title);
            else callBack.onClickStop(url, title);
        } else if (state == PAUSED) {
            resume();
            if (callBack == null) return;
            if (fullscreen) callBack.onClickResumeFullscreen(url, title);
            else callBack.onClickResume(url, title);
        } else if (state != PREPARING) {
            if (url == null || url.isEmpty()) {
                if (callBack != null) callBack.onClickStartError(url, title);
                return;
            }
            if (callBack != null) callBack.onClickStartIcon(url, title);
            startPlayLogic();
        }
    }

    private void pause() {
        mediaPlayer.pause();
        state = PAUSED;
        stopTicker();
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    private void resume() {
        mediaPlayer.start();
        state = PLAYING;
        post(progressTicker);
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private boolean isPlayable() {
        return state == PLAYING || state == PAUSED || state == COMPLETE;
    }

    private void stopTicker() {
        removeCallbacks(progressTicker);
    }

    private void showProgress(int position) {
        int duration = isPlayable() ? mediaPlayer.getDuration() : 0;
        if (duration > 0) seekBar.setProgress((int) (100L * position / duration));
        timeView.setText(time(position) + "/" + time(duration));
    }

    private static String time(int ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    /** Scales the picture into the view keeping the video's aspect ratio. */
    private void fitVideo() {
        float w = textureView.getWidth(), h = textureView.getHeight();
        if (videoWidth == 0 || videoHeight == 0 || w == 0 || h == 0) return;
        float scale = Math.min(w / videoWidth, h / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / w, videoHeight * scale / h, w / 2, h / 2);
        textureView.setTransform(matrix);
    }

    private void showControls(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        startButton.setVisibility(visibility);
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        // This always returns this same view, even in full screen, while GSYVideoPlayer returns
        // its separate full-screen player there.
        return this;
    }

    /** Pauses for the host (its onPause); onVideoResume resumes only what this paused. */
    public void onVideoPause() {
        if (state == PLAYING) {
            pause();
            pausedByHost = true;
        }
    }

    public void onVideoResume() {
        if (state == PAUSED && pausedByHost) resume();
        pausedByHost = false;
    }

    public void release() {
        releasePlayer();
        if (surface != null) surface.release();
        if (surfaceTexture != null) surfaceTexture.release();
        surface = null;
        surfaceTexture = null;
    }

    private void releasePlayer() {
        stopTicker();
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        state = IDLE;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public int getCurrentPositionWhenPlaying() {
        return state == PLAYING || state == PAUSED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
        if (!fullscreen) fullscreenButton.setImageResource(enlargeImageRes);
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
        if (fullscreen) fullscreenButton.setImageResource(shrinkImageRes);
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return rotateViewAuto;
    }

    /** Keeps full screen in landscape when the device turns back. */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public boolean isLockLand() {
        return lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /** Shows the lock button in full screen. */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    /** A drag across the whole width seeks by this many video durations. */
    public void setSeekRatio(float seekRatio) {
        this.seekRatio = seekRatio;
    }

    /** Moves this player over the activity's content; the back and full-screen buttons bring it back. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (fullscreen) return this;
        Activity activity = activity(context);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreenActivity = activity;
        setFullscreenFlag = statusBar;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar = actionBar && activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        hidActionBar = bar != null && bar.isShowing();
        if (hidActionBar) bar.hide();
        fullscreen = true;
        fullscreenButton.setImageResource(shrinkImageRes);
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        if (showFullAnimation) {
            setAlpha(0);
            animate().alpha(1).setDuration(300);
        }
        if (callBack != null) callBack.onEnterFullscreen(url, title);
        // The returned player is this same view moved into the content, while GSYVideoPlayer
        // builds a second player for full screen and returns that one.
        return this;
    }

    private void quitFullscreen() {
        if (!fullscreen) return;
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        if (setFullscreenFlag) fullscreenActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hidActionBar) ((AppCompatActivity) fullscreenActivity).getSupportActionBar().show();
        fullscreenActivity = null;
        fullscreen = false;
        locked = false;
        lockButton.setImageResource(android.R.drawable.ic_lock_idle_lock);
        lockButton.setVisibility(GONE);
        showControls(true);
        fullscreenButton.setImageResource(enlargeImageRes);
        if (callBack != null) callBack.onQuitFullscreen(url, title);
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    /** Follows the host's rotation: landscape enters full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, true, true);
        } else {
            quitFullscreen();
        }
    }

    /** The back and full-screen buttons leave full screen before their own click handling applies. */
    private class ControlButton extends ImageView {
        ControlButton(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_INSIDE);
        }

        @Override
        public boolean performClick() {
            if (!fullscreen) return super.performClick();
            quitFullscreen();
            return true;
        }
    }

    /** A tap on the picture shows or hides the controls; a horizontal drag seeks. */
    private class BlankTouch implements OnTouchListener {
        private float downX;
        private int downPosition;
        private int seekTo = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downPosition = isPlayable() ? mediaPlayer.getCurrentPosition() : 0;
                    seekTo = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    // Only horizontal drags are handled here, so onTouchScreenSeekVolume and
                    // onTouchScreenSeekLight are never called, while GSYVideoPlayer also changes
                    // volume and brightness with vertical drags.
                    if (isTouchWiget && !locked && isPlayable()
                            && (seekTo >= 0 || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                        int duration = mediaPlayer.getDuration();
                        // The drag is multiplied by seekRatio here, while GSYVideoPlayer divides
                        // by it. A larger ratio therefore seeks farther in this stub but less in
                        // the library, and the two agree only at the default of 1.
                        seekTo = Math.max(0, Math.min(duration, downPosition + (int) (dx / v.getWidth() * duration * seekRatio)));
                        showProgress(seekTo);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (seekTo >= 0) {
                        mediaPlayer.seekTo(seekTo);
                        if (callBack != null) callBack.onTouchScreenSeekPosition(url, title);
                    } else {
                        if (locked) {
                            lockButton.setVisibility(lockButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
                        } else {
                            showControls(topBar.getVisibility() != VISIBLE);
                        }
                        if (callBack != null) {
                            if (fullscreen) callBack.onClickBlankFullscreen(url, title);
                            else callBack.onClickBlank(url, title);
                        }
                    }
                    break;
            }
            return true;
        }
    }
}
