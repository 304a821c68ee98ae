/*
 * Shows home small-class items on the same live card as the hot live list, delegating each bind to
 * MainNewHotLiveNewAdapter.bindLive with the item's data map.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.StudyNewEntity;

/**
 * 首页小班课：横向的直播卡片
 */
public class HomeClassLiveListAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.SmallClassListBean, BaseViewHolder> {

    public HomeClassLiveListAdapter() {
        super(R.layout.item_home_live_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.SmallClassListBean item) {
        // A null data map leaves the card's texts blank.
        MainNewHotLiveNewAdapter.bindLive(helper.itemView, item.getDataTypeMap());
    }
}
