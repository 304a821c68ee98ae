/* Stand-in for the CC live SDK's PublishInfo (vendor SDK, not served by any registry): the room's publish state; the project only passes it on. */
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
