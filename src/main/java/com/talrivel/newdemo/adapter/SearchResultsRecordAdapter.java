/*
 * Shows saved search records as tags; each tag shows its content text and has its own delete view.
 */
package com.talrivel.newdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.course96k.download.entity.SearchRecord;

/**
 * 搜索记录标签：点标签搜索，点 × 删除
 */
public class SearchResultsRecordAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {

    public SearchResultsRecordAdapter() {
        super(R.layout.item_search_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecord item) {
        helper.setText(R.id.searchRecordText, item.getContent());
        // Registering the × view sends its taps to the adapter's item-child click listener, while
        // taps on the rest of the tag go to the item click listener.
        helper.addOnClickListener(R.id.searchRecordDelete);
    }
}
