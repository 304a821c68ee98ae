/*
 * Holds a status code and an already-read body String, so string() returns the same text every
 * time it is called.
 */
package com.bokecc.sskt.base.common.network.net;

/**
 * 已读完的 HTTP 响应；string() 可重复调用
 */
public class EasyResponse {
    private final int code;
    private final String body;

    public EasyResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() { return code; }

    public String string() { return body; }
}
