/*
 * The two outcomes of EasyCall.enqueue: a response with its body, or any failure as a Throwable.
 */
package com.bokecc.sskt.base.common.network.net;

public interface EasyCallback {
    void onResponse(EasyCall call, EasyResponse response);

    void onFailure(EasyCall call, Throwable throwable);
}
