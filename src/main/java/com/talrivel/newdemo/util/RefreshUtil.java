/*
 * Builds a pull-to-refresh header for BGARefreshLayout lists; the application context is used, so
 * the holder is not tied to any Activity.
 */
package com.talrivel.newdemo.util;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

/**
 * 列表下拉刷新头：美团样式，图片用 BGARefreshLayout 自带的加载动画
 */
public class RefreshUtil {

    public static BGAMeiTuanRefreshViewHolder getRefreshHolder(boolean isLoadingMoreEnabled) {
        BGAMeiTuanRefreshViewHolder holder = new BGAMeiTuanRefreshViewHolder(DemoApplication.getAppContext(), isLoadingMoreEnabled);
        holder.setPullDownImageResource(R.mipmap.bga_refresh_loading01);
        // The same animation serves the release-to-refresh and refreshing states; only the
        // pull-down stage shows a still frame.
        holder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_loding);
        holder.setRefreshingAnimResId(R.drawable.bga_refresh_loding);
        return holder;
    }
}
