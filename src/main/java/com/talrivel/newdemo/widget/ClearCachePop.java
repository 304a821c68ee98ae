/*
 * Shows a confirm popup for clearing the cache, built from the shared account-confirm layout with
 * the clear-cache message. The base constructor creates the view through onCreatePopupView, so
 * groupView is already set when the constructor attaches the button handlers. Cancel closes the
 * popup, while confirm only calls the listener, if one is set, and leaves the popup open.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.talrivel.newdemo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 清除缓存确认：确定交给 OnClearCacheListener（由它关闭弹窗），取消直接关闭
 */
public class ClearCachePop extends BasePopupWindow {
    private View groupView;
    private OnClearCacheListener onClearCacheListener;

    public ClearCachePop(Context context) {
        super(context);
        ((TextView) groupView.findViewById(R.id.account_pop_message)).setText(R.string.account_clear_cache_message);
        groupView.findViewById(R.id.account_pop_no).setOnClickListener(v -> dismiss());
        // There is no dismiss here, so with no listener set the confirm button does nothing.
        groupView.findViewById(R.id.account_pop_yes).setOnClickListener(v -> {
            if (onClearCacheListener != null) {
                onClearCacheListener.onClearClick();
            }
        });
    }

    public void setOnClearCacheListener(OnClearCacheListener onClearCacheListener) {
        this.onClearCacheListener = onClearCacheListener;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_account_confirm, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public interface OnClearCacheListener {
        void onClearClick();
    }
}
