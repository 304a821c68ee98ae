/* Stand-in for nukc's StateView (not served by any registry), with the project's own extra show* methods:
   only the members this project calls. It lies over the target view and shows loading, empty, retry and
   error states; showContent() uncovers the target. */
package com.github.nukc.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The library's StateView inflates loading, empty and retry layouts that an app can replace. Here
 * every state is a spinner or a grey TextView built in code, and a retry click is taken anywhere
 * on the overlay.
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        setVisibility(GONE);
    }

    /** Puts a StateView over {@code target}: beside it in a FrameLayout/RelativeLayout parent, else in a wrapper. */
    public static StateView inject(View target) {
        StateView stateView = new StateView(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            ((ViewGroup) target).addView(stateView, new ViewGroup.LayoutParams(-1, -1));
        } else if (parent instanceof FrameLayout) {
            parent.addView(stateView, parent.indexOfChild(target) + 1,
                    new FrameLayout.LayoutParams((FrameLayout.LayoutParams) target.getLayoutParams()));
        } else if (parent instanceof RelativeLayout) {
            parent.addView(stateView, parent.indexOfChild(target) + 1,
                    new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) target.getLayoutParams()));
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(target.getContext());
            wrapper.addView(target, new FrameLayout.LayoutParams(-1, -1));
            wrapper.addView(stateView, new FrameLayout.LayoutParams(-1, -1));
            parent.addView(wrapper, index, lp);
        }
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showContent() {
        removeAllViews();
        setVisibility(GONE);
    }

    public void showLoading() {
        show(new ProgressBar(getContext()), false);
    }

    public void showEmpty(String msg) {
        showMessage(0, msg, false);
    }

    public void showDiyView(int imageRes, String msg) {
        showMessage(imageRes, msg, false);
    }

    public void showCommentEmpty() {
        showMessage(0, "暂无评论", false);
    }

    public void showNetError() {
        showMessage(0, "网络连接失败，点击重试", true);
    }

    public void showRetry() {
        showMessage(0, "加载失败，点击重试", true);
    }

    private void showMessage(int imageRes, String msg, boolean retry) {
        TextView text = new TextView(getContext());
        text.setText(msg);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        text.setCompoundDrawablePadding(20);
        if (imageRes != 0) text.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        show(text, retry);
    }

    private void show(View state, boolean retry) {
        setOnClickListener(retry ? v -> {
            if (onRetryClickListener != null) onRetryClickListener.onRetryClick();
        } : null);
        removeAllViews();
        addView(state, new LayoutParams(-2, -2, Gravity.CENTER));
        setVisibility(VISIBLE);
        bringToFront();
    }
}
