/*
 * Numbers live playback and publishing status events with distinct integer codes 1 to 12, paired
 * as start and end, or failure and success.
 */
package com.bokecc.stream.config;

public class CCLiveEvent {
    /**
     * Retry start and success codes sit one apart: play uses 1 and 2, publish uses 3 and 4.
     */
    public static int CCPlay_BeginRetry = 1;
    public static int CCPlay_RetrySuccess = 2;
    public static int CCPublish_BeginRetry = 3;
    public static int CCPublish_RetrySuccess = 4;
    public static int CCPlay_TempDisconnected = 5;
    public static int CCPublish_TempDisconnected = 6;
    /**
     * Break codes pair up: video 7 then 8, audio 9 then 10.
     */
    public static int CCPlay_VideoBreak = 7;
    public static int CCPlay_VideoBreakEnd = 8;
    public static int CCPlay_AudioBreak = 9;
    public static int CCPlay_AudioBreakEnd = 10;
    public static int CCPublishInfo_RegisterFailed = 11;
    public static int CCPublishInfo_RegisterSuccess = 12;
}
