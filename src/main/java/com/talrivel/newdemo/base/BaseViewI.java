package com.talrivel.newdemo.base;

/**
 * What a presenter may ask of its screen: the state views, and the result of a request.
 */
public interface BaseViewI<V> {
    void showEmptyView(String msg);

    void showDiyView(int iv, String msg);

    void showLoadingView();

    void showContentView();

    void showNetErrorView();

    void showRetryView();

    void showCommentEmptyView();

    /**
     * Result callbacks have empty defaults, so a view overrides only the ones its presenter
     * actually calls.
     */
    default void showDataSuccess(V data) {
    }

    default void showDataError(String msg) {
    }

    default void setAdapter() {
    }

    default void applyResult() {
    }
}
