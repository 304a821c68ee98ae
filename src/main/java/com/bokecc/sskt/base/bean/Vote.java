/*
 * Stores the given JSON object by reference in a final field, without parsing it.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/**
 * 答题卡开始的内容（socket 原样数据）
 */
public class Vote {
    private final JSONObject data;

    public Vote(JSONObject data) { this.data = data; }
}
