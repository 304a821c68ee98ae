/*
 * greenDAO entity for one search keyword, with an autoincrement id.
 */
package com.talrivel.newdemo.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 一条搜索记录（搜索页的历史关键词）
 */
@Entity
public class SearchRecord {
    /**
     * Stays null until insert, so greenDAO assigns the next value.
     */
    @Id(autoincrement = true)
    private Long id;
    private String content;

    /**
     * A null id here marks a record not yet stored.
     */
    public SearchRecord(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public SearchRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
