/*
 * Feeds one loaded page into a BaseQuickAdapter and sets its load-more state; page numbers start
 * at 1.
 */
package com.talrivel.newdemo.util;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 分页列表：第一页替换数据，之后的页追加；加载失败时回到上一页
 */
public class PageUtil {

    public static <T> void showPage(BaseQuickAdapter<T, ?> adapter, int page, List<T> rows, boolean hasNextPage) {
        if (page == 1) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        // When hasNextPage is false, load-more ends and the adapter stops asking for more.
        if (hasNextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /** 返回失败后应保留的页码 */
    public static int failPage(BaseQuickAdapter<?, ?> adapter, int page) {
        adapter.loadMoreFail();
        // If page 3 fails, 2 is returned; page 1 stays 1.
        return page > 1 ? page - 1 : page;
    }
}
