/* Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served by any registry): only the members this project calls. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
