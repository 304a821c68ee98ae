/*
 * Plain holder for Agora connection values: app id, int uid, token, pubCdnSwitch, agoRtmpCdn and a
 * layout flag. It has a getter and setter per field and no validation.
 */
package com.bokecc.stream.bean;

public class CCAgoraInfo {
    private String agoraAppId, agoraToken, agoRtmpCdn;
    /**
     * The uid is stored as an int, while WorkerThread.joinChannel receives its uid as a String and
     * parses it.
     */
    private int agoraUid, pubCdnSwitch;
    private boolean updateRtmpLayout;

    public String getAgoraAppId() { return agoraAppId; }
    public void setAgoraAppId(String agoraAppId) { this.agoraAppId = agoraAppId; }
    public int getAgoraUid() { return agoraUid; }
    public void setAgoraUid(int agoraUid) { this.agoraUid = agoraUid; }
    public String getAgoraToken() { return agoraToken; }
    public void setAgoraToken(String agoraToken) { this.agoraToken = agoraToken; }
    public int getPubCdnSwitch() { return pubCdnSwitch; }
    public void setPubCdnSwitch(int pubCdnSwitch) { this.pubCdnSwitch = pubCdnSwitch; }
    public String getAgoRtmpCdn() { return agoRtmpCdn; }
    public void setAgoRtmpCdn(String agoRtmpCdn) { this.agoRtmpCdn = agoRtmpCdn; }
    public boolean isUpdateRtmpLayout() { return updateRtmpLayout; }
    public void setUpdateRtmpLayout(boolean updateRtmpLayout) { this.updateRtmpLayout = updateRtmpLayout; }
}
