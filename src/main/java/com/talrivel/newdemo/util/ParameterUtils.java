package com.talrivel.newdemo.util;

import com.talrivel.newdemo.constant.Address;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed part of a request: reset, put the named parameters, take the map (which then
 * holds the timestamp under Constant.TIME_STAMP) and sign it. The map is shared, so one request is
 * built at a time.
 */
public class ParameterUtils {
    /**
     * Static and unsynchronized. Build and sign one request at a time on one thread.
     */
    private static final TreeMap<String, String> params = new TreeMap<>();

    public static void resetParams() {
        params.clear();
    }

    public static void putParams(String key, String value) {
        params.put(key, value);
    }

    public static TreeMap<String, String> getParamsMap() {
        // Overwrites the timestamp on every call and returns the live map, so call it once per
        // request and sign that result.
        params.put(Constant.TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * 签名：按键排序的 k=v 以 & 连接，再加 "&key=" + 授权码，取 MD5 的十六进制小写
     */
    public static String getSign(TreeMap<String, String> paramsMap) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys come in TreeMap order, which is case-sensitive, and values are not encoded. For
            // example, {videoCode=a, timestamp=1} signs "timestamp=1&videoCode=a&key=" followed by
            // the code.
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        builder.append("&key=").append(Address.AUTHORIZATION_CODE);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
