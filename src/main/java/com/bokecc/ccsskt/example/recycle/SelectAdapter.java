/*
 * Adapter base that stores one selected row position for subclasses to read when they bind rows.
 */
package com.bokecc.ccsskt.example.recycle;

import android.content.Context;

/**
 * 单选列表：mSelPosition 是选中的一行（-1 为未选）
 */
public abstract class SelectAdapter<VH extends BaseRecycleAdapter.BaseViewHolder, T> extends BaseRecycleAdapter<VH, T> {
    protected int mSelPosition = -1;

    public SelectAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws every row so both the old and the new selection update; the position is stored
     * without a range check.
     */
    public void setSelPosition(int position) {
        mSelPosition = position;
        notifyDataSetChanged();
    }
}
