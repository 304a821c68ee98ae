/*
 * Lists system messages with a dot for unread ones; setEditMode turns the per-row checkboxes on or
 * off and redraws the list.
 */
package com.talrivel.newdemo.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.SystemMessageEntity;

/**
 * 系统消息：未读的前面有圆点；编辑状态下显示勾选框
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageEntity.EntityBean.ListBean, BaseViewHolder> {
    private boolean editMode;

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The flag changes every row at once, so the whole list is rebound instead of a single
        // item.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageEntity.EntityBean.ListBean item) {
        // setGone shows the checkbox only in edit mode, while setVisible hides the dot as
        // INVISIBLE, so it keeps its space; status 2 counts as read and any other value as unread.
        // The check state is set from the item on every bind because recycled rows keep their last
        // state.
        helper.setText(R.id.messageTitle, item.getTitle())
                .setText(R.id.messageContent, item.getContent())
                .setText(R.id.messageTime, item.getCreateTime())
                .setGone(R.id.messageCheck, editMode)
                .setVisible(R.id.messageUnread, item.getStatus() != 2);
        ((CheckBox) helper.getView(R.id.messageCheck)).setChecked(item.isChecked());
    }
}
