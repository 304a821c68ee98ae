package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;

import java.util.List;

/**
 * 直播课的活动列表，列表由 "activityData" 传入
 */
public class LiveActivityDialog extends BaseDialogFragment {

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initComponent(View rootView, Bundle savedInstanceState) {
        RecyclerView listView = rootView.findViewById(R.id.courseActivityDialogListView);
        listView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listView.setAdapter(new BaseQuickAdapter<LiveCourseDetailEntity.CourseInfoActivityBean, BaseViewHolder>(R.layout.layout_item_course_activity_list,
                (List<LiveCourseDetailEntity.CourseInfoActivityBean>) getArguments().getSerializable("activityData")) {
            @Override
            protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.CourseInfoActivityBean item) {
                helper.setText(R.id.item_course_activity_name, " · " + item.getActivityName());
            }
        });
    }

    @Override
    protected int setAnimation() {
        return 2;
    }
}
