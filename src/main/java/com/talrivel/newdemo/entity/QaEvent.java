package com.talrivel.newdemo.entity;

/**
 * Sticky event with the live section now playing and whether its teacher may be asked.
 */
public class QaEvent {
    /**
     * All fields are final, so a change of section or teacher needs a new event to be posted.
     */
    private final int liveCatalogId;
    private final int liveTeacherId;
    private final boolean liveQa;

    public QaEvent(int liveCatalogId, int liveTeacherId, boolean liveQa) {
        this.liveCatalogId = liveCatalogId;
        this.liveTeacherId = liveTeacherId;
        this.liveQa = liveQa;
    }

    public int getLiveCatalogId() {
        return liveCatalogId;
    }

    public int getLiveTeacherId() {
        return liveTeacherId;
    }

    public boolean isLiveQa() {
        return liveQa;
    }
}
