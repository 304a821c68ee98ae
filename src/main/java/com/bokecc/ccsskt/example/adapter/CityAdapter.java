/*
 * Lists CCCityInteractBean entries by their location text and puts a check icon on the entry at
 * mSelPosition. SelectAdapter supplies mDatas and mSelPosition. This class gives the row layout,
 * wraps each inflated row in a DocViewHolder and fills that holder on bind.
 */
package com.bokecc.ccsskt.example.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.recycle.BaseRecycleAdapter;
import com.bokecc.ccsskt.example.recycle.SelectAdapter;
import com.bokecc.sskt.base.bean.CCCityInteractBean;

public class CityAdapter extends SelectAdapter<CityAdapter.DocViewHolder, CCCityInteractBean> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemView(int viewType) {
        return R.layout.city_item_layout;
    }

    @Override
    public DocViewHolder getViewHolder(View view, int viewType) {
        return new DocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocViewHolder holder, int position) {
        CCCityInteractBean bean = mDatas.get(position);
        holder.mName.setText(bean.getdataloc());
        // Visibility is set in both branches because a recycled holder keeps the icon state of the
        // row it showed before; without the else branch, rows that are not selected could show a
        // stale check.
        if (mSelPosition == position) {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mIcon.setImageResource(R.drawable.choose_icon);
        } else {
            holder.mName.setText(bean.getdataloc());
            // INVISIBLE rather than GONE keeps the icon's space, so names in selected and
            // unselected rows stay aligned.
            holder.mIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Its fields are package-visible so the matching ViewBinding class can assign them from the
     * ids in the annotations.
     */
    final class DocViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        @BindView(R.id.id_city_item_name)
        TextView mName;

        @BindView(R.id.id_city_item_delay)
        TextView mDelay;

        @BindView(R.id.id_city_choose_icon)
        ImageView mIcon;

        DocViewHolder(View itemView) {
            super(itemView);
        }
    }
}
