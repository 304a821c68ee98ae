/*
 * Fluent builder over one Bundle. Each putData stores a typed entry and returns the same builder,
 * and end hands back the Bundle itself.
 */
package com.talrivel.newdemo.util;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 链式构建页面跳转参数：BundleFactory.builder().putData(key, value)...end()
 * 数字、布尔、字符串按各自类型放入，读取方用 getIntExtra / getBooleanExtra / getStringExtra 取得到
 */
public class BundleFactory {
    private final Bundle bundle = new Bundle();

    public static BundleFactory builder() {
        return new BundleFactory();
    }

    public BundleFactory putData(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleFactory putData(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleFactory putData(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /**
     * Boxed Integer, Long, Boolean and String values are unwrapped into typed entries so readers
     * can use the matching getters; for example, a Long 5 goes in through putLong. Anything else,
     * including null, which fails every instanceof check, is stored with putSerializable.
     */
    public BundleFactory putData(String key, Serializable value) {
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else {
            bundle.putSerializable(key, value);
        }
        return this;
    }

    /** 目录位置（HashMap<String, Integer>），读取方用 getSerializableExtra */
    public BundleFactory putData(String key, java.util.Map<String, Integer> value) {
        // The cast needs a map that is Serializable at run time, such as HashMap; any other Map
        // throws ClassCastException here.
        bundle.putSerializable(key, (Serializable) value);
        return this;
    }

    /**
     * Returns the builder's own Bundle, so putData calls made after end still change it.
     */
    public Bundle end() {
        return bundle;
    }
}
