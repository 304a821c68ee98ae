package com.talrivel.newdemo.entity;

/**
 * A directory row's exam button was tapped.
 */
public class CheckExamEvent {
    /**
     * Ids of the directory row whose exam was opened.
     */
    private final int catalogId;
    private final int materialId;
    /**
     * The question ids stay one string; nothing here splits them.
     */
    private final String questionIds;
    /**
     * Whether the row belongs to an audio course.
     */
    private final boolean isAudio;

    public CheckExamEvent(int catalogId, int materialId, String questionIds, boolean isEvaluation, boolean isRead, boolean isAudio, boolean fromActivity) {
        this.catalogId = catalogId;
        this.materialId = materialId;
        this.questionIds = questionIds;
        this.isAudio = isAudio;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public boolean isAudio() {
        return isAudio;
    }
}
