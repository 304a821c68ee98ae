/*
 * Single callback that carries a long duration value.
 */
package com.bokecc.sskt.base.callback;

public interface OnReceiveNamedListener {
    void onReceived(long duration);
}
