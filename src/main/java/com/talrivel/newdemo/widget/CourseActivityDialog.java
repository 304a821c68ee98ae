/*
 * Lists a course's activities in a dialog. initComponent builds a vertical list with a divider and
 * feeds it the list passed under "activityData", and each row shows one activity name.
 */
package com.talrivel.newdemo.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bokecc.ccsskt.example.recycle.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseDialogFragment;
import com.talrivel.newdemo.entity.CourseDetailEntity;

import java.util.List;

public class CourseActivityDialog extends BaseDialogFragment {

    @BindView(R.id.courseActivityDialogListView)
    RecyclerView courseActivityDialogListView;

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_activity;
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {

        // LinearLayoutManager is vertical by default, so rows stack top to bottom.
        courseActivityDialogListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        courseActivityDialogListView.addItemDecoration(new RecycleViewDivider(requireActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));

        // The cast is unchecked, so the caller must put a serializable List of
        // CourseInfoActivityBean under "activityData". A non-list fails here, while wrong element
        // types fail only later, when a row is bound.
        ActivityAdapter activityAdapter = new ActivityAdapter((List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean>) getArguments().getSerializable("activityData"));

        courseActivityDialogListView.setAdapter(activityAdapter);
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    /**
     * Static, so it holds no reference to the dialog; every row uses the same item layout.
     */
    private static class ActivityAdapter extends BaseQuickAdapter<CourseDetailEntity.DetailEntity.CourseInfoActivityBean, BaseViewHolder> {

        public ActivityAdapter(@Nullable List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.CourseInfoActivityBean item) {

            // Row text is the name with a " · " prefix, e.g. "Spring sale" becomes " · Spring
            // sale".
            helper.setText(R.id.item_course_activity_name, " · " + item.getActivityName());
        }
    }
}
