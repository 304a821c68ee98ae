/*
 * Lists a course's coupons in a dialog and hands the id of the coupon the user takes to a
 * listener. The caller sets the coupon list and listener before the dialog builds its view.
 * initComponent passes couponData straight to the adapter, and the click handler indexes into that
 * same list. Tapping an item's take button reports the id and then closes the dialog, while the
 * close button only closes it.
 */
package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;
import com.talrivel.newdemo.entity.CourseCouponEntity;

import java.util.List;

/**
 * 课程优惠券：列出课程可领的券，点“领取”把券 id 交给监听
 */
public class CourseCouponDialog extends BaseDialogFragment {
    private List<CourseCouponEntity.EntityBean> couponData;
    private OnTakeCouponListener onTakeCouponListener;

    public void setCouponData(List<CourseCouponEntity.EntityBean> couponData) {
        this.couponData = couponData;
    }

    public void setOnTakeCouponListener(OnTakeCouponListener onTakeCouponListener) {
        this.onTakeCouponListener = onTakeCouponListener;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_coupon;
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(R.id.course_coupon_close).setOnClickListener(v -> dismiss());
        RecyclerView list = rootView.findViewById(R.id.course_coupon_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<CourseCouponEntity.EntityBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<CourseCouponEntity.EntityBean, BaseViewHolder>(R.layout.item_course_coupon, couponData) {
                    @Override
                    protected void convert(BaseViewHolder helper, CourseCouponEntity.EntityBean item) {
                        // Type 1 is shown with the discount string and every other type with the
                        // amount-off string; both format the same limitAtion value.
                        helper.setText(R.id.item_course_coupon_name, item.getName())
                                .setText(R.id.item_course_coupon_value, item.getType() == 1
                                        ? getString(R.string.coupon_discount, item.getLimitAtion())
                                        : getString(R.string.coupon_minus, item.getLimitAtion()))
                                .addOnClickListener(R.id.item_course_coupon_take);
                    }
                };
        // The position indexes couponData directly, so the adapter's list and couponData must stay
        // the same list. dismiss runs even when no listener is set.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (onTakeCouponListener != null) {
                onTakeCouponListener.onTakeCoupon(couponData.get(position).getId());
            }
            dismiss();
        });
        list.setAdapter(adapter);
    }

    public interface OnTakeCouponListener {
        void onTakeCoupon(int couponId);
    }
}
