/*
 * Accumulates JSON text in one buffer. writeNull appends the null literal, write appends a quoted,
 * escaped string, and toString returns everything written so far. No separators are added between
 * writes.
 */
package com.bokecc.sdk.mobile.live.util.json.serializer;

import org.json.JSONObject;

/**
 * 收集写出的 JSON 文本
 */
public class JSONSerializer {
    private final StringBuilder out = new StringBuilder();

    public void writeNull() {
        out.append("null");
    }

    /**
     * 写出一个 JSON 字符串（加引号并转义）
     */
    public void write(String text) {
        out.append(JSONObject.quote(text));
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
