/*
 * Animates a WaveView through two ObjectAnimators played together in one AnimatorSet: one shifts
 * the wave sideways forever and one raises the water once. The set is kept only so that cancel can
 * stop it.
 */
package com.talrivel.newdemo.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * 水波球动画：水位从 0 升到 level（0..1），波纹一直横向流动，cancel 停止
 */
public class WaveHelper {
    private final WaveView waveView;
    private final float level;
    private AnimatorSet animatorSet;

    public WaveHelper(WaveView waveView, float level) {
        this.waveView = waveView;
        this.level = level;
    }

    public void start() {
        waveView.setShowWave(true);
        // ObjectAnimator reaches the view through its setWaveShiftRatio setter; 0 to 1 is one full
        // shift per second.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        // Infinite repeat means the set never ends on its own; only cancel stops it.
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator water = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, level);
        // The water rises over 2 s, decelerating, and stays at level while the wave keeps moving.
        water.setDuration(2000);
        water.setInterpolator(new DecelerateInterpolator());
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(shift, water);
        animatorSet.start();
    }

    public void cancel() {
        // Null until start has run, so cancel before start does nothing.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
