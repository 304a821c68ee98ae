/*
 * Parameterless callbacks that signal the class has started or stopped.
 */
package com.bokecc.sskt.base.callback;

public interface OnClassStatusListener {
    void onStart();
    void onStop();
}
