/* Stand-in for ShareSDK's PlatformDb (not served by any registry): the signed-in account of a
   platform; nobody signs in here, so there is no user id. */
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }
}
