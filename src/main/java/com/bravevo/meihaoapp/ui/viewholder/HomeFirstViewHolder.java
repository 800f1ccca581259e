/*
 * Looks up the description, status and suggestion icon views of the first home row once. It
 * extends no holder class, so callers must keep and reuse it themselves.
 */
package com.bravevo.meihaoapp.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;

public class HomeFirstViewHolder {
    public TextView description;
    public TextView status;
    public ImageView suggestionIcon;

    public HomeFirstViewHolder(View view) {
        description = view.findViewById(R.id.tv_home_desc_first);
        status = view.findViewById(R.id.tv_home_status_first);
        suggestionIcon = view.findViewById(R.id.iv_home_suggestion_first);
    }
}
