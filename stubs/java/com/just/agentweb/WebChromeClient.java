/* Stand-in for AgentWeb's WebChromeClient (not served by any registry): the platform client that
   AgentWeb sets on its WebView; it moves AgentWeb's progress indicator. */
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    View indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator == null) return;
        indicator.getBackground().setLevel(newProgress * 100);
        indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
