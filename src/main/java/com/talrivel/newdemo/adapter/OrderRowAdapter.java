/*
 * Binds any item type into the two-line item_order_row by asking a Texts callback for each item's
 * title and info. show wires a list to a new adapter in one call.
 */
package com.talrivel.newdemo.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;

import java.util.List;

/**
 * 订单、优惠券、会员列表的一行（item_order_row）：标题和说明两行文字
 */
public class OrderRowAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final Texts<T> texts;

    public interface Texts<T> {
        /** {标题, 说明} */
        CharSequence[] of(T item);
    }

    public OrderRowAdapter(List<T> data, Texts<T> texts) {
        super(R.layout.item_order_row, data);
        this.texts = texts;
    }

    /** 竖直列表显示 data */
    public static <T> OrderRowAdapter<T> show(RecyclerView list, List<T> data, Texts<T> texts) {
        OrderRowAdapter<T> adapter = new OrderRowAdapter<>(data, texts);
        // A new LinearLayoutManager replaces any earlier one and lays the rows out vertically by
        // default.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        CharSequence[] text = texts.of(item);
        // The array must hold at least two entries, index 0 for the title and 1 for the info, so a
        // shorter array throws here.
        helper.setText(R.id.item_order_title, text[0]).setText(R.id.item_order_info, text[1]);
    }
}
