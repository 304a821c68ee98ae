/*
 * Binds a home featured-course row from the item's data map. The static bindCourse is shared with
 * the hot course list, so both rows look alike.
 */
package com.talrivel.newdemo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.StudyNewEntity;
import com.talrivel.newdemo.util.GlideUtil;

import java.util.List;

/**
 * 首页精选课程：封面、课程名、讲师与价格
 */
public class MainNewChoiceCourseAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.ChoiceCourseListBean, BaseViewHolder> {

    public MainNewChoiceCourseAdapter(Context context, int layoutResId, List<StudyNewEntity.EntityBean.ChoiceCourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.ChoiceCourseListBean item) {
        bindCourse(helper, item.getDataTypeMap());
    }

    /** 精选和热门课程共用的一行 */
    static void bindCourse(BaseViewHolder helper, StudyNewEntity.DataTypeMapBean course) {
        // A null map blanks both texts and returns before the image, so no image load is started
        // for that row.
        if (course == null) {
            helper.setText(R.id.selected_course_name, "").setText(R.id.selected_course_info, "");
            return;
        }
        // A known teacher is followed by two spaces so the price reads apart; a null teacher
        // leaves only the price.
        String teacher = course.getTeacherName() == null ? "" : course.getTeacherName() + "  ";
        helper.setText(R.id.selected_course_name, course.getCourseName())
                .setText(R.id.selected_course_info, teacher + (course.getRealPrice() > 0 ? "¥" + course.getRealPrice() : "免费"));
        ImageView image = helper.getView(R.id.selected_course_image);
        GlideUtil.loadMainTypeBg(image.getContext(), course.getImageMap() == null ? null : course.getImageMap().getMobileUrlMap().getLarge(), image);
    }
}
