package com.talrivel.newdemo.exam.entity;

/**
 * 一页试题
 */
public class ExamQuestionEntity {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
