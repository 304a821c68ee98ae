/* Stand-in for LuckyJayce MultiTypeView's MultiTypeAdapter (not served by any registry): only the members this
   project calls. Each item gets its own row, kept for the adapter's life so a fragment stays in one row. */
package com.shizhefei.view.multitype;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items;
    private final ItemBinderFactory factory;
    private final SparseArray<FrameLayout> rows = new SparseArray<>();

    public MultiTypeAdapter(List<T> items, ItemBinderFactory factory) {
        this.items = items;
        this.factory = factory;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so rows never serve another item, unlike the library's
        // per-provider types.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout row = rows.get(viewType);
        if (row == null) {
            row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rows.put(viewType, row);
        } else if (row.getParent() != null) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        factory.bind((ViewGroup) holder.itemView, items.get(position));
    }
}
