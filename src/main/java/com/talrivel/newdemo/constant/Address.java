package com.talrivel.newdemo.constant;

import android.net.Uri;

/**
 * Where the app's services are. HOST is a setting: runs and tests point it at their backend.
 */
public class Address {
    /** 接口地址（以 / 结尾） */
    public static String HOST = "http://127.0.0.1:8866/";
    /** 接口授权码（请求参数 privateKey / authorization，也参与签名） */
    public static final String AUTHORIZATION_CODE = "newdemo-android";
    /** H5 站点 */
    public static String H5URL = "http://127.0.0.1:8866/h5/";
    /**
     * Path names are relative to HOST or H5URL, which both end with a slash.
     */
    public static final String ACCOUNT_URL = "account";
    public static final String LIVE_SCHEDULE_URL = "liveSchedule";
    public static final String MY_WORK_URL = "myWork";
    /** 发送学习记录的频率，单位毫秒 */
    public static final int INTERVAL_SEND_RECORD = 60000;

    /**
     * 海报页的路径和参数，接在 H5URL 后面
     */
    public static String appendPosterUrl(int type, String imageUrl, String title, String shareUrl, String time) {
        // Each string value is percent-encoded, so "&" or spaces in a title cannot split the
        // query. For example, "A&B" is sent as "A%26B". The int type needs no encoding.
        return "poster?type=" + type
                + "&imageUrl=" + Uri.encode(imageUrl)
                + "&title=" + Uri.encode(title)
                + "&shareUrl=" + Uri.encode(shareUrl)
                + "&time=" + Uri.encode(time);
    }
}
