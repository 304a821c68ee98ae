/*
 * Pans and taps a target view inside its container, keeping its translation within bounds that
 * follow the current scale. onDown reads the sizes and initial bounds on the first touch.
 * applyScale recomputes the scaled size and bounds after each scale change and pulls the
 * translation back when it falls outside them. onScroll moves the view through scrollHorizontal
 * and scrollVertical, which clamp to those bounds, and onSingleTapUp clicks the view only inside
 * its scaled area. translationX and translationY mirror the translation set on the view.
 */
package com.bokecc.ccdocview.gestureview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    private View targetView;
    private ViewGroup container;
    /**
     * Scale from the last applyScale call, compared with the new one to tell zooming in from
     * zooming out.
     */
    private float scale = 1;
    private float translationX = 0;
    private float translationY = 0;
    /**
     * Current scaled size and the size at the previous applyScale; their difference gives how far
     * the edges moved.
     */
    private float scaledWidth = 0;
    private float scaledHeight = 0;
    private float prevScaledWidth = 0;
    private float prevScaledHeight = 0;

    /**
     * Set on the first onDown so sizes are read only once; later touches keep the bounds
     * applyScale has updated.
     */
    private boolean initialized = false;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int containerWidth = 0;
    private int containerHeight = 0;

    /**
     * X stays within -maxTranslationLeft..maxTranslationRight, and Y within
     * -maxTranslationTop..maxTranslationBottom.
     */
    private float maxTranslationLeft = 0;
    private float maxTranslationTop = 0;
    private float maxTranslationRight = 0;
    private float maxTranslationBottom = 0;
    private boolean fullGroup = false;
    private boolean supportVerticalScroll = true;

    /**
     * 构造器
     *
     * @param targetView 缩放目标
     * @param container  缩放容器
     */
    ScrollGestureListener(View targetView, ViewGroup container) {
        this.targetView = targetView;
        this.container = container;
    }

    public void setSupportVerticalScroll(boolean supportVerticalScroll) {
        this.supportVerticalScroll = supportVerticalScroll;
    }

    /**
     * 显示区域移动
     *
     * @param e1        第一个ACTION_DOWN MotionEvent
     * @param e2        最后一个ACTION_MOVE MotionEvent
     * @param distanceX X轴上移动的距离，已屏幕左边屏幕外为正方向
     * @param distanceY Y轴上移动的距离，已向屏幕屏幕上方为正方向，即手指向上滑，e2的Y座标小于e1，为正；向下滑，e2的Y座标大于e1，为负
     * @return true已处理事件，false未处理事件
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports the previous position minus the current one, so negating gives
        // the finger's own movement, positive rightward and downward.
        float dx = -distanceX, dy = -distanceY;
        // At scale 1 or below without whole-group scaling, both axes pan within their bounds;
        // otherwise an axis pans only when the scaled view is larger than the container on it.
        if (!fullGroup && !(scale > 1)) {
            scrollHorizontal(dx);
            if (supportVerticalScroll) {
                scrollVertical(dy);
            }
        } else {
            if (scaledWidth > containerWidth) {
                scrollHorizontal(dx);
            }
            if (supportVerticalScroll && scaledHeight > containerHeight) {
                scrollVertical(dy);
            }
        }
        return super.onScroll(e1, e2, dx, dy);
    }

    /**
     * 水平方向滚动
     *
     * @param dx x 轴方向滚动距离
     */
    private void scrollHorizontal(float dx) {
        // A step inside the bounds is applied as is; one past a bound is clamped to it. Example:
        // with maxTranslationLeft 100, translationX -90 and dx -20 give |-110| > 100, so
        // translationX becomes -100.
        if (dx < 0 && Math.abs(translationX + dx) < maxTranslationLeft ||
                dx > 0 && translationX + dx < maxTranslationRight) {
            translationX += dx;
            targetView.setTranslationX(translationX);
        } else if (dx < 0 && Math.abs(translationX + dx) > maxTranslationLeft) {
            translationX = -maxTranslationLeft;
            targetView.setTranslationX(-maxTranslationLeft);
        } else if (dx > 0 && translationX + dx > maxTranslationRight) {
            translationX = maxTranslationRight;
            targetView.setTranslationX(maxTranslationRight);
        }
    }

    /**
     * 竖直方向滚动
     *
     * @param dy y 轴方向滚动距离
     */
    private void scrollVertical(float dy) {
        // Same rule as scrollHorizontal, on Y with the top and bottom bounds.
        if (dy < 0 && Math.abs(translationY + dy) < maxTranslationTop ||
                dy > 0 && translationY + dy < maxTranslationBottom) {
            translationY += dy;
            targetView.setTranslationY(translationY);
        } else if (dy < 0 && Math.abs(translationY + dy) > maxTranslationTop) {
            translationY = -maxTranslationTop;
            targetView.setTranslationY(-maxTranslationTop);
        } else if (dy > 0 && translationY + dy > maxTranslationBottom) {
            translationY = maxTranslationBottom;
            targetView.setTranslationY(maxTranslationBottom);
        }
    }

    /**
     * 手指轻触屏幕，首次调用时记录初始尺寸和移动范围
     *
     * @param e 你按下去的第一个点
     * @return 始终返回true
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (!initialized) {
            initialized = true;
            // The view may slide until its edge meets the container edge. Example: a 1000-wide
            // container with the view at left 100 and right 900 gives 100 each way.
            maxTranslationLeft = targetView.getLeft();
            maxTranslationTop = targetView.getTop();
            maxTranslationRight = container.getWidth() - targetView.getRight();
            maxTranslationBottom = container.getHeight() - targetView.getBottom();
            viewWidth = targetView.getWidth();
            viewHeight = targetView.getHeight();
            prevScaledWidth = scaledWidth = viewWidth;
            prevScaledHeight = scaledHeight = viewHeight;
            containerWidth = container.getWidth();
            containerHeight = container.getHeight();
        }
        return true;
    }

    /**
     * 缩放变化
     *
     * @param targetScale 目标缩放比例
     * @param backBig     整体缩放时是否将超出容器的方向的平移复位
     */
    void applyScale(float targetScale, boolean backBig) {
        // With the default centre pivot, each edge moves out by half the growth, (scaledWidth -
        // viewWidth) / 2.
        scaledWidth = viewWidth * targetScale;
        scaledHeight = viewHeight * targetScale;
        // Narrower than the container: bounds shrink by half the growth. Example: an 800-wide view
        // at left 100 in a 1000 container at scale 1.1 gives 880, edges out by 40, so both bounds
        // become 60.
        if (scaledWidth < containerWidth) {
            if (fullGroup) {
                translationX = 0;
                targetView.setTranslationX(0);
            }
            maxTranslationLeft = targetView.getLeft() - (scaledWidth - viewWidth) / 2;
            maxTranslationRight = (container.getWidth() - targetView.getRight()) - (scaledWidth - viewWidth) / 2;

            // If zooming in leaves the translation past a new bound, it moves inward by half the
            // width gained since the last call.
            if (targetScale > scale && translationX < 0 && -translationX > maxTranslationLeft) { // 放大
                float dx = (scaledWidth - prevScaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() + dx);
                translationX += dx;
            } else if (targetScale > scale && translationX > 0 && translationX > maxTranslationRight) { // 放大
                float dx = (scaledWidth - prevScaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() - dx);
                translationX -= dx;
            }
        } else {
            // With backBig in whole-group mode, the pan resets so the enlarged view is centred.
            if (fullGroup && backBig) {
                translationX = 0;
                targetView.setTranslationX(0);
            }
            // Wider than the container: each bound is how far a scaled edge overhangs it. Example:
            // scale 1.5 gives 1200, edges out by 200, minus a 100 gap, so both bounds are 100.
            maxTranslationLeft = (scaledWidth - viewWidth) / 2 - (container.getWidth() - targetView.getRight());
            maxTranslationRight = (scaledWidth - viewWidth) / 2 - targetView.getLeft();
            // If zooming out leaves the translation past a bound, it moves back by half the width
            // lost since the last call.
            if (targetScale < scale && translationX < 0 && -translationX > maxTranslationLeft) { // 缩小
                float dx = (prevScaledWidth - scaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() + dx);
                translationX += dx;
            } else if (targetScale < scale && translationX > 0 && translationX > maxTranslationRight) { // 缩小
                float dx = (prevScaledWidth - scaledWidth) / 2;
                targetView.setTranslationX(targetView.getTranslationX() - dx);
                translationX -= dx;
            }
        }

        // Height follows the same rules as width, using the top and bottom bounds.
        if (scaledHeight < containerHeight) {
            maxTranslationTop = targetView.getTop() - (scaledHeight - viewHeight) / 2;
            maxTranslationBottom = container.getHeight() - targetView.getBottom() - (scaledHeight - viewHeight) / 2;
            if (fullGroup) {
                translationY = 0;
                targetView.setTranslationY(0);
            }

            if (targetScale > scale && translationY < 0 && -translationY > maxTranslationTop) { // 放大
                float dy = (scaledHeight - prevScaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() + dy);
                translationY += dy;
            } else if (targetScale > scale && translationY > 0 && translationY > maxTranslationBottom) { // 放大
                float dy = (scaledHeight - prevScaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() - dy);
                translationY -= dy;
            }
        } else {
            maxTranslationTop = (scaledHeight - viewHeight) / 2 - (container.getHeight() - targetView.getBottom());
            maxTranslationBottom = (scaledHeight - viewHeight) / 2 - targetView.getTop();
            if (fullGroup && backBig) {
                translationY = 0;
                targetView.setTranslationY(0);
            }
            if (targetScale < scale && translationY < 0 && -translationY > maxTranslationTop) { // 缩小
                float dy = (prevScaledHeight - scaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() + dy);
                translationY += dy;
            } else if (targetScale < scale && translationY > 0 && translationY > maxTranslationBottom) { // 缩小
                float dy = (prevScaledHeight - scaledHeight) / 2;
                targetView.setTranslationY(targetView.getTranslationY() - dy);
                translationY -= dy;
            }
        }
        // Updated last because the branches above compare against the previous scale and size.
        prevScaledWidth = scaledWidth;
        prevScaledHeight = scaledHeight;
        scale = targetScale;
    }

    /**
     * 手指轻触屏幕，在触摸UP时调用；点在显示区域内时触发目标的点击
     *
     * @param e 抬起时的事件
     * @return true：已处理，false：未处理
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Visible frame in container coordinates: an axis larger than the container spans all of
        // it, otherwise the scaled edges; realRight reduces to getRight() plus half the growth.
        float realLeft = scaledWidth > containerWidth ? 0 : targetView.getLeft() - (scaledWidth - viewWidth) / 2,
                realTop = scaledHeight > containerHeight ? 0 : targetView.getTop() - (scaledHeight - viewHeight) / 2,
                realRight = scaledWidth > containerWidth ? containerWidth : container.getWidth() - (container.getWidth() - targetView.getRight() - (scaledWidth - viewWidth) / 2),
                realBottom = scaledHeight > containerHeight ? containerHeight : container.getHeight() - (container.getHeight() - targetView.getBottom() - (scaledHeight - viewHeight) / 2);
        RectF showFrame = new RectF(realLeft, realTop, realRight, realBottom);
        // A tap outside the frame does not click the view.
        if (showFrame.contains(e.getX(), e.getY())) {
            targetView.performClick();
        }
        return super.onSingleTapUp(e);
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

}
