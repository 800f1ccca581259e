/*
 * Shows beauty-secret categories as horizontal tiles, each with a name and image, sized so that up
 * to four share the screen width. The adapter keeps the list passed to its constructor by
 * reference, so addAll and clear also change the caller's list and send the matching change
 * notices. A click listener, if one is set, is attached during binding and reports the row view
 * and its bound position.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.BeautySecretBean;
import com.bravevo.meihaoapp.ui.viewholder.BeautySecretViewHolder;
import com.bravevo.meihaoapp.utils.ScreenUtils;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * 护肤秘籍适配器
 */


public class BeautySecretAdapter extends RecyclerView.Adapter<BeautySecretViewHolder> {

    private Context context;
    /**
     * The same list object the caller supplied; getItemCount and binding read it directly.
     */
    private List<BeautySecretBean> beanList;


    public BeautySecretAdapter(Context context, List<BeautySecretBean> beanList) {
        this.context = context;
        this.beanList = beanList;

    }

    @Override
    public BeautySecretViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_horizontal_item, parent,
                false);
        return new BeautySecretViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BeautySecretViewHolder holder, final int position) {
        setItemWidth(holder);
        BeautySecretBean mBean = beanList.get(position);
        holder.text.setText(mBean.getTypeName());
        //加载图片。
        GlideImageLoader.loadTypeImage(context, mBean.getTypeImage(), holder.icon);
        // The listener is checked at bind time, so a listener set after rows are bound only
        // reaches rows bound later.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }


    /**
     * 设置itemView 的宽度。
     *
     * @param holder
     */
    private void setItemWidth(BeautySecretViewHolder holder) {
        int screenWidth = ScreenUtils.getScreenWidth();
        RelativeLayout container = holder.container;
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Four or more items get a quarter of the screen each, while fewer items share the full
        // width. On a 1080 px screen, 6 items get 270 px each and 3 items get 360 px. The size is
        // never zero here, because rows are only bound while getItemCount is positive.
        lp.width = beanList.size() >= 4 ? screenWidth / 4 : screenWidth / beanList.size();
        container.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }


    public void addAll(Collection<BeautySecretBean> readListBeans) {
        int positionStart = beanList.size();
        // positionStart is the old size, so the new rows are announced right after the existing
        // ones. An empty collection makes addAll return false, and nothing is notified.
        if (beanList.addAll(readListBeans)) {
            notifyItemRangeInserted(positionStart, readListBeans.size());
        }
    }

    public void clear() {
        beanList.clear();
        notifyDataSetChanged();
    }


    //点击事件
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
