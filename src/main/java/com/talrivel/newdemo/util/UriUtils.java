package com.talrivel.newdemo.util;

import android.net.Uri;

/**
 * Uri of a picture for Fresco: an online address (Constant.ONLINEPIC) or a local file.
 */
public class UriUtils {

    /**
     * Any type other than Constant.ONLINEPIC is treated as a local file path. A null path throws
     * in either branch.
     */
    public static Uri getUri(String type, String path) {
        if (Constant.ONLINEPIC.equals(type)) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new java.io.File(path));
    }
}
