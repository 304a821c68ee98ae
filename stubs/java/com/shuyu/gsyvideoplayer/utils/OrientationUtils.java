/* Stand-in for GSYVideoPlayer's OrientationUtils (not served by any registry): turns the activity
   between portrait and landscape on request and, while enabled and the player rotates automatically,
   with the device. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener orientationListener;
    private boolean landscape;

    public OrientationUtils(Activity activity, final StandardGSYVideoPlayer player) {
        this.activity = activity;
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || !player.isRotateViewAuto()) return;
                if (!landscape && ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300))) {
                    setLandscape(true);
                } else if (landscape && !player.isLockLand() && (degrees < 30 || degrees > 330)) {
                    setLandscape(false);
                }
            }
        };
        orientationListener.enable();
    }

    public void setEnable(boolean enable) {
        if (enable) orientationListener.enable();
        else orientationListener.disable();
    }

    public void resolveByClick() {
        setLandscape(!landscape);
    }

    public void backToProtVideo() {
        if (landscape) setLandscape(false);
    }

    public void releaseListener() {
        orientationListener.disable();
    }

    private void setLandscape(boolean landscape) {
        this.landscape = landscape;
        // Plain landscape is requested whichever side the device turned to, while GSYVideoPlayer's
        // OrientationUtils also uses reverse landscape.
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
