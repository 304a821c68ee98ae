/*
 * Recharge amount picker that builds one row per string of an array resource when it is
 * constructed. Each row shows its amount through a formatted string. On tap, a row passes the
 * amount, parsed as a double, to the listener and then closes the popup. Back press and outside
 * touches also close it.
 */
package com.talrivel.newdemo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.newdemo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 充值金额选择：每个金额一行（R.array.recharge_amounts），点一行把金额交给监听并关闭
 */
public class RechargePop extends BasePopupWindow {
    private View groupView;
    private OnRechargeItemClickLister onRechargeItemClickLister;

    public RechargePop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        LinearLayout list = groupView.findViewById(R.id.recharge_pop_list);
        // Amounts come from resources, so each must parse as a number; Double.parseDouble throws
        // on a value like "abc" when that row is tapped.
        for (String amount : context.getResources().getStringArray(R.array.recharge_amounts)) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_recharge_amount, list, false);
            item.setText(context.getString(R.string.recharge_amount, amount));
            // Each lambda captures its own amount, so tapping the "50" row sends 50.0.
            item.setOnClickListener(v -> {
                if (onRechargeItemClickLister != null) {
                    onRechargeItemClickLister.onRechargeItemClick(Double.parseDouble(amount));
                }
                dismiss();
            });
            list.addView(item);
        }
    }

    public void setOnRechargeItemClickLister(OnRechargeItemClickLister onRechargeItemClickLister) {
        this.onRechargeItemClickLister = onRechargeItemClickLister;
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
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_recharge, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    /**
     * 两处调用方各用一个名字：RechargeActivity 重写 onRechargeItemClick，H5Activity 重写 onRechargeClick。
     * 弹窗调 onRechargeItemClick，没被重写时转给 onRechargeClick
     */
    public interface OnRechargeItemClickLister {
        /**
         * A listener that overrides neither method gets a no-op.
         */
        default void onRechargeItemClick(double rechargePrice) {
            onRechargeClick(rechargePrice);
        }

        default void onRechargeClick(double rechargePrice) {
        }
    }
}
