package com.talrivel.newdemo.entity;

/**
 * Asks the course screens to reload the course comments.
 */
public class RefreshCourseFeedBackEvent {
}
