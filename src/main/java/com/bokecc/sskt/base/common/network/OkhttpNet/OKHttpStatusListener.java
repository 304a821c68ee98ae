/*
 * Result callback for OKHttpUtil: the body text on 2xx, the status code and body text otherwise.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface OKHttpStatusListener {
    void onSuccessed(String result);

    void onFailed(int code, String errorMsg);
}
