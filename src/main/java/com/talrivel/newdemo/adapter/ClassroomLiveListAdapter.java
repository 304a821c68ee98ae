/*
 * Binds one course row in item_content_row: a title, an info line with teacher, live time and
 * learner count, a price or free label, and a cover.
 */
package com.talrivel.newdemo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.LiveCourseListEntity;

/**
 * 课程列表的一行：封面、课程名、讲师与开课时间、价格
 */
public class ClassroomLiveListAdapter extends BaseQuickAdapter<LiveCourseListEntity.EntityBean.ListBean, BaseViewHolder> {

    public ClassroomLiveListAdapter() {
        super(R.layout.item_content_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseListEntity.EntityBean.ListBean item) {
        // With teacher A, live time 19:00 and 12 learners, info becomes "A  19:00", a newline,
        // then "12人学习". A null teacher starts the line with the two spaces.
        String info = item.getTeacherName() == null ? "" : item.getTeacherName();
        if (item.getLiveTime() != null) {
            info += "  " + item.getLiveTime();
        }
        helper.setText(R.id.content_row_title, item.getCourseName())
                .setText(R.id.content_row_info, info + "\n" + item.getStudyNum() + "人学习")
                .setText(R.id.content_row_extra, item.getPrice() > 0 ? "¥" + item.getPrice() : "免费");
        Glide.with(mContext).load(item.getImageMap() == null ? null : item.getImageMap().getMobileUrlMap().getLarge())
                .into((ImageView) helper.getView(R.id.content_row_image));
    }
}
