/*
 * Receives room broadcast content as a plain string.
 */
package com.bokecc.sskt.base.callback;

public interface OnRoomBroadcastListener {
    void onReceiveContent(String content);
}
