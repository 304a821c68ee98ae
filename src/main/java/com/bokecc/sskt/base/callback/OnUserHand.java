/*
 * Receives the CCUser tied to a hand-raise event.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;

public interface OnUserHand {
    void UserHand(CCUser user);
}
