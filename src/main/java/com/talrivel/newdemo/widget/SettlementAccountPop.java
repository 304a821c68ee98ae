/*
 * Info popup with one acknowledge button, built from its own layout whose card view is the part
 * that animates. popupView is set by onCreatePopupView during the base constructor, before the
 * constructor attaches the handler.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.talrivel.newdemo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 结算申请已提交的提示；“我知道了”关闭弹窗并交给 OnKnowClickListener
 */
public class SettlementAccountPop extends BasePopupWindow {
    private View popupView;
    private OnKnowClickListener onKnowClickListener;

    public SettlementAccountPop(Context context) {
        super(context);
        // Dismisses first and then notifies, so the popup is closed even with no listener, and any
        // listener runs after dismiss has been called.
        popupView.findViewById(R.id.settlement_pop_know).setOnClickListener(v -> {
            dismiss();
            if (onKnowClickListener != null) {
                onKnowClickListener.onKnowClick();
            }
        });
    }

    public void setOnOnKnowClickListener(OnKnowClickListener onKnowClickListener) {
        this.onKnowClickListener = onKnowClickListener;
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
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_settlement_account, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.settlement_pop_card);
    }

    public interface OnKnowClickListener {
        void onKnowClick();
    }
}
