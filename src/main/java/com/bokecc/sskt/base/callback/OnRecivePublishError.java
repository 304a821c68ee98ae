/*
 * Reports a publish error with the user's id and name.
 */
package com.bokecc.sskt.base.callback;

public interface OnRecivePublishError {
    void onError(String userId, String name);
}
