/*
 * Audio and video permission callbacks per user, each with an isFromSocket flag.
 */
package com.bokecc.sskt.base.callback;

public interface OnMediaListener {
    void onAudio(String userId, boolean allow, boolean isFromSocket);
    void onVideo(String userId, boolean allow, boolean isFromSocket);
}
