/*
 * Binds a home hot-course row through MainNewChoiceCourseAdapter.bindCourse, so its layout must
 * contain the same view ids as the featured-course row.
 */
package com.talrivel.newdemo.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.entity.StudyNewEntity;

import java.util.List;

/**
 * 首页热门课程，行与精选课程相同
 */
public class MainNewHotCourseAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.HotCourseListBean, BaseViewHolder> {

    public MainNewHotCourseAdapter(Context context, int layoutResId, List<StudyNewEntity.EntityBean.HotCourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.HotCourseListBean item) {
        MainNewChoiceCourseAdapter.bindCourse(helper, item.getDataTypeMap());
    }
}
