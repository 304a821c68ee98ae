/*
 * Holds the callbacks a host app registers on RoomManager. JoinEducationActivity calls the first
 * three when a room is entered, fails or is left.
 */
package com.ixdetia.educationroom.Interface;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * 房间事件：进入成功、出错、退出，以及房间内的分享弹窗
 */
public interface RoomErrorInterface {
    void onRoomSuccess(String virtualcode);

    void onRoomError(int errorCode);

    void onRoomExit(String virtualcode);

    PopupWindow showShareWindow(Activity activity, String titleTx, String shareUrl, String imagePath, String coverUrl, String url, String publisherId);
}
