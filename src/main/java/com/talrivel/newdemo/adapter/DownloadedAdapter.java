/*
 * Binds one downloaded course: its name, and a count line formatted by the media_downloaded_count
 * string with the number of downloaded items.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.DownloadedEntity;

import java.util.List;

/**
 * 已下载的课程：课程名和已下载的视频数
 */
public class DownloadedAdapter extends BaseQuickAdapter<DownloadedEntity, BaseViewHolder> {

    public DownloadedAdapter(int layoutResId, List<DownloadedEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadedEntity item) {
        helper.setText(R.id.item_downloaded_name, item.getCourseName())
                .setText(R.id.item_downloaded_count, mContext.getString(R.string.media_downloaded_count, item.getCount()));
    }
}
