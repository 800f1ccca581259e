/*
 * Shows the mall's outer list, one row per goods category, where each row holds its own two-column
 * staggered RecyclerView of that category's goods. Each bind sets the category title and attaches
 * a new inner adapter for the category's items. Taps on an inner item are forwarded to the
 * registered listener with the outer row's position added.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.GoodsOuterListBean;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

/**
 * 功能：商城外部列表Adapter
 */

public class ShopMallAdapter extends ListBaseAdapter<GoodsOuterListBean> {

    /**
     * Overwritten on every bind, so these two fields only refer to the most recently bound row's
     * inner list.
     */
    private ShopMallInnerItemAdapter innerAdapter;
    private RecyclerView recyclerView;
    private OnInnerItemClickListener listener;

    public ShopMallAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.shopmall_list_item;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        GoodsOuterListBean goodsOuterListBean = getDataList().get(position);
        bindInnerList(holder, goodsOuterListBean, position);

    }

    /**
     * 初始化内部列表
     *
     * @param holder             holder
     * @param goodsOuterListBean 实体类
     * @param position           外部列表索引
     */
    private void bindInnerList(final SuperViewHolder holder, GoodsOuterListBean goodsOuterListBean, final int position) {
        TextView title = (TextView) holder.getView(R.id.tv_shopmall_title);
        recyclerView = (RecyclerView) holder.getView(R.id.rv_shopmall_content);
        title.setText(goodsOuterListBean.getCategoryName());
        // Each bind creates a new layout manager and inner adapter, so a recycled row never keeps
        // the previous category's goods.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // context is taken from the base adapter.
        innerAdapter = new ShopMallInnerItemAdapter(goodsOuterListBean.getItems(), context);
        recyclerView.setAdapter(innerAdapter);
        innerAdapter.setOnItemClickListener(new ShopMallInnerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemId, String title) {
                if (listener != null) {
                    // position is the outer row index captured at bind time; itemId and title come
                    // from the inner item tapped.
                    listener.onInnerItemClick(position, itemId, title);
                }

            }
        });
    }

    public void setOnInnerItemClickListener(OnInnerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * index is the outer category row; itemId and itemTitle identify the tapped goods.
     */
    public interface OnInnerItemClickListener {
        void onInnerItemClick(int index, int itemId, String itemTitle);
    }

}
