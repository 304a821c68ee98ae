/*
 * Starts Glide loads of a URL into an ImageView, tied to the given context, either plain,
 * circle-cropped or center-cropped.
 */
package com.talrivel.newdemo.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads of the app's pictures (course covers, heads).
 */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 圆形头像 */
    public static void loadCircleHeadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** 铺满控件的背景图 */
    public static void loadMainTypeBg(Context context, String url, ImageView imageView) {
        // Center crop scales the image to cover the whole view and cuts off whatever overflows.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
