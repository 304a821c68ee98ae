/*
 * Shows home hot live courses as cards in a plain RecyclerView adapter over the caller's list,
 * binding each card through bindLive, which the small-class adapter also uses. One optional
 * listener receives taps with the ITEM tag and the card's position.
 */
package com.talrivel.newdemo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.StudyNewEntity;
import com.talrivel.newdemo.util.GlideUtil;

import java.util.List;

/**
 * 首页热门直播：横向的直播卡片（封面、课程名、开播时间）
 */
public class MainNewHotLiveNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The list is the one passed in and its size drives getItemCount, so changes to it show only
     * after a notify call on this adapter.
     */
    private final List<StudyNewEntity.EntityBean.HotLiveCourseListBean> list;
    private OnItemClickListener onItemClickListener;

    public enum ViewName {
        ITEM
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    public MainNewHotLiveNewAdapter(Context context, List<StudyNewEntity.EntityBean.HotLiveCourseListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is created just to hold the
        // inflated card.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_live_card, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLive(holder.itemView, list.get(position).getDataTypeMap());
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (onItemClickListener != null) {
                // The position is read at tap time, not at bind time. A card that moved reports
                // where it is now, and a card being removed can report RecyclerView.NO_POSITION.
                onItemClickListener.onItemClick(v, ViewName.ITEM, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** 热门直播和小班课共用的卡片 */
    static void bindLive(View card, StudyNewEntity.DataTypeMapBean live) {
        ((TextView) card.findViewById(R.id.home_live_name)).setText(live == null ? "" : live.getCourseName());
        ((TextView) card.findViewById(R.id.home_live_time)).setText(live == null ? "" : live.getLiveBeginTime());
        ImageView image = card.findViewById(R.id.home_live_image);
        // A null item or image map loads null into the image; otherwise the mobile URL map is
        // dereferenced without a check.
        GlideUtil.loadMainTypeBg(card.getContext(), live == null || live.getImageMap() == null ? null : live.getImageMap().getMobileUrlMap().getLarge(), image);
    }
}
