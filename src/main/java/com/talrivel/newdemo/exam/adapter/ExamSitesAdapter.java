package com.talrivel.newdemo.exam.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.exam.entity.ExamSitesEntity;

import java.util.ArrayList;

/**
 * 考点树：一级考点点击展开/收起，一级和子考点的“练习”都报出考点id
 */
public class ExamSitesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Receives the id of the point whose practice button was tapped, as a decimal string.
     */
    public interface OnLoreIdClickListener {
        void onLoreIdClick(String loreId);
    }

    private OnLoreIdClickListener onLoreIdClickListener;

    public ExamSitesAdapter(ArrayList<MultiItemEntity> data) {
        super(data);
        // Both levels share one layout; convert tells them apart only by left padding and row
        // click handling.
        addItemType(ExamSitesEntity.TYPE_LEVEL_0, R.layout.item_exam_sites);
        addItemType(ExamSitesEntity.TYPE_LEVEL_1, R.layout.item_exam_sites);
    }

    public void setOnLoreIdClickListener(OnLoreIdClickListener onLoreIdClickListener) {
        this.onLoreIdClickListener = onLoreIdClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int id;
        if (item.getItemType() == ExamSitesEntity.TYPE_LEVEL_0) {
            ExamSitesEntity.EntityBean point = (ExamSitesEntity.EntityBean) item;
            id = point.getId();
            helper.setText(R.id.exam_sites_name, point.getPointName())
                    .setText(R.id.exam_sites_num, point.getQuestionNum() + "题");
            // Padding and the row listener are set on both branches because holders are reused
            // across levels. Skipping either would carry a child's indent or a parent's toggle
            // onto the other kind.
            helper.itemView.setPadding(0, 0, 0, 0);
            helper.itemView.setOnClickListener(v -> {
                // The position is read at click time, not bind time, because expanding or
                // collapsing shifts the rows below.
                if (point.isExpanded()) {
                    collapse(helper.getAdapterPosition());
                } else {
                    expand(helper.getAdapterPosition());
                }
            });
        } else {
            ExamSitesEntity.SonLoresetPointBean son = (ExamSitesEntity.SonLoresetPointBean) item;
            id = son.getId();
            helper.setText(R.id.exam_sites_name, son.getPointName())
                    .setText(R.id.exam_sites_num, son.getQuestionNum() + "题");
            helper.itemView.setPadding(40, 0, 0, 0);
            helper.itemView.setOnClickListener(null);
        }
        // id is captured on each bind, so the button reports the point now shown. Both levels
        // report their own id. With no listener set, a tap does nothing.
        helper.getView(R.id.exam_sites_start).setOnClickListener(v -> {
            if (onLoreIdClickListener != null) {
                onLoreIdClickListener.onLoreIdClick(String.valueOf(id));
            }
        });
    }
}
