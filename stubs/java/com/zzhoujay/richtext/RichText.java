/* Stand-in for zzhoujay's RichText (not served by any registry): only the members this project calls. Renders HTML
   into a TextView with android.text.Html; <img> pictures are fetched with Glide, fitted to the TextView's width,
   and shown once loaded; links are clickable. */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class RichText {
    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    /** Glide keeps the downloaded pictures in the app's cache folder, so nothing needs preparing here. */
    public static void initCacheDir(Context context) {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(html == null ? "" : html, source -> {
            LevelListDrawable holder = new LevelListDrawable();
            Glide.with(textView).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    int width = maxWidth > 0 && bitmap.getWidth() > maxWidth ? maxWidth : bitmap.getWidth();
                    int height = bitmap.getHeight() * width / Math.max(1, bitmap.getWidth());
                    Drawable picture = new BitmapDrawable(textView.getResources(), bitmap);
                    holder.addLevel(1, 1, picture);
                    holder.setBounds(0, 0, width, height);
                    holder.setLevel(1);
                    textView.setText(textView.getText());
                }
            });
            return holder;
        }, null));
    }
}
