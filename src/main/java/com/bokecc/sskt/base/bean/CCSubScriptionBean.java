/*
 * Holds a single stream reference fixed at construction.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

public class CCSubScriptionBean {
    private final CCStream stream;

    public CCSubScriptionBean(CCStream stream) { this.stream = stream; }

    public CCStream getStream() { return stream; }
}
