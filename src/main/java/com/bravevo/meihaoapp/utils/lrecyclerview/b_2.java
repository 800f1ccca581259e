package com.bravevo.meihaoapp.utils.lrecyclerview;

/**
 * Item-type contract of the multi-type list adapter (the MultiItemEntity of the LRecyclerView
 * demo): BaseMultiAdapter uses getItemType() of each item as its view type. Kept under the name
 * the beans import (libraries.md 3.4).
 */
public interface b_2 {

    int getItemType();
}
