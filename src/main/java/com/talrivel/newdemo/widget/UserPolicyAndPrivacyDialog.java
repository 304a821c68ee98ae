package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.view.View;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;

/**
 * First-launch user agreement and privacy policy. It can only be left through its two buttons;
 * each closes it and reports the choice.
 */
public class UserPolicyAndPrivacyDialog extends BaseDialogFragment {
    private OnAgreeListener onAgreeListener;

    public interface OnAgreeListener {
        void onAgree(boolean agree);
    }

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_user_policy;
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {
        // This is what keeps back and outside taps from closing it, leaving the two buttons as the
        // only way out.
        setCancelable(false);
        rootView.findViewById(R.id.policy_agree).setOnClickListener(v -> choose(true));
        rootView.findViewById(R.id.policy_disagree).setOnClickListener(v -> choose(false));
    }

    private void choose(boolean agree) {
        // Closes first, then reports the choice. With no listener it just closes.
        cancel();
        if (onAgreeListener != null) {
            onAgreeListener.onAgree(agree);
        }
    }
}
