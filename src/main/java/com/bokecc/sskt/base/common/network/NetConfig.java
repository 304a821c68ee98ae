/*
 * Picks the server root for API calls: the cc.api.base system property when it is set, otherwise
 * BASE_URL. local moves other absolute URLs onto that property's scheme, host and port.
 */
package com.bokecc.sskt.base.common.network;

import okhttp3.HttpUrl;

/**
 * 课堂服务地址。系统属性 cc.api.base 存在时，所有课堂接口都发往该地址（本机替身服务）
 */
public class NetConfig {
    public static String BASE_URL = "https://service.example/";

    public static String customBaseUrl() {
        return System.getProperty("cc.api.base");
    }

    /**
     * 设置了本机替身服务（cc.api.base）时，代码写的其他主机（如 view.csslcloud.net、docs.example）的地址改发到替身，路径与参数不变
     */
    public static String local(String url) {
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        HttpUrl base = customBaseUrl() == null ? null : HttpUrl.parse(customBaseUrl());
        // A URL that doesn't parse, an unset property, or a URL already on the base host comes
        // back unchanged. Any other URL keeps its path and query but takes the base's scheme, host
        // and port.
        if (u == null || base == null || u.host().equals(base.host())) return url;
        return u.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public static String baseUrl() {
        return customBaseUrl() != null ? customBaseUrl() : BASE_URL;
    }
}
