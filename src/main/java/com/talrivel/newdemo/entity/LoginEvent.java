package com.talrivel.newdemo.entity;

/**
 * 登录状态改变（退出登录）的事件
 */
public class LoginEvent {
}
