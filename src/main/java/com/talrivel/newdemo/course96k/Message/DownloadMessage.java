package com.talrivel.newdemo.course96k.Message;

/**
 * 下载进度的 EventBus 消息，type 见 Cons
 */
public class DownloadMessage {
    /**
     * Public and mutable; holds one of the Cons values.
     */
    public int type;

    public DownloadMessage(int type) {
        this.type = type;
    }
}
