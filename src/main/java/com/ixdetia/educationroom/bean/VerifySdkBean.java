/*
 * A mutable holder for one media stream id, which is null until set.
 */
package com.ixdetia.educationroom.bean;

/**
 * 房间的媒体信息：正在播放的媒体流 id
 */
public class VerifySdkBean {
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
