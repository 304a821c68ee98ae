/*
 * onStart delivers a BrainStom object, while onStop delivers only the storm id.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.BrainStom;

public interface OnBrainStomListener {
    void onStart(BrainStom brainStom);
    void onStop(String stormId);
}
