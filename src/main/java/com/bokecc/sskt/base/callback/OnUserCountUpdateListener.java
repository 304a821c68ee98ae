/*
 * Reports the class count and the audience count as two ints.
 */
package com.bokecc.sskt.base.callback;

public interface OnUserCountUpdateListener {
    void onUpdate(int classCount, int audienceCount);
}
