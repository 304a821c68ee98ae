/*
 * Callbacks for the remaining socket events. Media, audio sync and publish messages arrive as
 * org.json JSONObjects. Warm-up and broadcast texts arrive as strings, and stream events as id and
 * status pairs.
 */
package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.CCCustomBean;

import org.json.JSONObject;

public interface CCOtherSocketListener {
    void avMedia(JSONObject object);
    void mediaSync(JSONObject object);
    void audioSync(JSONObject object);
    void warmOpen(String data);
    void warmClose(String data);
    void publishMessage(JSONObject object);
    void rtmp_sync(boolean isRtmp);
    void information(CCCustomBean customBean);
    void switchOn();
    void switchOff();
    void publishStreamEvent(String streamId, String status);
    void roombroadcastlistener(String content);
    void AnnouncementListener(String content);
}
