/* Stand-in for ZEGO Express SDK's ZegoRoomExtraInfo (Zego is not served by any registry): only what this project uses. */
package im.zego.zegoexpress.entity;

public class ZegoRoomExtraInfo {
}
