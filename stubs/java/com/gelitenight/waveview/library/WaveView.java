/* Stand-in for gelitenight's WaveView (not served by any registry): the members this project and its WaveHelper
   (which animates the water level and the wave shift) use. Draws a behind and a front sine wave filled up to the
   water level, clipped to a circle or square, with an optional border. */
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private static final float AMPLITUDE_RATIO = 0.05f;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private int behindColor = 0x28FFFFFF;
    private int frontColor = 0x3CFFFFFF;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;
    /**
     * Waves show from the start here, while the library's WaveView draws none until
     * setShowWave(true) is called. The amplitude is fixed at AMPLITUDE_RATIO, with no setter for
     * it or for the wave length as the library has.
     */
    private boolean showWave = true;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindColor = behindWaveColor;
        frontColor = frontWaveColor;
        invalidate();
    }

    /** 0 empty .. 1 full. */
    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    /** Horizontal shift of the waves as a fraction of the view width. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float border = borderPaint.getStrokeWidth();
        float radius = Math.min(w, h) / 2f - border / 2f;
        clipPath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            clipPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        } else {
            clipPath.addRect(border / 2f, border / 2f, w - border / 2f, h - border / 2f, Path.Direction.CW);
        }
        if (showWave) {
            canvas.save();
            canvas.clipPath(clipPath);
            drawWave(canvas, w, h, waveShiftRatio + 0.25f, behindColor);
            drawWave(canvas, w, h, waveShiftRatio, frontColor);
            canvas.restore();
        }
        if (border > 0) canvas.drawPath(clipPath, borderPaint);
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, int color) {
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * AMPLITUDE_RATIO;
        wavePath.reset();
        wavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 2) {
            double angle = 2 * Math.PI * ((double) x / w + shift);
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }
}
