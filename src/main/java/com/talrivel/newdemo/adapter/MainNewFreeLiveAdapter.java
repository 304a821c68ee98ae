/*
 * Binds one home free-live row: the course name and the live time, both shown as received.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.StudyNewFreeLiveEntity;

import java.util.List;

/**
 * 首页免费直播：名称和直播时间
 */
public class MainNewFreeLiveAdapter extends BaseQuickAdapter<StudyNewFreeLiveEntity.EntityBean, BaseViewHolder> {

    public MainNewFreeLiveAdapter(int layoutResId, List<StudyNewFreeLiveEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewFreeLiveEntity.EntityBean item) {
        helper.setText(R.id.free_live_name, item.getCourseName())
                .setText(R.id.free_live_time, item.getLiveTime());
    }
}
