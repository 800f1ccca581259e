package com.bravevo.meihaoapp.utils.lrecyclerview;

/**
 * Item-type contract of the multi-type list adapter: BaseMultiAdapter uses getItemType() of each
 * item as its view type.
 */
public interface MultiItemEntity {

    /**
     * Must match a type registered with addItemType of the adapter.
     */
    int getItemType();
}
