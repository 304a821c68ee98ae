/* Stand-in for the CC live SDK's DWLiveException (vendor SDK, not served by any registry): a failed login. */
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
