/*
 * Receives video control settings as a qos string and a url.
 */
package com.bokecc.sskt.base.callback;

public interface OnVideoControlListener {
    void OnVideoControl(String qos, String url);
}
