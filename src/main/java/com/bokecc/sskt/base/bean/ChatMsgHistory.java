package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Wraps a list of public chat messages; the list starts null, and the setter keeps the caller's
 * list without copying it.
 */
public class ChatMsgHistory {
    private ArrayList<ChatPublic> chatHistoryData;

    public ArrayList<ChatPublic> getChatHistoryData() { return chatHistoryData; }
    public void setChatHistoryData(ArrayList<ChatPublic> chatHistoryData) { this.chatHistoryData = chatHistoryData; }
}
