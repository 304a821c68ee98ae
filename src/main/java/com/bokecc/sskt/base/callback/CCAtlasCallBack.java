/*
 * Generic outcome callback: onSuccess carries a typed value, onFailure an error code and message.
 */
package com.bokecc.sskt.base.callback;

public interface CCAtlasCallBack<T> {
    void onSuccess(T t);
    void onFailure(int errCode, String errMsg);
}
