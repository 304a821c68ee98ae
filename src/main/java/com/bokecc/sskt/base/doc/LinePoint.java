/*
 * Immutable point of a stroke with x and y stored as fractions of the board size;
 * CCSocketManager.draw sends only x and y from it.
 */
package com.bokecc.sskt.base.doc;

/**
 * 画笔轨迹上的一点，x、y 为相对画板宽高的 0..1 比例
 */
public class LinePoint {
    private final String drawId;
    private final float x, y;

    public LinePoint(String drawId, float x, float y) {
        this.drawId = drawId;
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }
}
