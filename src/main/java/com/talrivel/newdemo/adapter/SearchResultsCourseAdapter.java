/*
 * Binds course search hits into the shared content-row layout: course name as the title, teacher
 * name as the info line, and the course's large mobile picture in the image view.
 */
package com.talrivel.newdemo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.SearchResultsEntity;

/**
 * 搜索结果：课程
 */
public class SearchResultsCourseAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.CourseListBean, BaseViewHolder> {

    public SearchResultsCourseAdapter() {
        super(R.layout.item_content_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.CourseListBean item) {
        helper.setText(R.id.content_row_title, item.getCourseName())
                .setText(R.id.content_row_info, item.getTeacherName());
        // The Glide request is tied to the adapter's context, and into() on a recycled ImageView
        // replaces the request that view had before, so a reused row does not keep showing the
        // previous hit's picture.
        Glide.with(mContext).load(item.getImageMap().getMobileUrlMap().getLarge()).into((ImageView) helper.getView(R.id.content_row_image));
    }
}
