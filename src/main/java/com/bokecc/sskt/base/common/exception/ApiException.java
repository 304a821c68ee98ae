/*
 * Checked exception that carries the server's failure text as its message.
 */
package com.bokecc.sskt.base.common.exception;

/**
 * 服务端返回失败结果
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
