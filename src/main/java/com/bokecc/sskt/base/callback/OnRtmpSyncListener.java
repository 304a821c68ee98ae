/*
 * Single boolean callback that reports the RTMP sync flag.
 */
package com.bokecc.sskt.base.callback;

public interface OnRtmpSyncListener {
    void onRtmpSync(boolean isRtmp);
}
