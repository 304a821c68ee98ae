/*
 * greenDAO entity with one row per downloaded video. Each column has a getter and setter, and the
 * full constructor sets every column, id included.
 */
package com.talrivel.newdemo.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 自有视频的下载记录（一条对应课程目录中的一个视频）
 */
@Entity
public class OwnDownloadInfo {
    /**
     * A boxed Long, so a null id makes greenDAO assign the next autoincrement value on insert,
     * which a primitive 0 would not.
     */
    @Id(autoincrement = true)
    private Long id;
    private String courseId;
    private String courseName;
    /** 课程在目录中的序号 */
    private int courseIndex;
    private String videoCode;
    /** 下载状态 */
    private int status;

    /**
     * Pass a null id when building a new row so the database assigns it.
     */
    public OwnDownloadInfo(Long id, String courseId, String courseName, int courseIndex, String videoCode, int status) {
        this.id = id;
        this.courseId = courseId;
        this.courseName = courseName;
        this.courseIndex = courseIndex;
        this.videoCode = videoCode;
        this.status = status;
    }

    /**
     * Leaves id null and status 0, ready to fill through the setters before insert.
     */
    public OwnDownloadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseIndex() {
        return this.courseIndex;
    }

    public void setCourseIndex(int courseIndex) {
        this.courseIndex = courseIndex;
    }

    public String getVideoCode() {
        return this.videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
