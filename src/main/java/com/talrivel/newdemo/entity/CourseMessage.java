package com.talrivel.newdemo.entity;

/**
 * EventBus message to the detail screen; flag 24 asks it to play the section at the given place.
 */
public class CourseMessage {
    public int flag;
    public int id;
    public String courseName;
    public int courseIndex;
    /**
     * parentIndex and subIndex locate the section inside the course at courseIndex.
     */
    public int parentIndex;
    public int subIndex;
    public boolean isCatalog;
    public String qusIds;
}
