/*
 * Custom progress bar holding one fraction, progress, which playback sets through setProgress,
 * touch sets directly, and onDraw renders. A touch turns on tracking, which blocks playback
 * updates until the finger lifts or the gesture is cancelled, so the thumb stays under the finger.
 * The listener hears when tracking starts and, at the end, receives the final fraction.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Player progress bar: draws the played part of the track with a thumb; dragging reports the
 * chosen place as a fraction (0..1) when the finger lifts. The course player has no hotspots
 * (marked places) to show.
 */
public class HotspotSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private boolean tracking;
    private OnSeekBarChangeListener listener;

    public HotspotSeekBar(Context context) {
        super(context);
    }

    public HotspotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHotspotShown(boolean shown) {
        invalidate();
    }

    /** 播放位置和总时长（毫秒）；拖动时不跟随播放 */
    public void setProgress(int position, int duration) {
        // A zero or negative duration leaves progress unchanged and avoids dividing by zero. For
        // example, 30000 of 120000 ms gives 0.25, and 130000 of 120000 clamps to 1.
        if (tracking || duration <= 0) return;
        progress = Math.min(1f, Math.max(0f, position / (float) duration));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A view that is not yet laid out, or is all padding, has no track to map to, so the touch
        // is not consumed.
        if (width <= 0) return false;
        // Every touch event, moves included, updates progress from the finger's x within the
        // padded width. With 10 px of padding on each side of a 220 px view, x 60 gives
        // (60-10)/200 = 0.25.
        progress = Math.min(1f, Math.max(0f, (event.getX() - getPaddingLeft()) / width));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (listener != null) listener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (listener != null) listener.onStopTrackingTouch(this, progress);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float x = left + (right - left) * progress;
        // Track thickness is a quarter of the view's height and the thumb radius is 0.4 of it, so
        // a 40 px high view draws a 10 px line and a 16 px radius.
        paint.setStrokeWidth(cy / 2);
        paint.setColor(0x66FFFFFF);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(0xFFFF6A3D);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, cy * 0.8f, paint);
    }

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(HotspotSeekBar seekBar);

        void onStopTrackingTouch(HotspotSeekBar seekBar, float progress);
    }
}
