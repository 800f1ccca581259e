/*
 * Lists one category's goods as RecyclerView cards, each showing first image, name, description
 * and minimum price. The item list given to the constructor is kept by reference, not copied, so
 * addItems and clearItems change that same list and then notify the RecyclerView. A tap on a card
 * passes the goods' id and name to the registered listener, if any.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.GoodsOuterListBean;
import com.bravevo.meihaoapp.ui.viewholder.ShopMallInnerViewHolder;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * 功能：商城内部列表Adapter
 */

public class ShopMallInnerItemAdapter extends RecyclerView.Adapter<ShopMallInnerViewHolder> {

    private Context context;
    /**
     * The caller's list, not a copy; addItems and clearItems change it in place.
     */
    private List<GoodsOuterListBean.ItemsBean> items;
    private OnItemClickListener listener;

    public ShopMallInnerItemAdapter(List<GoodsOuterListBean.ItemsBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ShopMallInnerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        // Inflates with the application context from MyApp, not the parent's context.
        View itemView = LayoutInflater
                .from(MyApp.getContext())
                .inflate(R.layout.shopmall_inner_list_item, viewGroup, false);
        return new ShopMallInnerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShopMallInnerViewHolder holder, int position) {
        final GoodsOuterListBean.ItemsBean item = items.get(position);
        // The image is loaded through GlideImageLoader with the context given to the constructor.
        GlideImageLoader.loadImage(context, item.getItemFirstImage(), holder.image);
        // An empty name or description clears the text, so a recycled holder shows none of the
        // previous item's.
        if (!TextUtils.isEmpty(item.getItemName())) {
            holder.name.setText(item.getItemName());
        } else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(item.getItemDescription())) {
            holder.desc.setText(item.getItemDescription());
        } else {
            holder.desc.setText("");
        }
        // Price is the currency symbol followed by the minimum price as PriceUtils formats it.
        holder.price.setText(DeviceUtils.getString(R.string.money_icon)+ PriceUtils.formatPrice(item.getItemMinPrice()));
        // The listener is read at tap time, so a listener set after binding still receives the
        // tap.
        holder.itemLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (listener != null) {
                    listener.onItemClick(item.getItemId(), item.getItemName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(Collection<GoodsOuterListBean.ItemsBean> data) {
        // Taken before addAll so it is the index of the first new row; e.g. 4 items plus 3 new
        // notifies an insert of 3 rows starting at 4.
        int startpos = items.size();
        // addAll returns false for an empty collection, so no insert is notified then.
        if (items.addAll(data)) {
            notifyItemRangeInserted(startpos, data.size());
        }
    }

    public void clearItems() {
        items.clear();
        // Clearing uses a full refresh rather than a ranged removal.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int itemId, String title);
    }
}
