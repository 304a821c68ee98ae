/*
 * Builds a bottom share sheet on each show call and shares one web page to WeChat or QQ through
 * ShareSDK. The page's link, title, text and image are fixed at construction. Each platform button
 * dismisses the sheet and then calls share, which checks the client app, fills the share
 * parameters and reports the outcome as a toast.
 */
package com.talrivel.newdemo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.util.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 底部分享框：把网页（链接、标题、简介、图片）分享到微信或 QQ
 */
public class BottomDialog {
    private final String shareUrl;
    private final String title;
    private final String text;
    private final String imageUrl;

    public BottomDialog(String shareUrl, String title, String text, String imageUrl) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    /**
     * @param themeResId 对话框主题，0 为默认
     */
    public void show(Activity activity, int themeResId) {
        Dialog dialog = new Dialog(activity, themeResId);
        // Android requires window features to be requested before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_share);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, pinned to the bottom edge of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.findViewById(R.id.share_wechat).setOnClickListener(v -> {
            dialog.dismiss();
            share(Wechat.NAME, "微信");
        });
        dialog.findViewById(R.id.share_qq).setOnClickListener(v -> {
            dialog.dismiss();
            share(QQ.NAME, "QQ");
        });
        dialog.findViewById(R.id.share_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void share(String platformName, String clientName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // Without the client app installed, a toast asks for it and nothing is shared.
        if (!platform.isClientValid()) {
            ToastUtil.showShort("请先安装" + clientName + "客户端");
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setUrl(shareUrl);
        // The link goes into both url fields, so it is present whichever one the chosen platform
        // reads.
        params.setTitleUrl(shareUrl);
        params.setText(text);
        params.setImageUrl(imageUrl);
        // The listener is attached before share, so every outcome, including cancel, produces a
        // toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ToastUtil.showShort("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtil.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showShort("已取消分享");
            }
        });
        platform.share(params);
    }
}
