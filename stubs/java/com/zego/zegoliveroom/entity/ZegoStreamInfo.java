/* Stand-in for Zego LiveRoom SDK's ZegoStreamInfo (Zego is not served by any registry): only the members this project calls. */
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID;
    public String streamID;
    public String extraInfo;
}
