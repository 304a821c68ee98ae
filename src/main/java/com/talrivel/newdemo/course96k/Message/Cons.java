/*
 * Holds one message type; DownloadMessage.type is compared with these values.
 */
package com.talrivel.newdemo.course96k.Message;

/**
 * 下载消息的类型
 */
public class Cons {
    public static final int DOWNLOAD_FINISH = 1;
}
