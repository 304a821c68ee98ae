/*
 * Marker interface with no methods to implement.
 */
package com.bokecc.sskt.base.callback;

public interface OnDocViewListener {
}
