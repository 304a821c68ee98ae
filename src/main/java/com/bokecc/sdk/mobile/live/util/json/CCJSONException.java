/*
 * Unchecked wrapper for JSON read or write errors that keeps both the message and the cause.
 */
package com.bokecc.sdk.mobile.live.util.json;

/**
 * JSON 读写错误（非受检）
 */
public class CCJSONException extends RuntimeException {
    public CCJSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
