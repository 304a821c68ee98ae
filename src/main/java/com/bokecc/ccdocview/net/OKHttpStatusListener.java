/*
 * Callback for OKHttpUtil requests: body text on success, or a code and message on failure.
 */
package com.bokecc.ccdocview.net;

public interface OKHttpStatusListener {
    void onSuccessed(String result);

    void onFailed(int code, String errorMsg);
}
