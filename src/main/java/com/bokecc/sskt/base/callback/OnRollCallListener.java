/*
 * Roll-call life cycle: onStart receives a Vote, onStop the vote id, onResult a VoteResult.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

public interface OnRollCallListener {
    void onStart(Vote vote);
    void onStop(String voteId);
    void onResult(VoteResult voteResult);
}
