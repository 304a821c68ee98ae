/*
 * Adapts the banner library's image loader to GlideUtil.loadMainTypeBg.
 */
package com.talrivel.newdemo.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：地址交给 Glide
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf turns any path object into text; a null path becomes "null".
        GlideUtil.loadMainTypeBg(context, String.valueOf(path), imageView);
    }
}
