/*
 * Pairs a message with its sender; both start null and are filled through the setters.
 */
package com.bokecc.sskt.base.bean;

/**
 * 公共聊天消息：内容与发送者
 */
public class ChatPublic {
    private ChatMsg msg;
    private CCUser from;

    public ChatMsg getMsg() { return msg; }
    public void setMsg(ChatMsg msg) { this.msg = msg; }
    public CCUser getFrom() { return from; }
    public void setFrom(CCUser from) { this.from = from; }
}
