/*
 * Parameterless callback: the event itself is the whole message.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherSpeakDown {
    void doubleTeacherSpeakDown();
}
