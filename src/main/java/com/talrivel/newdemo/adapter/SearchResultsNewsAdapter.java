/*
 * Binds article search hits into the shared content-row layout as the title plus the creation
 * time, with no picture.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.SearchResultsEntity;

/**
 * 搜索结果：资讯
 */
public class SearchResultsNewsAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.ArticleListBean, BaseViewHolder> {

    public SearchResultsNewsAdapter() {
        super(R.layout.item_content_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.ArticleListBean item) {
        // setGone with false sets the image view to GONE rather than INVISIBLE, so it leaves no
        // blank space in the text-only row.
        helper.setGone(R.id.content_row_image, false)
                .setText(R.id.content_row_title, item.getTitle())
                .setText(R.id.content_row_info, item.getCreateTime());
    }
}
