package com.talrivel.newdemo.shadows;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native library folder that the Robolectric host lacks: Fresco.initialize calls SoLoader.init. */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    /**
     * Does nothing, so Fresco.initialize runs on the host without loading any native library;
     * context and flags are ignored.
     */
    @Implementation
    public static void init(Context context, int flags) {
    }
}
