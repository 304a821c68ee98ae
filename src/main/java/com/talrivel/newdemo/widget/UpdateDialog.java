/*
 * Shows a new-version prompt whose text and strictness both come from the fragment arguments.
 * isOptional is the single switch: it decides whether an outside tap or the back key may close the
 * dialog and whether the "later" button is shown. With no arguments at all, the dialog counts as
 * optional and shows an empty text. The "update now" button runs the registered listener, if any,
 * and then closes the dialog.
 */
package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;

/**
 * 新版本提示：参数 "info" 为更新说明，"isMust" 为 "off" 时可以“以后再说”，否则只能更新
 */
public class UpdateDialog extends BaseDialogFragment {
    private OnUpdateListener onUpdateListener;

    public interface OnUpdateListener {
        void onUpdate();
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_update;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        // Gives the same answer as isOptional, so a must-update dialog returns false here.
        return isOptional();
    }

    @Override
    protected boolean onKeyBack() {
        return isOptional();
    }

    private boolean isOptional() {
        // A missing "isMust" key makes getString return null, and null never equals "off", so only
        // a null Bundle makes the dialog optional without that key.
        return getArguments() == null || "off".equals(getArguments().getString("isMust"));
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {
        ((TextView) rootView.findViewById(R.id.update_info)).setText(getArguments() == null ? "" : getArguments().getString("info"));
        View later = rootView.findViewById(R.id.update_later);
        later.setVisibility(isOptional() ? View.VISIBLE : View.GONE);
        later.setOnClickListener(v -> cancel());
        rootView.findViewById(R.id.update_now).setOnClickListener(v -> {
            if (onUpdateListener != null) {
                onUpdateListener.onUpdate();
            }
            // The listener runs first, so it is called while the dialog is still showing.
            cancel();
        });
    }
}
