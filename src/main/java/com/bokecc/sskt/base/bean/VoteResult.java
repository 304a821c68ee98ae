/*
 * Stores the given JSON object by reference in a final field, without parsing it.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/**
 * 答题卡结果（socket 原样数据）
 */
public class VoteResult {
    private final JSONObject data;

    public VoteResult(JSONObject data) { this.data = data; }
}
