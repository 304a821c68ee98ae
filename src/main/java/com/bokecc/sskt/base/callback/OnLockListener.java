/*
 * Reports a user id together with its new locked flag.
 */
package com.bokecc.sskt.base.callback;

public interface OnLockListener {
    void onLock(String userId, boolean locked);
}
