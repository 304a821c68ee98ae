/*
 * Joins a live room using intent extras, then hands off to the large-class page. onCreate checks
 * roomId and userId, then logs in through an anonymous ZegoRoomLiveHelp subclass. When entry
 * succeeds, that subclass opens LargeClassActivity and reports onRoomSuccess. When that page
 * returns, finish() logs out and reports onRoomExit. The joined flag links these steps, so logout
 * and onRoomExit happen once and only after a successful entry.
 */
package com.ixdetia.educationroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

/**
 * 进入 3T 互动房间：以 userId 登录 roomId，结果经 RoomManager 的 RoomErrorInterface 告知调用方
 */
public class JoinEducationActivity extends AppCompatActivity {
    private static final String USER_ID = "userId";
    private static final String SAFE_KEY = "safeKey";
    private static final String TIME_STAMP = "timeStamp";
    private static final String EXPIRES_IN = "expiresIn";
    private static final String ROOM_ID = "roomId";

    private ZegoRoomLiveHelp roomLiveHelp;
    private String roomId;
    /**
     * Set on the first entry success and cleared in finish(). It stops repeated success callbacks
     * from opening the class page twice or logging out twice.
     */
    private boolean joined;
    private TextView stateView;

    public static Intent createIntent(Context context, String userId, String safeKey, String timeStamp, int expiresIn, String roomId) {
        return new Intent(context, JoinEducationActivity.class)
                .putExtra(USER_ID, userId)
                .putExtra(SAFE_KEY, safeKey)
                .putExtra(TIME_STAMP, timeStamp)
                .putExtra(EXPIRES_IN, expiresIn)
                .putExtra(ROOM_ID, roomId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_education);
        stateView = findViewById(R.id.join_education_state);
        roomId = getIntent().getStringExtra(ROOM_ID);
        String userId = getIntent().getStringExtra(USER_ID);
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            // A missing room or user id is reported as error -1 before any engine exists, so
            // roomLiveHelp stays null. finish() does not touch it here because joined is still
            // false.
            onError(-1);
            return;
        }
        stateView.setText("正在进入房间…");
        // The app id is passed as 0 and the safeKey extra is used as the app sign.
        roomLiveHelp = new ZegoRoomLiveHelp(getApplication(), 0, getIntent().getStringExtra(SAFE_KEY)) {
            @Override
            public void enterRoomSuccess() {
                super.enterRoomSuccess();
                if (joined) return;
                // A success that arrives after finishing has begun logs out at once. finish()
                // would not log out here because joined is still false.
                if (isFinishing()) {
                    roomLiveHelp.logoutRoom(roomId);
                    return;
                }
                joined = true;
                stateView.setText("已进入房间 " + roomId);
                startActivityForResult(new Intent(JoinEducationActivity.this, LargeClassActivity.class), 0);
                RoomErrorInterface callback = RoomManager.getInstance().getRoomErrorInterface();
                if (callback != null) callback.onRoomSuccess(roomId);
            }

            @Override
            public void enterRoomFail(int errorCode) {
                super.enterRoomFail(errorCode);
                // Failures that arrive after finishing has begun are dropped, so onRoomError and
                // finish() are not run a second time.
                if (!isFinishing()) onError(errorCode);
            }
        };
        roomLiveHelp.loginRoom(roomId, userId);
    }

    /** 离开大班课页面即退出房间 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from LargeClassActivity, whatever its code, closes this page, and finish()
        // then logs out.
        finish();
    }

    private void onError(int code) {
        RoomErrorInterface callback = RoomManager.getInstance().getRoomErrorInterface();
        if (callback != null) callback.onRoomError(code);
        finish();
    }

    @Override
    public void finish() {
        // Clearing joined first means a second finish() call skips the logout and onRoomExit.
        if (joined) {
            joined = false;
            roomLiveHelp.logoutRoom(roomId);
            RoomErrorInterface callback = RoomManager.getInstance().getRoomErrorInterface();
            if (callback != null) callback.onRoomExit(roomId);
        }
        super.finish();
    }
}
