package com.ixdetia.educationroom.Interface;

/**
 * 白板网页回调给原生的事件
 */
public interface JsAndroidChangeInterface {
    /**
     * 网页翻页，{"currentPage":n,"totalPage":n,"slideId":n}
     */
    void onWebPageChange(String callbackContext);
}
