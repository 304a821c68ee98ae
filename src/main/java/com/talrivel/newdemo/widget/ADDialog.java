/*
 * Shows an image dialog whose picture URL comes from the "ImageUrl" argument and is loaded with
 * Glide once the views are bound. Tapping the image reports to an optional OnCloseListener and
 * then cancels, while tapping the close view only cancels.
 */
package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;

public class ADDialog extends BaseDialogFragment {


    @BindView(R.id.ADImage)
    ImageView ADImage;

    private OnCloseListener onCloseListener;

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {

        String imgUrl = getArguments().getString("ImageUrl");

        Glide.with(requireActivity()).load(imgUrl).into(ADImage);
    }


    @OnClick({R.id.ADImage, R.id.ADClose})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ADClose:
                this.cancel();
                break;
            case R.id.ADImage:
                // The listener is optional; when none is set, tapping the image behaves like the
                // close button.
                if (onCloseListener != null) {
                    onCloseListener.OnClose();
                }
                this.cancel();
                break;
        }
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }


    /**
     * Callback run only for image taps, just before the dialog cancels.
     */
    public interface OnCloseListener {
        void OnClose();
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_ad;
    }
}
