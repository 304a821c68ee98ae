/*
 * Confirm/cancel popup built on BasePopupWindow. onCreatePopupView inflates the layout into
 * groupView, the constructor then wires the two buttons to onClick, and the yes button calls the
 * OnConfirmClickListener before dismissing. Back press and touches outside also close it.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.talrivel.newdemo.R;

import razerdp.basepopup.BasePopupWindow;

public class BindingPop extends BasePopupWindow implements View.OnClickListener {

    private OnConfirmClickListener onConfirmClickListener;
    private View groupView;

    public BindingPop(Context context) {
        super(context);

        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);

        bindEvent();

    }

    /**
     * Buttons are wired only when groupView is already set. The field has no initializer, so a
     * value assigned by onCreatePopupView during the super constructor survives until this call.
     */
    private void bindEvent() {

        if (groupView != null) {

            View exit_no = groupView.findViewById(R.id.exit_no);
            View exit_yes = groupView.findViewById(R.id.exit_yes);

            exit_no.setOnClickListener(this);
            exit_yes.setOnClickListener(this);

        }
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

        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_binding, null);

        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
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
                onConfirmClickListener.onConfirmClick();

                dismiss();

                break;
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
