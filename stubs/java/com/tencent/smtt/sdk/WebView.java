/* Stand-in for Tencent X5's com.tencent.smtt.sdk.WebView (not served by any registry): the system WebView
   under the X5 name, with the constructor this project uses. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This extends the system WebView, whereas X5's WebView is a FrameLayout.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
