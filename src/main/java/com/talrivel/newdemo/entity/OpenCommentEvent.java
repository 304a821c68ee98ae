package com.talrivel.newdemo.entity;

/**
 * Asks the course screens to open the comments.
 */
public class OpenCommentEvent {
}
