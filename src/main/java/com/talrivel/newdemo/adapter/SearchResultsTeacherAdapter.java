/*
 * Binds teacher search hits into the shared content-row layout: teacher name as the title, the
 * description as the info line, and the teacher's large mobile picture loaded with Glide.
 */
package com.talrivel.newdemo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.SearchResultsEntity;

/**
 * 搜索结果：名师
 */
public class SearchResultsTeacherAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public SearchResultsTeacherAdapter() {
        super(R.layout.item_content_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.TeacherListBean item) {
        helper.setText(R.id.content_row_title, item.getTeacherName())
                .setText(R.id.content_row_info, item.getDepict());
        // Glide ties the load to the adapter's context, and into() on a recycled ImageView
        // replaces that view's earlier request, so a reused row does not show another teacher's
        // picture.
        Glide.with(mContext).load(item.getImageMap().getMobileUrlMap().getLarge()).into((ImageView) helper.getView(R.id.content_row_image));
    }
}
