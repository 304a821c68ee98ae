/*
 * Returns one string: a fixed head with charset, viewport and style, followed by the fragment
 * inside the body.
 */
package com.talrivel.newdemo.util;

/**
 * 后台给的 HTML 片段加上移动端的页头：按屏宽显示，图片不超过屏宽
 */
public class HtmlFormat {

    public static String getNewContent(String html) {
        // The fragment is inserted as is, and the viewport fixes the scale at 1.0 with user
        // scaling turned off.
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:0;padding:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + html + "</body></html>";
    }
}
