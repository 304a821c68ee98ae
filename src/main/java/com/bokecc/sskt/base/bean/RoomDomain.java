/*
 * Holds one final, initially empty list; the getter returns that live list, so it is filled by
 * adding to it.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomDomain {
    private final List<CCDispatchBean> dispatchBean = new ArrayList<>();

    public List<CCDispatchBean> getDispatchBean() { return dispatchBean; }
}
