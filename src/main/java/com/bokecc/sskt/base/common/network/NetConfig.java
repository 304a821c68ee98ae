package com.bokecc.sskt.base.common.network;

/**
 * 课堂服务地址。系统属性 cc.api.base 存在时，所有课堂接口都发往该地址（本机替身服务）
 */
public class NetConfig {
    public static String BASE_URL = "https://service.example/";

    public static String customBaseUrl() {
        return System.getProperty("cc.api.base");
    }

    public static String baseUrl() {
        return customBaseUrl() != null ? customBaseUrl() : BASE_URL;
    }
}
