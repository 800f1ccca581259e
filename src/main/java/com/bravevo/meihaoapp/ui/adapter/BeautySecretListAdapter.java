/*
 * Binds beauty-secret detail entries into single-text rows that show only each entry's title.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.BeautySecretDetailBean;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

public class BeautySecretListAdapter extends ListBaseAdapter<BeautySecretDetailBean> {

    public BeautySecretListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_beauty_secret;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        BeautySecretDetailBean model = getDataList().get(position);
        bindItem(holder, model);
    }

    private void bindItem(SuperViewHolder holder, BeautySecretDetailBean item) {

        TextView tvItemBeautySecretText = holder.getView(R.id.tv_item_beauty_secret_text);
        // The title is set as is, with no empty check. TextView shows a null value as empty text,
        // so a missing title still clears a recycled row.
        tvItemBeautySecretText.setText(item.getTitle());
    }
}
