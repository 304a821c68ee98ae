package com.talrivel.newdemo.entity;

/**
 * Asks the course screens to share the course.
 */
public class CourseShareEvent {
}
