/*
 * Binds one membership record: the member name, the paid price through the order_price format, and
 * the payment time.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.OrderListEntity;

/**
 * 会员开通记录：会员名、支付金额、开通时间
 */
public class MyMemberAdapter extends BaseQuickAdapter<OrderListEntity.OrderBean, BaseViewHolder> {

    /**
     * No data list is passed in, so rows appear only once data is later set on the adapter.
     */
    public MyMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity.OrderBean item) {
        helper.setText(R.id.item_member_name, item.getCommodityName())
                .setText(R.id.item_member_price, mContext.getString(R.string.order_price, item.getRealPrice()))
                .setText(R.id.item_member_time, item.getPayTime());
    }
}
