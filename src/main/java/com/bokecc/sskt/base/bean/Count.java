/*
 * Immutable pair of counts, one for the class and one for the audience, fixed at construction.
 */
package com.bokecc.sskt.base.bean;

public class Count {
    private final int classCount, audienceCount;

    public Count(int classCount, int audienceCount) {
        this.classCount = classCount;
        this.audienceCount = audienceCount;
    }

    public int getClassCount() { return classCount; }
    public int getAudienceCount() { return audienceCount; }
}
