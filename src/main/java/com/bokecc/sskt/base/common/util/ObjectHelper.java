/*
 * Null check that throws NullPointerException with the given message and otherwise returns the
 * argument, so it can wrap an expression inline.
 */
package com.bokecc.sskt.base.common.util;

public final class ObjectHelper {
    private ObjectHelper() {
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }
}
