/*
 * Holds one brainstorm entry: its id, the pusher's id and name, a title and the content text, all
 * through plain accessors.
 */
package com.bokecc.sskt.base.bean;

public class BrainStom {

    private String brainStomId;
    private String pusherId;
    private String pusherName;
    private String tileName;
    private String content;

    /**
     * Accessor names spell the suffix "ID" while the fields use "Id"; setBrainStomID and
     * getBrainStomID still read and write brainStomId.
     */
    public void setBrainStomID(String brainStomID) {
        this.brainStomId = brainStomID;
    }

    public String getBrainStomID() {
        return brainStomId;
    }

    public void setPusherID(String pusherID) {
        this.pusherId = pusherID;
    }

    public String getPusherID() {
        return pusherId;
    }

    public void setPusherName(String pusherName) {
        this.pusherName = pusherName;
    }

    public String getPusherName() {
        return pusherName;
    }

    public void setTileName(String tileName) {
        this.tileName = tileName;
    }

    public String getTileName() {
        return tileName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
