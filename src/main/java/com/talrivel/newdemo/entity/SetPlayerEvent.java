package com.talrivel.newdemo.entity;

/**
 * Asks the course screens to enrol, buy or start the course, as its state allows.
 */
public class SetPlayerEvent {
}
