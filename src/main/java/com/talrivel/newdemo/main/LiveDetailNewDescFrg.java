/*
 * Shows a live course's summary, price and apply button from the course detail in the arguments.
 * Tapping apply sends the user to the host LiveDetailNewAct's login when the stored user id is
 * below 1, and to its applyCourse otherwise. isBuy can be called before or after the view exists:
 * it records the bought flag, and onCreateView applies it so the button shows the latest value.
 */
package com.talrivel.newdemo.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

/**
 * 直播课详情的简介页：课程介绍、价格与报名按钮（报名交给 LiveDetailNewAct）
 */
public class LiveDetailNewDescFrg extends Fragment {
    TextView tvApplyPrice;
    TextView tvRMBIcon;
    TextView tvApplyNow;
    /**
     * Holds the last value passed to isBuy, false until then, so it survives until the button
     * exists.
     */
    private boolean bought;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_live_detail_new_desc, container, false);
        tvApplyPrice = view.findViewById(R.id.tv_apply_price);
        tvRMBIcon = view.findViewById(R.id.tv_rmb_icon);
        tvApplyNow = view.findViewById(R.id.tv_apply_now);
        LiveCourseDetailEntity.EntityBean course = ((LiveCourseDetailEntity) getArguments().getSerializable("liveDetail")).getEntity();
        if (!TextUtils.isEmpty(course.getSummary())) {
            ((TextView) view.findViewById(R.id.tv_summary)).setText(Html.fromHtml(course.getSummary()));
        }
        // Appending "" turns the numeric price into text; status 5 then overwrites it with the
        // stopped-sale notice and hides the currency mark and button.
        tvApplyPrice.setText(course.getRealPrice() + "");
        if (course.getStatus() == 5) {
            tvApplyPrice.setText("课程已停售");
            tvRMBIcon.setVisibility(View.GONE);
            tvApplyNow.setVisibility(View.GONE);
        }
        tvApplyNow.setOnClickListener(v -> {
            LiveDetailNewAct activity = (LiveDetailNewAct) getActivity();
            // Any stored user id below 1 is treated as not logged in.
            if (PreferencesUtils.getInt(activity, Constant.USERIDKEY) < 1) {
                activity.login();
            } else {
                activity.applyCourse();
            }
        });
        isBuy(bought);
        return view;
    }

    public void isBuy(boolean isBuy) {
        bought = isBuy;
        // The null check covers calls made before onCreateView; the flag is kept and applied
        // there.
        if (tvApplyNow != null) {
            // Once bought, the button is disabled and shows the enrolled text, so applyCourse
            // cannot be reached again from here.
            tvApplyNow.setEnabled(!isBuy);
            tvApplyNow.setText(isBuy ? "已报名" : "立即报名");
        }
    }
}
