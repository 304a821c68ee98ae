/*
 * Connection lifecycle callbacks for the room socket: connect, reconnecting, reconnected and
 * disconnect.
 */
package com.bokecc.sskt.base.socket.listener;

public interface CCSocketListener {
    void onConnect();
    void onReconnecting();
    void onReconnect();
    void onDisconnect();
}
