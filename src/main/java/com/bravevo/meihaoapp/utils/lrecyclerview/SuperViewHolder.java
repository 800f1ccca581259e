/*
 * Caches the child views of one row by id, so a recycled row looks up each view only once.
 */
package com.bravevo.meihaoapp.utils.lrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder that finds child views by id and caches them.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, which fails the null check above, so that id is searched
            // again on every call.
            views.put(id, view);
        }
        return (T) view;
    }
}
