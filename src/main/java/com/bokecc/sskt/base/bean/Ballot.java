/*
 * Holds one ballot: its title, publisher name and id, ballot id, type, and option texts, each
 * option wrapped in Statisic. Values are set and read through plain accessors with no checks.
 */
package com.bokecc.sskt.base.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class Ballot {
    /**
     * 单选
     */
    public static final int SINGLE = 0;
    /**
     * 多选
     */
    public static final int Multiple = 1;
    /* 投票信息主题*/
    private String tileName;
    /**
     * 发布者姓名
     */
    private String publishName;
    /**
     * 投票id
     */
    private String ballotId;
    /**
     * 投票类型
     */
    private int ballotType;
    /**
     * 投票内容
     */
    private List<Statisic> content;

    private String publisherId;//发布者id
    private String publisherName;

    public void setTileName(String tileName) {
        this.tileName = tileName;
    }

    public String getTileName() {
        return tileName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getBallotId() {
        return ballotId;
    }

    public void setBallotId(String ballotId) {
        this.ballotId = ballotId;
    }

    public int getBallotType() {
        return ballotType;
    }

    /**
     * Accepts any int. SINGLE (0) and Multiple (1) are the type values declared on this class, and
     * a new Ballot reads 0.
     */
    public void setBallotType(int ballotType) {
        this.ballotType = ballotType;
    }

    public List<Statisic> getContent() {
        return content;
    }

    /**
     * Stores the given list reference as is, without copying it; a null list stays null.
     */
    public void setContent(List<Statisic> content) {
        this.content = content;
    }

    /**
     * One option of the ballot, carrying only its text.
     */
    public static class Statisic {
        /**
         * 内容选项
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
    /**
     * An empty annotation with no members, retained only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BallotType {
    }
}
