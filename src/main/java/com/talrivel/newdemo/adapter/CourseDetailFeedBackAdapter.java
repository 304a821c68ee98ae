/*
 * Binds one course comment: the commenter's nickname, the comment text and its creation time.
 */
package com.talrivel.newdemo.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.CourseDetailEntity;

import java.util.List;

/**
 * 课程评论列表：评论人、评论内容、时间
 */
public class CourseDetailFeedBackAdapter extends BaseQuickAdapter<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean, BaseViewHolder> {

    public CourseDetailFeedBackAdapter(int layoutResId, List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data, Context context) {
        super(layoutResId, data);
        // mContext is set from the argument, so the given context is available before the adapter
        // is attached to a list.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailEntity.FeedBackEntity.EntityBean.ListBean item) {
        // A comment with no user shows 注册用户 in place of a nickname.
        helper.setText(R.id.feed_back_name, item.getUser() == null ? "注册用户" : item.getUser().getNickname());
        helper.setText(R.id.feed_back_content, item.getComment());
        helper.setText(R.id.feed_back_time, item.getCreateTime());
    }
}
