/* Stand-in for the CC VOD SDK's DWSdkStorage hook (vendor SDK, not served by any registry): only the
   members this project implements. */
package com.bokecc.sdk.mobile.util;

public interface DWSdkStorage {
    void put(String key, String value);

    String get(String key);
}
