/*
 * Holds the request paths for the chat calls. ChatNetwork joins the relative paths to the client's
 * domain URL, and VIEW_INFO_URL is one fixed absolute address.
 */
package com.example.ccchatlibrary;

/**
 * 接口链接
 */

class ApiUrls {

    private static String HOST = "https://ccapi.csslcloud.net/";//域名
    private static final String API_PREFIX = "api/";
    static final String PIC_TOKEN = API_PREFIX + "oss/token";//图片上传凭证

    /**
     * view接口
     */
    static final String VIEW_INFO_URL = "https://view.csslcloud.net/api/view/info";

    private static final String ROOM_PREFIX = "room/";
    static final String ROOM_SETTING = "own/api/room/update";//房间设置
}
