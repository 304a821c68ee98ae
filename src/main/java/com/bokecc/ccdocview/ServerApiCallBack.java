/*
 * Result callback for document-service calls: a parsed value on success, or error text.
 */
package com.bokecc.ccdocview;

interface ServerApiCallBack<T> {
    void onSuccessed(T result);

    void onFailed(String errorMsg);
}
