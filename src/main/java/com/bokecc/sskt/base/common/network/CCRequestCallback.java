/*
 * Typed result callback; CCBaseRequest calls both methods on the main thread.
 */
package com.bokecc.sskt.base.common.network;

public interface CCRequestCallback<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}
