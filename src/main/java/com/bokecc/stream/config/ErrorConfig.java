/*
 * Defines integer error codes, giving each streaming provider its own thousand-wide range.
 */
package com.bokecc.stream.config;

public class ErrorConfig {
    /**
     * ZEGO推流相关 1000-2000
     */
    public static final int cc_zego_no_init_room_error = 1000;
    public static final int cc_join_zego_room_error = 1001;//加入ZEGO房间失败

    /**
     * AGORA 连麦相关 2001-3000
     */
    public static final int cc_agora_join_room_error = 2001;
    /**
     * Each leave error is one above its join error: 2002 after 2001, and 3002 after 3001.
     */
    public static final int cc_agora_leave_room_error = 2002;

    /**
     * Atlas 直播推流相关 3001-4000
     */
    public static final int cc_atlas_join_room_error = 3001;
    public static final int cc_atlas_leave_room_error = 3002;
}
