/*
 * Connection life-cycle callbacks; only onDisconnect carries an int reason code.
 */
package com.bokecc.sskt.base.callback;

public interface OnServerListener {
    void onConnect();
    void onReconnecting();
    void onReconnect();
    void onDisconnect(int reason);
}
