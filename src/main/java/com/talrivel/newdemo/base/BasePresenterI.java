package com.talrivel.newdemo.base;

/**
 * What a screen needs from its presenter: dropping the requests still running when it closes.
 */
public interface BasePresenterI {
    /**
     * Called when the screen closes, so results of requests still running no longer reach it.
     */
    void unsubcrible();
}
