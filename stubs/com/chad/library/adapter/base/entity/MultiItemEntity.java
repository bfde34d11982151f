// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (library not served by any registry): an item of a list with several view types.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
