package com.talrivel.newdemo.exam.entity;

/**
 * 生成的考试记录：{success, message, entity = 考试记录id}
 */
public class CreateCustomExamEntity {
    private boolean success;
    private String message;
    /**
     * The new exam record id. It stays 0 when the field is missing.
     */
    private int entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getEntity() {
        return entity;
    }
}
