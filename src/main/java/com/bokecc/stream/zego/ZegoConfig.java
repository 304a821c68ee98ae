package com.bokecc.stream.zego;

/**
 * 竖屏推流分辨率：第 0 行 720p、第 1 行 480p、第 2 行 240p（横屏时宽高互换）
 */
public class ZegoConfig {
    /**
     * The two arrays are paired by index and must keep the same length and order: index 1 gives
     * 480x640.
     */
    public static final int[] ZegoResolutionWidth = {720, 480, 240};
    public static final int[] ZegoResolutionHeight = {1280, 640, 320};
}
