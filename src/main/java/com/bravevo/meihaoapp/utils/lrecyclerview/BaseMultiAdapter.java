package com.bravevo.meihaoapp.utils.lrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

/**
 * Multi-layout list adapter: the view type of a row is getItemType() of its item, and each type
 * inflates the layout registered with addItemType. Subclasses bind in
 * onBindViewHolder(SuperViewHolder, int); a bind with payloads goes to bindPartialItem.
 */
public abstract class BaseMultiAdapter<T extends MultiItemEntity> extends ListBaseAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiAdapter(Context context) {
        super(context);
    }

    /**
     * Registers the layout of one item type.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        // Registering a type again replaces its earlier layout.
        layouts.put(type, layoutResId);
    }

    /**
     * Not used: the layouts are registered per item type.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // 0 marks an unregistered type; failing here beats inflating resource 0.
        int layoutId = layouts.get(viewType, 0);
        if (layoutId == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Must return a type registered with addItemType, or onCreateViewHolder throws.
        return getDataList().get(position).getItemType();
    }
}
