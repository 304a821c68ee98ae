/* Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (not served by any registry): what BaseQuickAdapter's
   expand/collapse need of an item. */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
