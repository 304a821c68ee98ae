/*
 * Chat callbacks for text and image messages, and for chat permission per user or for the whole
 * room.
 */
package com.bokecc.sskt.base.callback;

public interface OnChatManagerListener {
    void onChatMessage(String message);
    void onChatImage(String image);
    void onGagOne(String userId, boolean allowChat);
    void onGag(boolean allowChat);
}
