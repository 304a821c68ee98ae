/*
 * Observes streams: CCStream additions and removals, server disconnection, and per-stream errors
 * keyed by stream id.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.stream.bean.CCStream;

public interface OnBarLeyClientObserver {
    void onStreamAdded(CCStream stream);
    void onStreamRemoved(CCStream stream);
    void onServerDisconnected();
    void onStreamError(String streamId, String errorMsg);
}
