/*
 * Single callback that passes a room id to doubleTeacherToDoc.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherDocListener {
    void doubleTeacherToDoc(String roomId);
}
