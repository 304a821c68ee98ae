/*
 * Immutable event carrying the file URL, its name and whether it is audio.
 */
package com.talrivel.newdemo.entity;

/**
 * A directory row's datum (download) button was tapped.
 */
public class CheckDownloadEvent {
    private final String url;
    private final String name;
    private final boolean isAudio;

    /**
     * Stores values as given; no check for null or empty.
     */
    public CheckDownloadEvent(String url, String name, boolean isAudio) {
        this.url = url;
        this.name = name;
        this.isAudio = isAudio;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isAudio() {
        return isAudio;
    }
}
