/*
 * Receives the user id carried by a follow update.
 */
package com.bokecc.sskt.base.callback;

public interface OnFollowUpdateListener {
    void onFollow(String userId);
}
