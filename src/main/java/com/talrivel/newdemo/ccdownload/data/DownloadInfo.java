/*
 * Plain mutable record of one video download: each field has a matching getter and setter, and
 * nothing here checks or converts a value, so its meaning is set by the code that fills it. The
 * header comment ties the property order to the model in MyObjectBox, so adding, removing or
 * reordering a field here has to be matched there.
 */
package com.talrivel.newdemo.ccdownload.data;

import java.util.Date;

/**
 * 一条 CC 点播视频的下载记录（ObjectBox 实体，属性顺序与 MyObjectBox 的模型一致）
 */
public class DownloadInfo {
    /**
     * Record id as a primitive long, so a fresh instance holds 0 until setId is called.
     */
    private long id;
    private String videoId;
    private String title;
    private String format;
    private int downloadMode;
    private String videoCover;
    /**
     * start and end are plain longs with no check between them; nothing stops start from being
     * greater than end.
     */
    private long start;
    private long end;
    /**
     * status, definition and the two subtitle statuses are bare int codes whose values are not
     * defined in this class.
     */
    private int status;
    /**
     * The only non-string object field besides the strings; it stays null unless setCreateTime is
     * called.
     */
    private Date createTime;
    private int definition;
    private int firstSubtitleStatus;
    private int secondSubtitleStatus;
    private int subtitleNum;

    /**
     * Leaves every field at its default (0 or null), so a record built this way has to be filled
     * through the setters.
     */
    public DownloadInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getFirstSubtitleStatus() {
        return firstSubtitleStatus;
    }

    public void setFirstSubtitleStatus(int firstSubtitleStatus) {
        this.firstSubtitleStatus = firstSubtitleStatus;
    }

    public int getSecondSubtitleStatus() {
        return secondSubtitleStatus;
    }

    public void setSecondSubtitleStatus(int secondSubtitleStatus) {
        this.secondSubtitleStatus = secondSubtitleStatus;
    }

    public int getSubtitleNum() {
        return subtitleNum;
    }

    public void setSubtitleNum(int subtitleNum) {
        this.subtitleNum = subtitleNum;
    }
}
