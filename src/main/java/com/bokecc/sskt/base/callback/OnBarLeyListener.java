/*
 * Room-level notifications: room context, kick-out and queue strings, permission changes as
 * UserSettingResult, hand-up toggles by user id, and int mode updates.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.UserSettingResult;

public interface OnBarLeyListener {
    void onRoomContext(String roomContext);
    void onKickOut(String kickOut);
    void onQueueMai(String queueMai);
    void switchSetting(UserSettingResult result);
    void onHandup(String userId, boolean handUp);
    void onUpdate(int mode);
    void onAllowKickOut();
}
