package com.talrivel.newdemo.exam.entity;

/**
 * 我的考试记录列表（分页）
 */
public class ExamMyHistoryEntity {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
