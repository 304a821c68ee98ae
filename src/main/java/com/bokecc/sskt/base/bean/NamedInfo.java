/*
 * Immutable record whose three values are fixed by the constructor. Nothing checks them, so null
 * ids or a zero duration pass straight through.
 */
package com.bokecc.sskt.base.bean;

/**
 * 老师发起的点名：发起者、点名 id 与时长
 */
public class NamedInfo {
    private final String publisherId, rollcallId;
    private final long duration;

    public NamedInfo(String publisherId, String rollcallId, long duration) {
        this.publisherId = publisherId;
        this.rollcallId = rollcallId;
        this.duration = duration;
    }

    public long getDuration() { return duration; }
    public String getPublisherId() { return publisherId; }
    public String getRollcallId() { return rollcallId; }
}
