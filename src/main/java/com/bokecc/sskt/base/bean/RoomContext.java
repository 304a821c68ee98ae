/*
 * Holds the online user list. It starts empty, and the setter swaps in the caller's list without
 * copying it.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class RoomContext {
    private ArrayList<CCUser> onLineUsers = new ArrayList<>();

    public ArrayList<CCUser> getOnLineUsers() { return onLineUsers; }
    public void setOnLineUsers(ArrayList<CCUser> onLineUsers) { this.onLineUsers = onLineUsers; }
}
