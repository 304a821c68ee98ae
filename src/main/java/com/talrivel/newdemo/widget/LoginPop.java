/*
 * Session-expired prompt that stays up on outside touches but closes on back press. The base
 * constructor creates the view through onCreatePopupView, which sets groupView before the
 * constructor attaches the handlers. Cancel only closes the popup. Login calls the listener, if
 * one is set, and then closes the popup in every case.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.talrivel.newdemo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Session-expired popup: "login" runs the exit listener (which opens the login screen) and closes,
 * "cancel" only closes.
 */
public class LoginPop extends BasePopupWindow {
    private View groupView;
    private OnExitClickListener onExitClickListener;

    public LoginPop(Context context) {
        super(context);
        // Back closes the popup while outside touches do not, so the user leaves only through a
        // button or back.
        setBackPressEnable(true);
        setDismissWhenTouchOuside(false);
        groupView.findViewById(R.id.login_pop_cancel).setOnClickListener(v -> dismiss());
        groupView.findViewById(R.id.login_pop_login).setOnClickListener(v -> {
            if (onExitClickListener != null) {
                onExitClickListener.onExitClick();
            }
            // Runs after the listener, so the popup closes even when no listener is set.
            dismiss();
        });
    }

    public void setOnExitClickListener(OnExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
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
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_login, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public interface OnExitClickListener {
        void onExitClick();
    }
}
