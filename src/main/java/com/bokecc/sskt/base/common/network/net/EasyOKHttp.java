/*
 * Builds one OkHttpClient with per-instance timeouts, and creates EasyCall form POSTs against a
 * base URL that is made to end with a slash.
 */
package com.bokecc.sskt.base.common.network.net;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 基于 OkHttp 的接口客户端：以表单 POST 到 baseUrl + path
 */
public class EasyOKHttp {
    private final OkHttpClient client;
    private final String baseUrl;

    private EasyOKHttp(Builder b) {
        // The trailing slash matters for resolve: without it, a base ending in /v1 would resolve
        // api/x to /api/x instead of /v1/api/x. A null baseUrl throws NullPointerException here.
        baseUrl = b.baseUrl.endsWith("/") ? b.baseUrl : b.baseUrl + "/";
        client = new OkHttpClient.Builder()
                .connectTimeout(b.connect, TimeUnit.MILLISECONDS)
                .readTimeout(b.read, TimeUnit.MILLISECONDS)
                .writeTimeout(b.write, TimeUnit.MILLISECONDS)
                .build();
    }

    public EasyCall createCall(String path, EasyOptions options) {
        // A leading slash is removed so the path stays relative to the base path instead of
        // replacing it; /api/room/join and api/room/join resolve to the same URL.
        String p = path.startsWith("/") ? path.substring(1) : path;
        // HttpUrl.get throws IllegalArgumentException if the base is not a valid http or https
        // URL.
        HttpUrl url = HttpUrl.get(baseUrl).resolve(p);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : options.params.entrySet()) {
            // Null values are skipped rather than sent as the text null.
            if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        return new EasyCall(client.newCall(new Request.Builder().url(url).post(form.build()).build()));
    }

    public static class Builder {
        private String baseUrl;
        /**
         * Timeouts are in milliseconds and default to 10 seconds each; timeout() replaces all
         * three at once.
         */
        private long connect = 10000, read = 10000, write = 10000;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder timeout(long connect, long read, long write) {
            this.connect = connect;
            this.read = read;
            this.write = write;
            return this;
        }

        public EasyOKHttp build() {
            return new EasyOKHttp(this);
        }
    }
}
