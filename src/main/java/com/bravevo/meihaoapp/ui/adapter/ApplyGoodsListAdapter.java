/*
 * Binds goods entries into rows of one layout, filling in an image, name, description and
 * minimum-price label for each. onBindViewHolder fetches the bean by position, and bindItem writes
 * all four views on every bind, so a recycled row does not keep the previous item's text.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.ApplyGoodsBean;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

public class ApplyGoodsListAdapter extends ListBaseAdapter<ApplyGoodsBean.ListBean> {

    public ApplyGoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.shopmall_inner_list_item;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        ApplyGoodsBean.ListBean bean = getDataList().get(position);
        bindItem(holder, bean);
    }

    private void bindItem(SuperViewHolder holder, ApplyGoodsBean.ListBean goods) {
        ImageView goodsImg = holder.getView(R.id.iv_shopmall_inner_img);
        // The first image URL is handed to GlideImageLoader on every bind without an empty check,
        // so that helper decides what a missing URL shows.
        GlideImageLoader.loadGoodsImage(context, goods.getItemFirstImage(), goodsImg);
        TextView tvGoodsTitle = holder.getView(R.id.tv_shopmall_inner_name);
        // A null or empty name, like a null or empty description below, becomes "" to clear
        // recycled text.
        if (!TextUtils.isEmpty(goods.getItemName())) {
            tvGoodsTitle.setText(goods.getItemName());
        } else {
            tvGoodsTitle.setText("");
        }
        TextView tvGoodsDesc = holder.getView(R.id.tv_shopmall_inner_desc);
        if (!TextUtils.isEmpty(goods.getItemDescription())) {
            tvGoodsDesc.setText(goods.getItemDescription());
        } else {
            tvGoodsDesc.setText("");
        }
        TextView tvGoodsPrice = holder.getView(R.id.tv_shopmall_inner_price);
        // The label is the money_icon string resource followed by the item's minimum price as
        // formatted by PriceUtils.formatPrice.
        tvGoodsPrice.setText(DeviceUtils.getString(R.string.money_icon)  + PriceUtils.formatPrice(goods.getItemMinPrice()));
    }
}
