/*
 * Payment confirm popup. onCreatePopupView inflates the layout into groupView, the constructor
 * then finds the yes and no buttons and the title, and the yes button calls OnPayClickListener
 * before dismissing. Back press and outside touches also close it.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.talrivel.newdemo.R;

import razerdp.basepopup.BasePopupWindow;

public class CoursePayPop extends BasePopupWindow implements View.OnClickListener {

    private OnPayClickListener onPayClickListener;
    private View groupView;
    private TextView title;

    public CoursePayPop(Context context) {
        super(context);

        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);

        bindEvent();

    }

    private void bindEvent() {

        // Buttons and title are found only when groupView is set. The field has no initializer, so
        // a value assigned by onCreatePopupView in the super constructor survives here.
        if (groupView != null) {

            TextView exit_no = groupView.findViewById(R.id.exit_no);
            TextView exit_yes = groupView.findViewById(R.id.exit_yes);
            title = groupView.findViewById(R.id.title);

            exit_no.setOnClickListener(this);
            exit_yes.setOnClickListener(this);

        }
    }

    /**
     * Relies on title having been found by bindEvent, so call it only after construction.
     */
    public void setTitle(String msg) {
        title.setText(msg);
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

        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_course_pay, null);

        return groupView;

    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.exit_no:
                dismiss();
                break;
            case R.id.exit_yes:

                // Called without a null check, so a listener must be set before the yes button can
                // be tapped.
                onPayClickListener.onPayClick();

                dismiss();

                break;
        }
    }

    //支付确认
    public interface OnPayClickListener {
        void onPayClick();
    }
}
