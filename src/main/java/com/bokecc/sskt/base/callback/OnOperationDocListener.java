/*
 * Per-user callbacks for changes to drawing permission and setup-teacher status.
 */
package com.bokecc.sskt.base.callback;

public interface OnOperationDocListener {
    void onAuth(String userId, boolean allowDraw);
    void onSetTeacherStatus(String userId, boolean setupTeacher);
}
