/*
 * Turns an entry address or a bare room id into a room login. It reports onStart, checks the
 * input, and derives the room id, user id and role. It then calls the SDK login and, on success,
 * opens the room screen before reporting onSuccess. Each early exit and each login failure goes
 * through onFailure.
 */
package com.bokecc.ccsskt.example.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bokecc.room.ui.RoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

/**
 * 解析小班课进入地址（或房间号），以学员身份登录房间，成功后进入房间页
 */
public class ParseMsgUtil {

    public interface ParseCallBack {
        void onStart();

        void onSuccess();

        void onFailure(String message);
    }

    /**
     * @param url      形如 ...?roomid=X&userid=Y 的进入地址，或房间号本身
     * @param code     学员口令：地址中没有 userid 时作为用户 id
     * @param userName 昵称
     */
    public static void parseUrl(Context context, String url, String code, String userName, final ParseCallBack callBack) {
        callBack.onStart();
        if (TextUtils.isEmpty(url)) {
            callBack.onFailure("房间地址有误");
            return;
        }
        String roomId = url;
        String userId = code;
        int role = CCAtlasClient.TALKER;
        // Only text containing '?' is parsed as an address. Example: a path containing /audience
        // with query roomid=R&userid=U gives room R, user U and the auditor role. Without userid,
        // the passcode stays as the user; without roomid, the check below fails.
        if (url.contains("?")) {
            Uri uri = Uri.parse(url);
            roomId = uri.getQueryParameter("roomid");
            if (!TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
                userId = uri.getQueryParameter("userid");
            }
            if (url.contains("/audience")) {
                role = CCAtlasClient.AUDITOR;
            }
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            callBack.onFailure("房间地址有误");
            return;
        }
        CCAtlasClient.getInstance().login(roomId, userId, role, userName, "", new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                context.startActivity(new Intent(context, RoomActivity.class));
                callBack.onSuccess();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Falls back to a message built from the numeric error code when the server gives
                // no text.
                callBack.onFailure(TextUtils.isEmpty(errMsg) ? "进入房间失败-" + errCode : errMsg);
            }
        });
    }
}
