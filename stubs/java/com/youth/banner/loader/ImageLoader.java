/* Stand-in for youth Banner 1.4's ImageLoader (not served by any registry): the app's loader subclass shows each
   banner image in the ImageView that the banner makes for it. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
