/*
 * Plain holder pairing a room identifier with a document identifier through getters and setters,
 * with no validation.
 */
package com.bokecc.ccdocview;

public class RoomDocRelate {
    private String mRoomId;
    private String mDocid;

    public void setmRoomId(String idStr) {
        this.mRoomId = idStr;
    }

    public String getmRoomId() {
        return this.mRoomId;
    }

    public void setmDocid(String docidStr) {
        this.mDocid = docidStr;
    }

    public String getmDocid() {
        return this.mDocid;
    }
}
