package com.talrivel.newdemo;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife turns clicks back on through a posted runnable, which the looper reset between tests can drop: each test turns them on first. */
public final class Clicks {
    private Clicks() {
    }

    public static void enable() {
        try {
            // The field is static, so it is set with a null receiver. Forcing it to true lets the
            // first click of a test through.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
