/*
 * Reports the talker's audio status as an int code.
 */
package com.bokecc.sskt.base.callback;

public interface OnTalkerAudioStatusListener {
    void OnTalkerAudioStatus(int status);
}
