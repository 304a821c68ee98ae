/*
 * Callbacks for chat traffic from the room socket, passing text and image payloads as raw strings.
 */
package com.bokecc.sskt.base.socket.listener;

public interface CCChatSocketListener {
    void chatmessagelistener(String chatMessage);
    void chatimagelistener(String chatImage);
}
