/*
 * Confirm popup with its own layout. The no button closes the popup, and the yes button only calls
 * the listener when one is set, leaving dismissal to the caller. onCreatePopupView runs inside the
 * base constructor and sets groupView, which the constructor then uses to attach the two click
 * handlers.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.talrivel.newdemo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks whether to take the section's exam; yes calls the listener, which opens it.
 */
public class GotoCourseExamPop extends BasePopupWindow {

    private View groupView;
    private OnGotoCourseExamClickListener listener;

    public GotoCourseExamPop(Context context) {
        super(context);
        groupView.findViewById(R.id.exit_no).setOnClickListener(v -> dismiss());
        groupView.findViewById(R.id.exit_yes).setOnClickListener(v -> {
            // Without a listener the yes button has no effect and the popup stays open.
            if (listener != null) listener.onGotoCourseExamClick();
        });
    }

    public void setOnGotoCourseExamClickListener(OnGotoCourseExamClickListener listener) {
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
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_goto_course_exam, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public interface OnGotoCourseExamClickListener {
        void onGotoCourseExamClick();
    }
}
