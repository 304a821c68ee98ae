/* Stand-in for the CC live SDK's CCLogRequestCallback (not served by any registry). */
package com.bokecc.common.log;

public interface CCLogRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
