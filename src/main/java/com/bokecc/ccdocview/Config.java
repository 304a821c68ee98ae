package com.bokecc.ccdocview;

import com.bokecc.sskt.base.common.network.NetConfig;

import okhttp3.HttpUrl;

/**
 * 文档服务地址
 */
public class Config {
    static String ROOM_DOCS = "https://docs.example/api/room/docs";
    static String DELETE_ROOM_DOCS = "https://docs.example/api/room/doc/delete";

    /**
     * 代码写的文档主机（*.docs.example、docs.example）在设置了课堂服务地址（系统属性 cc.api.base，本机替身服务）时换成该地址，路径与参数不变
     */
    public static String resolve(String url) {
        String base = NetConfig.customBaseUrl();
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (base == null || u == null || !(u.host().equals("docs.example") || u.host().endsWith(".docs.example"))) {
            return url;
        }
        HttpUrl b = HttpUrl.get(base);
        return u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build().toString();
    }
}
