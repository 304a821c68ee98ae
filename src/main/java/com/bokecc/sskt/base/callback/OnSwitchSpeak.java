/*
 * Parameterless on and off callbacks for the speak switch.
 */
package com.bokecc.sskt.base.callback;

public interface OnSwitchSpeak {
    void OnSwitchSpeakOn();
    void OnSwitchSpeakOff();
}
