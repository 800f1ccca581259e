/*
 * Feeds a ListView with home-screen entries from a list of HomelistItemBean, using two row
 * layouts: position 0 gets home_listview_first and every other position gets home_listview_item.
 * getItemViewType picks the layout and getViewTypeCount reports two, so ListView only hands
 * getView a recycled row of the same kind. getView either inflates a new row and tags it with its
 * view holder, or reads the holder back from the tag. It then copies the item's description, type
 * text and image resource into that holder's views.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.HomelistItemBean;
import com.bravevo.meihaoapp.ui.viewholder.HomeFirstViewHolder;
import com.bravevo.meihaoapp.ui.viewholder.HomeItemViewHolder;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {
    private List<HomelistItemBean> items;
    private Context context;
    /**
     * Built once from the constructor's context and reused for every inflated row.
     */
    private final LayoutInflater inflater;

    public HomeListAdapter(Context ctx, List<HomelistItemBean> items) {

        this.items = items;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder matching this row's type is ever assigned; the other stays null.
        HomeFirstViewHolder firstHolder = null;
        HomeItemViewHolder itemHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.home_listview_first, parent, false);
                    firstHolder = new HomeFirstViewHolder(convertView);
                    convertView.setTag(firstHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.home_listview_item, parent, false);
                    itemHolder = new HomeItemViewHolder(convertView);
                    convertView.setTag(itemHolder);
                    break;
            }
        } else {

            // The tag cast is safe only because the recycled view came from a row of the same
            // type, which getViewTypeCount and getItemViewType ensure.
            switch (type) {
                case 0:
                    firstHolder = (HomeFirstViewHolder) convertView.getTag();
                    break;
                case 1:
                    itemHolder = (HomeItemViewHolder) convertView.getTag();
                    break;
            }
        }
        HomelistItemBean item = items.get(position);
        switch (type) {
            case 0:
                // The first row shows the item's type text in its status view.
                firstHolder.description.setText(item.getDesc());
                firstHolder.status.setText(item.getType());
                firstHolder.suggestionIcon.setImageResource(item.getResId());
                break;
            case 1:
                itemHolder.description.setText(item.getDesc());
                itemHolder.type.setText(item.getType());
                itemHolder.image.setImageResource(item.getResId());
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 and every other position is type 1, e.g. position 3 gives 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1), or ListView
        // may recycle a row into the wrong layout.
        return 2;
    }
}
