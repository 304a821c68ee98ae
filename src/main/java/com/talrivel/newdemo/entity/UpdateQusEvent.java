package com.talrivel.newdemo.entity;

/**
 * The section now playing: may its teacher be asked, and who.
 */
public class UpdateQusEvent {
    private final boolean isQa;
    private final int teacherId;
    private final int catalogId;

    /**
     * All three values are carried together. The teacher and catalog ids are passed as given even
     * when isQa is false.
     */
    public UpdateQusEvent(boolean isQa, int teacherId, int catalogId) {
        this.isQa = isQa;
        this.teacherId = teacherId;
        this.catalogId = catalogId;
    }

    public boolean isQa() {
        return isQa;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getCatalogId() {
        return catalogId;
    }
}
