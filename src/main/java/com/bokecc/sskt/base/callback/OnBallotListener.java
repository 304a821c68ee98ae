/*
 * Two-stage ballot callback: onStart receives the Ballot, onResult receives its BallotResult.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;

public interface OnBallotListener {
    void onStart(Ballot ballot);
    void onResult(BallotResult ballotResult);
}
