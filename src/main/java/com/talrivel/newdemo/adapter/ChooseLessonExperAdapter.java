/*
 * Binds one teacher row with name, description, a counts line and an avatar. Taps on the question
 * button reach the adapter's child-click listener instead of the row click.
 */
package com.talrivel.newdemo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.ExperListEntity;

import java.util.List;

/**
 * 名师列表的一行：头像、姓名、简介、学员数和提问数，“提问”按钮走子控件点击
 */
public class ChooseLessonExperAdapter extends BaseQuickAdapter<ExperListEntity.EntityBean.ListBean, BaseViewHolder> {
    private final Context context;

    public ChooseLessonExperAdapter(int layoutResId, List<ExperListEntity.EntityBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.item_exper_name, item.getTeacherName())
                .setText(R.id.item_exper_depict, item.getDepict())
                .setText(R.id.item_exper_num, context.getString(R.string.account_exper_num, item.getUserNum(), item.getQuestionNum()))
                .addOnClickListener(R.id.item_exper_question);
        // The avatar is loaded only when both image maps are present; otherwise no load is started
        // for this row.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            Glide.with(context).load(item.getImageMap().getMobileUrlMap().getLarge()).into((ImageView) helper.getView(R.id.item_exper_avatar));
        }
    }
}
