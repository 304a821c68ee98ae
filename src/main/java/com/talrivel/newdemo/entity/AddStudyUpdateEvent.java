package com.talrivel.newdemo.entity;

/**
 * Asks the course screens to restart the study-record update engine.
 */
public class AddStudyUpdateEvent {
}
