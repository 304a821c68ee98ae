/*
 * Event that carries the chosen third-party login type as a string; type is fixed once in the
 * constructor.
 */
package com.talrivel.newdemo.entity;

/**
 * 第三方登录继续进行的事件，带第三方登录类型
 */
public class ThirdLoginEvent {
    private final String type;

    public ThirdLoginEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
