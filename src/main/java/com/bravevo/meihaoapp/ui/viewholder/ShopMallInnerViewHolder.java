/*
 * Caches the layout, image, name, description and price views of one inner shop-mall item, so a
 * RecyclerView adapter can fill these public fields directly whenever the row is recycled.
 */
package com.bravevo.meihaoapp.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;

public class ShopMallInnerViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public ImageView image;
    public TextView name;
    public TextView desc;
    public TextView price;

    /**
     * Each lookup returns null when the inflated layout has no view with that id.
     */
    public ShopMallInnerViewHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.ll_shopmall_inner_item);
        image = itemView.findViewById(R.id.iv_shopmall_inner_img);
        name = itemView.findViewById(R.id.tv_shopmall_inner_name);
        desc = itemView.findViewById(R.id.tv_shopmall_inner_desc);
        price = itemView.findViewById(R.id.tv_shopmall_inner_price);
    }
}
