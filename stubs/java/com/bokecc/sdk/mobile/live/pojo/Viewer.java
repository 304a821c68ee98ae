/* Stand-in for the CC live SDK's Viewer (vendor SDK, not served by any registry): the viewer who logged in; the project only passes it on. */
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
