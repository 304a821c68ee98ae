/*
 * Receives the SendReward data for a hammer event.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

public interface OnSendHammerListener {
    void onSendHammer(SendReward reward);
}
