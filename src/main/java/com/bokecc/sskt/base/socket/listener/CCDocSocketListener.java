/*
 * Callbacks for document page, drawing and slide-animation events as raw JSON strings, plus a
 * reconnect notice.
 */
package com.bokecc.sskt.base.socket.listener;

public interface CCDocSocketListener {
    void PageChangeListener(String json);
    void drawlistenerlistener(String json);
    void PPtAnimationListener(String json);
    void onReconnect();
}
