/*
 * Immutable value: all five fields are final and set once in the constructor.
 */
package com.talrivel.newdemo.entity;

/**
 * The section just left, whose study time is to be saved.
 */
public class AddRecordTimeEntity {
    private final int courseId;
    private final int catalogId;
    private final int packCourseId;
    private final long time;
    private final int materialId;

    /**
     * Stores the ids as given, with no check, so 0 or negative values pass through unchanged.
     */
    public AddRecordTimeEntity(int courseId, int catalogId, int packCourseId, long time, int materialId) {
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.packCourseId = packCourseId;
        this.time = time;
        this.materialId = materialId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getPackCourseId() {
        return packCourseId;
    }

    public int getMaterialId() {
        return materialId;
    }
}
