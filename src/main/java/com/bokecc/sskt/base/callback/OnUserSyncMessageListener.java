/*
 * Receives a user sync message as a single long timestamp.
 */
package com.bokecc.sskt.base.callback;

public interface OnUserSyncMessageListener {
    void OnUserSyncMessageReceived(long timestamp);
}
