/*
 * Caches the container, label and icon views of one horizontal home list row once, when the holder
 * is built, so a RecyclerView adapter can rebind recycled rows without searching the view tree
 * again.
 */
package com.bravevo.meihaoapp.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;

public class BeautySecretViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public ImageView icon;
    public TextView text;

    public BeautySecretViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.rl_home_horizontal_item);
        text = itemView.findViewById(R.id.tv_home_horizontal_item);
        icon = itemView.findViewById(R.id.iv_home_horizontal_item);
    }
}
