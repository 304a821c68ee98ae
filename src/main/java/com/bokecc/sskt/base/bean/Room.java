/*
 * Immutable holder of one room id given at construction.
 */
package com.bokecc.sskt.base.bean;

public class Room {
    private final String roomId;

    public Room(String roomId) { this.roomId = roomId; }

    public String getRoomId() { return roomId; }
}
