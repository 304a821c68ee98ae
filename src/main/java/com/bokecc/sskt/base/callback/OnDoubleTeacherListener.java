/*
 * Single boolean callback, isDoubleTeacher, that carries no other data.
 */
package com.bokecc.sskt.base.callback;

public interface OnDoubleTeacherListener {
    void isDoubleTeacher(boolean doubleTeacher);
}
