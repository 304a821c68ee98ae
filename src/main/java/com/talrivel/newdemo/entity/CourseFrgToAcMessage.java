package com.talrivel.newdemo.entity;

/**
 * EventBus message from the detail tab to its screen; what 1102 says the course is bought.
 */
public class CourseFrgToAcMessage {
    /**
     * Check what for 1102 before relying on orderNo or teacherId.
     */
    public int what;
    public String orderNo;
    public int teacherId;
}
