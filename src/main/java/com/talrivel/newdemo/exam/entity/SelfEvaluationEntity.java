package com.talrivel.newdemo.exam.entity;

/**
 * 考试报告
 */
public class SelfEvaluationEntity {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
