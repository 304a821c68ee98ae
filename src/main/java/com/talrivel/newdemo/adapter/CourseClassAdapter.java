/*
 * Binds one class bound to a course: its name, its topic count followed by 个话题, and a small image
 * cropped into a circle.
 */
package com.talrivel.newdemo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.LiveInteractiveEntity;

/**
 * 课程绑定的班级：圆形头像、班级名、话题数
 */
public class CourseClassAdapter extends BaseQuickAdapter<LiveInteractiveEntity.EntityBean, BaseViewHolder> {

    public CourseClassAdapter() {
        super(R.layout.item_course_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInteractiveEntity.EntityBean item) {
        helper.setText(R.id.itemCourseClassName, item.getName())
                .setText(R.id.itemCourseClassNum, item.getTopicCount() + "个话题");
        // A null image map loads null. A present map must carry a mobile URL map, since
        // getMobileUrlMap is dereferenced without a check.
        Glide.with(mContext).load(item.getImageMap() == null ? null : item.getImageMap().getMobileUrlMap().getSmall())
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) helper.getView(R.id.itemCourseClassImage));
    }
}
