/*
 * Template for dialogs. onCreate applies a no-title style with the subclass theme, and
 * onCreateDialog sets outside-touch and back-key handling. onCreateView inflates the subclass
 * layout, binds its views and then calls initComponent, while onStart can reposition the window.
 * The ButterKnife binding made in onCreateView is released in onDestroyView, so bound views are
 * usable only between those two calls.
 */
package com.talrivel.newdemo.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base dialog: layout from setContentView(), bound with ButterKnife, then initComponent().
 * setAnimation() 2 shows the dialog at the bottom, full width, sliding up.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder unbinder;

    protected abstract int setContentView();

    protected abstract void initComponent(View rootView, Bundle savedInstanceState);

    /**
     * Theme resource handed to DialogFragment.setStyle; 0 keeps the default theme for the no-title
     * style.
     */
    protected int setStyle() {
        return 0;
    }

    protected int setAnimation() {
        return 0;
    }

    protected boolean setCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 返回键是否关闭弹窗
     */
    protected boolean onKeyBack() {
        return true;
    }

    public void cancel() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, setStyle());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(setCanceledOnTouchOutside());
        // Returning true consumes the key, so back is swallowed only when onKeyBack() returns
        // false; otherwise the dialog's default cancel on back runs.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !onKeyBack());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(setContentView(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initComponent(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placement is applied in onStart because the dialog window exists by then. Any
        // setAnimation() value other than 2 leaves gravity, size and animation at their defaults.
        Window window = getDialog().getWindow();
        if (window != null && setAnimation() == 2) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        unbinder.unbind();
    }
}
