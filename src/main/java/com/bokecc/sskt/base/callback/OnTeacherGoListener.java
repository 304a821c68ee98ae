/*
 * Passes a flag that tells whether no teacher remains online.
 */
package com.bokecc.sskt.base.callback;

public interface OnTeacherGoListener {
    void OnTeacherGo(boolean noTeacherOnline);
}
