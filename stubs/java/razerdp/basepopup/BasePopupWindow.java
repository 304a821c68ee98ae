/* Stand-in for razerdp's BasePopup 1.x BasePopupWindow (not served by any registry): only the members this
   project calls. The subclass's view fills a platform PopupWindow over a dimmed screen; its anima view plays
   the show animation, and a tap outside that view (or on the click-to-dismiss view) closes the popup. */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final View popupView;
    private final View animaView;
    private final Animation showAnimation;
    private boolean dismissWhenTouchOutside = true;
    private boolean backPressEnable = true;
    private boolean closing;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        showAnimation = initShowAnimation();
        // The platform window closes itself only on the back key.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                if (backPressEnable || closing) super.dismiss();
            }
        };
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        View dismissView = getClickToDismissView();
        if (dismissView != null) dismissView.setOnClickListener(v -> dismiss());
        popupView.setOnTouchListener((v, event) -> {
            if (!dismissWhenTouchOutside || animaView == null) return false;
            Rect bounds = new Rect();
            animaView.getGlobalVisibleRect(bounds);
            if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) return false;
            if (event.getAction() == MotionEvent.ACTION_UP) dismiss();
            return true;
        });
    }

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    protected Animation getDefaultScaleAnimation() {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    public Context getContext() {
        return context;
    }

    /** When false, the back key no longer closes the popup. */
    public void setBackPressEnable(boolean enable) {
        backPressEnable = enable;
    }

    public void setDismissWhenTouchOuside(boolean dismiss) {
        dismissWhenTouchOutside = dismiss;
    }

    /** Shows the popup over the whole window of its activity. */
    public void showPopupWindow() {
        View root = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        animate();
    }

    /** Shows the popup below {@code anchor}. */
    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor);
        animate();
    }

    private void animate() {
        if (animaView != null && showAnimation != null) animaView.startAnimation(showAnimation);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        closing = true;
        popupWindow.dismiss();
        closing = false;
    }
}
