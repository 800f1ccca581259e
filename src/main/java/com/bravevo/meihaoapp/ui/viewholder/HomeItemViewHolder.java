/*
 * Looks up the description, type and image views of an ordinary home row once, so callers can
 * reach them through fields instead of repeated searches.
 */
package com.bravevo.meihaoapp.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;

public class HomeItemViewHolder {
    public TextView description;
    public TextView type;
    public ImageView image;

    public HomeItemViewHolder(View view) {
        description = view.findViewById(R.id.tv_home_desc_item);
        type = view.findViewById(R.id.tv_home_type_item);
        image = view.findViewById(R.id.iv_home_image_item);
    }
}
