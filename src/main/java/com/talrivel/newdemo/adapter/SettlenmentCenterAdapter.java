/*
 * Lists settlement records, filling each row with the record's creation time, state and formatted
 * price.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.SettlementListEntity;

import java.util.ArrayList;

/**
 * 结算记录：申请时间、状态、金额
 */
public class SettlenmentCenterAdapter extends BaseQuickAdapter<SettlementListEntity.EntityBean.SettlementListBean, BaseViewHolder> {

    /**
     * The caller supplies the row layout and the starting rows, so any layout passed in must
     * contain settlement_item_time, settlement_item_state and settlement_item_price.
     */
    public SettlenmentCenterAdapter(int layoutResId, ArrayList<SettlementListEntity.EntityBean.SettlementListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementListEntity.EntityBean.SettlementListBean item) {
        // The price is formatted through the promo_price string resource, so that resource's
        // placeholder must accept the type getPrice returns, or getString throws a format
        // exception.
        helper.setText(R.id.settlement_item_time, item.getCreateTime())
                .setText(R.id.settlement_item_state, item.getState())
                .setText(R.id.settlement_item_price, mContext.getString(R.string.promo_price, item.getPrice()));
    }
}
