/*
 * Tallies one course's downloads: the identity fields are fixed at construction, and only the
 * count changes afterwards.
 */
package com.talrivel.newdemo.entity;

/**
 * 已下载完成的一门课程：课程 id、名称、在目录中的序号和已下载的视频数
 */
public class DownloadedEntity {
    private final String courseId;
    private final String courseName;
    private final int courseIndex;
    /**
     * Starts at 0 because the constructor leaves it unset; for example, three addCount calls make
     * getCount return 3.
     */
    private int count;

    public DownloadedEntity(String courseId, String courseName, int courseIndex) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.courseIndex = courseIndex;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseIndex() {
        return courseIndex;
    }

    public int getCount() {
        return count;
    }

    public void addCount() {
        count++;
    }
}
