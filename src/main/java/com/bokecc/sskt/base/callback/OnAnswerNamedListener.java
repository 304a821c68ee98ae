/*
 * Receives an answer id together with a list of answered ids.
 */
package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

public interface OnAnswerNamedListener {
    void onAnswered(String answerId, ArrayList<String> answeredIds);
}
