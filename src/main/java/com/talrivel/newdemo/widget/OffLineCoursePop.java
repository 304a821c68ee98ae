/*
 * Notice popup with a single button that ignores outside touches. Its only handler calls the
 * listener without dismissing, so closing the popup is the listener's job. groupView comes from
 * onCreatePopupView, which the base constructor runs before the handler is attached.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.talrivel.newdemo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells that the course was taken off sale; its button calls the listener (the screen closes).
 */
public class OffLineCoursePop extends BasePopupWindow {

    private View groupView;
    private OnFinishClickListener listener;

    public OffLineCoursePop(Context context) {
        super(context);
        setDismissWhenTouchOuside(false);
        groupView.findViewById(R.id.exit_yes).setOnClickListener(v -> {
            // With no listener set, the button does nothing and the popup stays.
            if (listener != null) listener.onFinishClick();
        });
    }

    public void setOnFinishClickListener(OnFinishClickListener listener) {
        this.listener = listener;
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
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_offline_course, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public interface OnFinishClickListener {
        void onFinishClick();
    }
}
