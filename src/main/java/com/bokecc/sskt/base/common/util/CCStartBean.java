/*
 * Immutable pair of a started flag and a live id, built by CCGetLiveStatusRequest, where liveId is
 * null when the reply omits it.
 */
package com.bokecc.sskt.base.common.util;

/**
 * 直播状态：是否已开始及本场直播 id
 */
public class CCStartBean {
    private final boolean start;
    private final String liveId;

    public CCStartBean(boolean start, String liveId) {
        this.start = start;
        this.liveId = liveId;
    }

    public boolean getStart() { return start; }
    public String getLiveId() { return liveId; }
}
