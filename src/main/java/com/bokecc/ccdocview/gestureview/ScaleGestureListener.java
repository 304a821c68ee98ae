/*
 * Applies pinch gestures as a uniform scale on the target view, carrying the scale over from one
 * pinch to the next. onScale multiplies the base scale by the detector's factor, and onScaleEnd
 * stores the result as the new base. onActionUp and setBigBack can snap the scale back to 1, and
 * shrink the layout height when vertical scrolling is off.
 */
package com.bokecc.ccdocview.gestureview;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Scale last applied to the view; baseScale holds the value at the end of the previous pinch.
     */
    private float scale = 1;
    private float baseScale = 1;
    private boolean fullGroup = false;
    private View targetView;
    private boolean supportVerticalScroll = true;

    /**
     * Unscaled layout height, captured on the first height update; 0 means not yet captured.
     */
    public int height = 0;

    /**
     * 构造器
     *
     * @param targetView 缩放目标
     * @param container  缩放容器
     */
    ScaleGestureListener(View targetView, ViewGroup container) {
        this.targetView = targetView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale = baseScale * detector.getScaleFactor();
        if (!Float.isNaN(scale)) {
            targetView.setScaleX(scale);
            targetView.setScaleY(scale);
        }
        // Returning false keeps the detector measuring its factor from the start of the pinch,
        // which baseScale * factor relies on.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        baseScale = scale;
    }

    /**
     * 获取当前的缩放比例
     *
     * @return 缩放比例
     */
    float getScale() {
        return scale;
    }

    public boolean isFullGroup() {
        return fullGroup;
    }

    /**
     * 设置是否启用整体缩放
     *
     * @param fullGroup 是否启用整体缩放
     */
    void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }

    /**
     * 双手抬起事件
     */
    public void onActionUp() {
        // A zoomed-out view snaps back to scale 1 only when whole-group scaling is on.
        if (fullGroup && baseScale < 1) {
            scale = 1;
            targetView.setScaleX(scale);
            targetView.setScaleY(scale);
            baseScale = scale;
        }
        if (!supportVerticalScroll) {
            updateViewHeight();
        }
    }

    private void updateViewHeight() {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (height == 0) {
            height = params.height;
        }
        // Example: an original height of 1000 at scale 2 gives 500; scales below 1 are clamped, so
        // the height never exceeds the original.
        if (scale < 1) {
            scale = 1;
        }
        params.height = (int) (height * (1/scale));
        targetView.setLayoutParams(params);
    }

    /**
     * 恢复原始大小
     *
     * @return 始终返回 true
     */
    boolean setBigBack() {
        scale = 1;
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
        baseScale = scale;
        if (!supportVerticalScroll) {
            updateViewHeight();
        }
        return true;
    }



    public void setSupportVerticalScroll(boolean supportVerticalScroll) {
        this.supportVerticalScroll = supportVerticalScroll;
    }
}
