/* Stand-in for the CC live SDK's TemplateInfo (vendor SDK, not served by any registry): the room's template; the project only passes it on. */
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
