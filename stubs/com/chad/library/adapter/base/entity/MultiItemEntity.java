package com.chad.library.adapter.base.entity;

// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (library not served by any registry): an item of a list with several view types.
public interface MultiItemEntity {
    int getItemType();
}
