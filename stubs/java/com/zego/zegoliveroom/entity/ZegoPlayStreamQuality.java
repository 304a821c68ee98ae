/* Stand-in for Zego LiveRoom SDK's ZegoPlayStreamQuality (Zego is not served by any registry): only the members this project calls. */
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
}
