/*
 * Wraps an OkHttp Call and turns its result into EasyCallback events. A 2xx reply becomes an
 * EasyResponse holding the fully read body; network errors, body read errors and non-2xx statuses
 * all become onFailure.
 */
package com.bokecc.sskt.base.common.network.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 一次 HTTP 请求；回调在 OkHttp 的工作线程上执行
 */
public class EasyCall {
    private final Call call;

    /**
     * Package-private: instances are created by EasyOKHttp.createCall.
     */
    EasyCall(Call call) {
        this.call = call;
    }

    public void enqueue(final EasyCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) callback.onFailure(EasyCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // A body read error goes through onFailure, which also checks for a null
                    // callback.
                    onFailure(c, e);
                    return;
                } finally {
                    response.close();
                }
                // The body is read and the response closed even when there is no callback, so the
                // connection is released either way.
                if (callback == null) return;
                if (response.isSuccessful()) {
                    callback.onResponse(EasyCall.this, new EasyResponse(response.code(), body));
                } else {
                    // A 503 reply arrives as an IOException whose message is HTTP 503, and its
                    // body is dropped.
                    callback.onFailure(EasyCall.this, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
