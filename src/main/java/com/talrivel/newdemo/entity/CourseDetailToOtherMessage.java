package com.talrivel.newdemo.entity;

import java.io.Serializable;

/**
 * Sticky EventBus message (what 120) with the course's share data, read by the detail screen and
 * its tabs.
 */
public class CourseDetailToOtherMessage implements Serializable {
    /**
     * Sticky: a screen that registers after the post still gets the last copy.
     */
    public int what;
    public String courseDes;
    public String courseImageUrl;
    public String courseName;
    public String shareUrl;
    public String orderNo;
}
