/*
 * Binds exam-paper search hits into the shared content-row layout with no picture, a paid or free
 * label, and an action label on the right taken from the buy status.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.SearchResultsEntity;

/**
 * 搜索结果：试卷，右侧是报名状态
 */
public class SearchResultsExamAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.ExamPaperListBean, BaseViewHolder> {

    public SearchResultsExamAdapter() {
        super(R.layout.item_content_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.ExamPaperListBean item) {
        // In this adapter library, setGone with false makes the image GONE; a sale of 1 shows 收费
        // and any other value shows 免费, and a bought paper shows 进入考试 instead of 报名.
        helper.setGone(R.id.content_row_image, false)
                .setText(R.id.content_row_title, item.getExamName())
                .setText(R.id.content_row_info, item.getSale() == 1 ? "收费" : "免费")
                .setText(R.id.content_row_extra, item.getExamBuyStatus().isBuy() ? "进入考试" : "报名");
    }
}
