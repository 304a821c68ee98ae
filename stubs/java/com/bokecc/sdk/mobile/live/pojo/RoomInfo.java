/* Stand-in for the CC live SDK's RoomInfo (vendor SDK, not served by any registry): the room logged into; the project only passes it on. */
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
