/*
 * Callbacks for classroom interaction events: room timer, roll call, answer sheets, brainstorms,
 * voting and rewards. Start events carry parsed beans. Ending an answer sheet or brainstorm
 * carries only its id, while ending a vote carries the full BallotResult.
 */
package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

public interface CCInteractSocketListener {
    void roomtimerlistener(long[] timer);
    void StartRollCallListener(NamedInfo namedInfo);
    void RollCallListListener(NamedResult namedResult);
    void AnswerRollCallListener(String answer);
    void startanswerlistener(Vote vote);
    void stopanswerlister(String voteId);
    void answerresultlistener(VoteResult voteResult);
    void sendBrainstom(BrainStom brainStom);
    void endBrainstom(String stormId);
    void sendVote(Ballot ballot);
    void endVote(BallotResult ballotResult);
    /**
     * cup, flower and hammer share the SendReward payload, so only the method invoked separates
     * the three kinds.
     */
    void cup(SendReward sendReward);
    void flower(SendReward sendReward);
    void hammer(SendReward sendReward);
}
