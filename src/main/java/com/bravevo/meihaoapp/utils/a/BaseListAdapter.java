/*
 * Base for list adapters over a caller-supplied List, held by reference. Counts and items are read
 * straight from the list, and an item's id is simply its position.
 */
package com.bravevo.meihaoapp.utils.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;

    protected Context context;

    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list makes this throw on the first count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
