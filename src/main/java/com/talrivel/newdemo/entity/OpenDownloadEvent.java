package com.talrivel.newdemo.entity;

/**
 * Asks the course screens to open the course's downloads.
 */
public class OpenDownloadEvent {
}
