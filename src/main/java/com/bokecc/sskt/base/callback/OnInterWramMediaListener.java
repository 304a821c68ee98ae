/*
 * Receives the inter-warm media payload as an unparsed string.
 */
package com.bokecc.sskt.base.callback;

public interface OnInterWramMediaListener {
    void onInterWram(String data);
}
