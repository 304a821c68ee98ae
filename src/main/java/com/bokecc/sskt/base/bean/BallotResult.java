/*
 * Holds a ballot result: a count, a result id, and the chosen options as choices objects, each
 * with only its text. All values go through plain accessors.
 */
package com.bokecc.sskt.base.bean;

import java.util.List;

public class BallotResult {

    /**
     * Reads 0 until set.
     */
    private int ballotResultNum;
    private String ballotResultId;
    private List<choices> content;

    public int getBallotResultNum() {
        return ballotResultNum;
    }

    public void setBallotResultNum(int ballotResultNum) {
        this.ballotResultNum = ballotResultNum;
    }

    public String getBallotResultId() {
        return ballotResultId;
    }

    public void setBallotResultId(String ballotResultId) {
        this.ballotResultId = ballotResultId;
    }

    public List<choices> getContent() {
        return content;
    }

    public void setContent(List<choices> content) {
        this.content = content;
    }


    /**
     * Holds the text of one chosen option.
     */
    public static class choices {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
