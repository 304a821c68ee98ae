/*
 * Two boolean callbacks: one for drawing permission, one for setup-teacher status.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherIsDrawListener {
    void DoubleTeacherIsDraw(boolean isDraw);
    void DoubleTeacherIsSetUpTeacher(boolean isSetUpTeacher);
}
