/*
 * Timer callbacks: onTimer passes the start and last times, and onStop has no arguments.
 */
package com.bokecc.sskt.base.callback;

public interface OnRoomTimerListener {
    void onTimer(long startTime, long lastTime);
    void onStop();
}
