// Stand-in for the LRecyclerView library (com.github.jdsjlzx:LRecyclerView), which Maven Central
// does not serve. Written from the app's calls only: the members the app uses, with the
// behaviour it relies on.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the app's adapter. Adapter positions: 0 = pull-to-refresh header (owned by
 * {@link LRecyclerView}), 1..n = views given to {@link #addHeaderView(View)}, then the inner
 * adapter's items, then a load-more footer while load-more is enabled.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_REFRESH_HEADER = 10000;
    static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private View mRefreshHeader;
    private View mFooterView;
    private boolean mFooterEnabled;
    private OnItemClickListener mOnItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Changes the inner adapter reports reach the list shifted by the header rows.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getItemOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + getItemOffset(), toPosition + getItemOffset());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * isCallback false: inner-adapter position to list position (position + headers + 1);
     * isCallback true: list position to inner-adapter position.
     */
    public int getAdapterPosition(boolean isCallback, int position) {
        return isCallback ? position - getItemOffset() : position + getItemOffset();
    }

    /** Rows before the first inner item: the refresh header and the added header views. */
    private int getItemOffset() {
        return mHeaderViews.size() + 1;
    }

    void setRefreshHeader(View refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    void setFooterEnabled(boolean enabled) {
        if (mFooterEnabled == enabled) {
            return;
        }
        mFooterEnabled = enabled;
        int footerPosition = getItemOffset() + mInnerAdapter.getItemCount();
        if (enabled) {
            notifyItemInserted(footerPosition);
        } else {
            notifyItemRemoved(footerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return getItemOffset() + mInnerAdapter.getItemCount() + (mFooterEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position <= mHeaderViews.size()) {
            return TYPE_HEADER_BASE + position - 1;
        }
        int innerPosition = position - getItemOffset();
        if (innerPosition < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(innerPosition);
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            if (mRefreshHeader == null) {
                mRefreshHeader = emptyRow(parent);
            }
            return new FixedViewHolder(mRefreshHeader);
        }
        if (viewType == TYPE_FOOTER) {
            if (mFooterView == null) {
                mFooterView = emptyRow(parent);
            }
            return new FixedViewHolder(mFooterView);
        }
        int headerIndex = viewType - TYPE_HEADER_BASE;
        if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
            return new FixedViewHolder(mHeaderViews.get(headerIndex));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        final int innerPosition = position - getItemOffset();
        int innerCount = mInnerAdapter.getItemCount();
        if (innerPosition >= innerCount && holder.itemView instanceof LRecyclerView.LoadMoreFooter) {
            ((LRecyclerView.LoadMoreFooter) holder.itemView).bindItemCount(innerCount);
        }
        if (innerPosition < 0 || innerPosition >= innerCount) {
            return;
        }
        if (payloads.isEmpty()) {
            mInnerAdapter.onBindViewHolder(holder, innerPosition);
        } else {
            mInnerAdapter.onBindViewHolder(holder, innerPosition, payloads);
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    int clicked = current == RecyclerView.NO_POSITION ? innerPosition : current - getItemOffset();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, clicked);
                    }
                }
            });
        }
    }

    private static View emptyRow(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
