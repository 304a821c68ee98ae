/*
 * Generic RecyclerView adapter base that keeps the data list and the item count. It inflates each
 * row from the layout id a subclass returns for the view type and passes the inflated view to the
 * subclass's ViewHolder factory. Binding data to rows is left to subclasses, and each holder binds
 * its own views with ButterKnife when it is constructed.
 */
package com.bokecc.ccsskt.example.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 列表适配器基类：子类给出条目布局与 ViewHolder，数据由 bindDatas 设置
 */
public abstract class BaseRecycleAdapter<VH extends BaseRecycleAdapter.BaseViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();

    public BaseRecycleAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and then redraws every row. Null becomes an empty list, so
     * getItemCount never sees null. The caller's list is stored as given, not copied.
     */
    public void bindDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public abstract int getItemView(int viewType);

    public abstract VH getViewHolder(View itemView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself while the
        // parent's layout params still apply.
        return getViewHolder(LayoutInflater.from(mContext).inflate(getItemView(viewType), parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
