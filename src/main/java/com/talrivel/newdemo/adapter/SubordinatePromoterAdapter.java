/*
 * Lists second-level agents, one row for each agent, with its name and creation time.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.AgentUserListBean;

import java.util.ArrayList;

/**
 * 二级代理人：名称、成为推广员的时间
 */
public class SubordinatePromoterAdapter extends BaseQuickAdapter<AgentUserListBean.AgentUserBean, BaseViewHolder> {

    /**
     * The caller-supplied layout must contain subord_item_name and subord_item_time, which are the
     * only views convert fills.
     */
    public SubordinatePromoterAdapter(int layoutResId, ArrayList<AgentUserListBean.AgentUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentUserListBean.AgentUserBean item) {
        helper.setText(R.id.subord_item_name, item.getName())
                .setText(R.id.subord_item_time, item.getCreateTime());
    }
}
