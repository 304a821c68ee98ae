package com.talrivel.newdemo.entity;

/**
 * Sticky EventBus message (what 21) carrying the course directory from the detail screen to its
 * tabs.
 */
public class DirectoryMessage {
    public int what;
    public String courseType;
    public String teacherName;
    public int courseId;
    /**
     * Passed by reference through the bus, so every receiver sees the same parsed objects.
     */
    public CourseDetailEntity.DirectoryEntity directoryEntity;
}
