/*
 * The setters only store values in fields, and initComponent copies them into the views when the
 * layout is built, so a setter called after that has no visible effect. Both buttons go through
 * setButton, which keeps the layout's own text when the given text is null and the layout's own
 * color when the color id is 0. The negative button is hidden whenever negativeText is null, so
 * calling setOnNegativeClickListener with a null text hides it too.
 */
package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;

/**
 * Message with a positive and an optional negative button; either button runs its listener (if
 * any) and closes the dialog. The negative button shows only when setOnNegativeClickListener was
 * called.
 */
public class UsualDialog extends BaseDialogFragment {
    private String message;
    private String positiveText;
    private String negativeText;
    private OnDialogClickListener positiveListener;
    private OnDialogClickListener negativeListener;
    /**
     * Color resource ids rather than ARGB values; 0, the default, means keep the layout's color.
     */
    private int positiveColor;
    private int negativeColor;

    public interface OnDialogClickListener {
        void onClick();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnPositiveClickListener(String text, OnDialogClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setOnNegativeClickListener(String text, OnDialogClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void setPositiveColor(int colorRes) {
        positiveColor = colorRes;
    }

    public void setNegativeColor(int colorRes) {
        negativeColor = colorRes;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_usual;
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {
        ((TextView) rootView.findViewById(R.id.usual_dialog_message)).setText(message);
        setButton(rootView.findViewById(R.id.usual_dialog_positive), positiveText, positiveColor, positiveListener);
        TextView negative = rootView.findViewById(R.id.usual_dialog_negative);
        // Only the text decides visibility here; a listener without text still leaves the button
        // hidden.
        if (negativeText == null) {
            negative.setVisibility(View.GONE);
        } else {
            setButton(negative, negativeText, negativeColor, negativeListener);
        }
    }

    /**
     * The click handler always closes the dialog after the listener runs, so a null listener gives
     * a plain close button.
     */
    private void setButton(TextView button, String text, int colorRes, OnDialogClickListener listener) {
        if (text != null) {
            button.setText(text);
        }
        if (colorRes != 0) {
            // ContextCompat.getColor resolves a resource id, so a raw ARGB value passed to
            // setPositiveColor would not be read as a color.
            button.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
        }
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            cancel();
        });
    }
}
