/*
 * Mutable chat message holding its payload, a time string and a type flag. Fields start as null
 * and 0, so an unset type reads as text.
 */
package com.bokecc.sskt.base.bean;

/**
 * 一条聊天内容：type 0 文字，1 图片
 */
public class ChatMsg {
    private String msg, time;
    private int type;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
