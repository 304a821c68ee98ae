/*
 * Gesture detector that passes touch events to a ScrollGestureListener for panning and taps.
 */
package com.bokecc.ccdocview.gestureview;

import android.content.Context;
import android.view.GestureDetector;

class ScrollGestureDetector extends GestureDetector {

    /**
     * 构造器
     * @param scrollGestureListener 移动手势
     */
    ScrollGestureDetector(Context context, ScrollGestureListener scrollGestureListener) {
        super(context, scrollGestureListener);
    }
}
