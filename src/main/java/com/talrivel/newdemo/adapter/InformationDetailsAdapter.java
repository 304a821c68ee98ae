/*
 * Binds one news row, used for both recommended reading and the news list: a title, an info line
 * with creation time and view count, and a cover.
 */
package com.talrivel.newdemo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.InformationListEntity;

import java.util.List;

/**
 * 资讯的一行（推荐阅读与资讯列表）：封面、标题、时间与浏览数
 */
public class InformationDetailsAdapter extends BaseQuickAdapter<InformationListEntity.EntityBean.RecommendListBean, BaseViewHolder> {

    public InformationDetailsAdapter(int layoutResId, List<InformationListEntity.EntityBean.RecommendListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListEntity.EntityBean.RecommendListBean item) {
        helper.setText(R.id.content_row_title, item.getTitle())
                .setText(R.id.content_row_info, item.getCreateTime() + "  " + item.getClickNum() + "浏览");
        // As in the other rows, a null image map loads null, and a present one must carry a mobile
        // URL map.
        Glide.with(mContext).load(item.getImageMap() == null ? null : item.getImageMap().getMobileUrlMap().getLarge())
                .into((ImageView) helper.getView(R.id.content_row_image));
    }
}
