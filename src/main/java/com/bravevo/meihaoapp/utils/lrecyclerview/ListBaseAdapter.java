package com.bravevo.meihaoapp.utils.lrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Single-layout list adapter: every row inflates getLayoutId(); subclasses bind in
 * onBindViewHolder(SuperViewHolder, int). A bind with payloads goes to bindPartialItem instead
 * of a full bind.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Owned by the adapter and handed out live by getDataList; edits made through it need their
     * own notify call.
     */
    private List<T> dataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * The layout of a row of the given view type; a single-layout adapter has getLayoutId().
     */
    @LayoutRes
    protected int getLayoutId(int viewType) {
        return getLayoutId();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the root's layout params apply; RecyclerView attaches the view
        // itself.
        View itemView = inflater.inflate(getLayoutId(viewType), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list, as when no payload was given, means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindPartialItem(holder, position, payloads);
        }
    }

    /**
     * Partial rebind for notifyItemChanged(position, payload). By default an empty payload list
     * means a full bind and a payload does nothing; overrides call super first.
     */
    public void bindPartialItem(SuperViewHolder holder, int position, List<Object> payloads) {
        // Only reached with an empty list when called directly, since onBindViewHolder sends
        // payloads here only when there are some.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Replaces the items (null clears them) and refreshes the list.
     */
    public void setDataList(Collection<T> list) {
        this.dataList.clear();
        if (list != null) {
            this.dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        if (list == null) {
            return;
        }
        // The insert position is taken before adding: 10 items plus 5 gives
        // notifyItemRangeInserted(10, 5).
        int lastIndex = this.dataList.size();
        // addAll returns false for an empty collection, so no notification is sent.
        if (this.dataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        this.dataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so they see their new positions. Removing 2 of 6
        // leaves 5 and rebinds 2 to 4 (count 3); nothing is rebound when the last row was removed.
        if (position != dataList.size()) {
            notifyItemRangeChanged(position, this.dataList.size() - position);
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
