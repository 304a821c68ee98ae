/*
 * Generic result callback: onSuccess gets the typed result and onFailure an error message.
 */
package com.example.ccbarleylibrary;

/**
 * 连麦操作的结果回调
 */
public interface CCBarLeyCallBack<T> {
    void onSuccess(T t);

    void onFailure(String errorMsg);
}
