/*
 * Callbacks for live-session state pushed over the room socket. Start and stop times, room
 * context, kick-out, queue, settings, locks and device failures arrive as strings. Mode, chat,
 * audio and follow changes arrive as typed values.
 */
package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.Count;

public interface CCLiveSocketListener {
    void startlivelistener(String liveStartTime);
    void stoplistener(String liveStopTime);
    void roomusercountlistener(Count count);
    void RoomContextListener(String roomContext);
    void KickOutListener(String kickOut);
    void QueueMaiListener(String queueMai);
    void usersettinglistener(String userSetting);
    void locklistener(String lock);
    void devicefaillistener(String deviceInfo);
    void teatcherdownlistener();
    void onUpdate(int mediaMode);
    void onGag(boolean allowChat);
    void onUpdateLianmaiMode(int mode);
    void onFollow(String userId);
    void onAllowAudio(boolean allAllowAudio);
    void onAllowKickOut();
    void OnTalkerAudioStatus(int status);
    /**
     * videoScale and onTeacherSwitchPlatform take the same qos and url pair.
     */
    void videoScale(String qos, String url);
    void onTeacherSwitchPlatform(String qos, String url);
    void onTalkerSwitchPlatform();
}
