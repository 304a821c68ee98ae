/* Stand-in for AgentWeb's WebViewClient (not served by any registry): the platform client that
   AgentWeb sets on its WebView; this project overrides the platform methods only. */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
