package com.talrivel.newdemo.exam.entity;

/**
 * 历年真题试卷列表（分页）
 */
public class ExamListEntity {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
