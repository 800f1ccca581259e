package com.bravevo.meihaoapp.utils.dialog.addressPicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.AddressPickBean.AddressBean;
import com.bravevo.meihaoapp.bean.AddressPickBean.AddressBean.ChildrenJsonBeanX;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves all three levels of the picker; level picks which list (0 provinces, 1
 * cities, 2 regions) backs the rows, and only that list holds data after a set call.
 */
public class AddressPickerAdapter extends RecyclerView.Adapter {
    private OnAddressSelectedListener listener;
    private List<AddressBean> provinces = new ArrayList<>();
    private List<ChildrenJsonBeanX> cities = new ArrayList<>();
    private List<ChildrenJsonBeanX.ChildrenJsonBean> regions = new ArrayList<>();
    /**
     * Level 0 on construction, so until a set call the adapter shows the empty province list.
     */
    private int level = 0;
    private Context context;

    public AddressPickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AddressItemHolder.
        bindItemHolder((AddressItemHolder) holder, position);
    }

    public AddressItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_dialog_address_picker, parent, false);
        return new AddressItemHolder(item);
    }


    /**
     * Binds the row at position from the list of the current level; a level other than 0, 1 or 2
     * leaves the text unchanged.
     */
    public void bindItemHolder(final AddressItemHolder holder, final int position) {
        String text = null;
        int id = 0;
        if (level == 0) {
            AddressBean addressBean = provinces.get(position);
            text = addressBean.getAreaName();
            id = addressBean.getAreaId();
            holder.nameView.setText(text);
        } else if (level == 1) {
            ChildrenJsonBeanX childrenJsonBeanX = cities.get(position);
            text = childrenJsonBeanX.getAreaName();
            id = childrenJsonBeanX.getAreaId();
            holder.nameView.setText(text);
        } else if (level == 2) {
            ChildrenJsonBeanX.ChildrenJsonBean childrenJsonBean = regions.get(position);
            text = childrenJsonBean.getAreaName();
            id = childrenJsonBean.getAreaId();
            holder.nameView.setText(text);
        }
        // The id is copied into a final local so the click listener can capture it.
        final int finalId = id;

        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Level is read when the click happens, not when the row was bound, so it
                    // reports the level being shown at click time. The position is the one
                    // captured at bind time.
                    listener.onItemSelected(level, (String) holder.nameView.getText(), finalId, position);
                }
            }
        });
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Must match bindItemHolder: the count comes from the same list the rows are read from. An
        // unknown level falls back to the province count.
        if (level == 0) {
            return provinces.size();
        } else if (level == 1) {
            return cities.size();
        } else if (level == 2) {
            return regions.size();
        }
        return provinces.size();
    }

    /**
     * Each setter switches level, empties all three lists and then fills only its own, so the
     * lists never mix. The given list is copied, so later changes to it do not show until the next
     * set call.
     */
    public void setProvinces(int level, List<AddressBean> provinces) {
        this.level = level;
        // Clearing comes before addAll so a list passed in again is not doubled.
        clearData();
        this.provinces.addAll(provinces);
        notifyDataSetChanged();
    }


    public void setCities(int level, List<ChildrenJsonBeanX> citys) {
        this.level = level;
        clearData();
        this.cities.addAll(citys);
        notifyDataSetChanged();
    }

    public void setRegions(int level, List<ChildrenJsonBeanX.ChildrenJsonBean> regions) {
        this.level = level;
        clearData();
        this.regions.addAll(regions);
        notifyDataSetChanged();
    }


    /**
     * Does not call notifyDataSetChanged; the set methods do that after refilling.
     */
    public void clearData() {
        provinces.clear();
        cities.clear();
        regions.clear();
    }

    class AddressItemHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        AddressItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_address_picker_dialog);
        }
    }

    public interface OnAddressSelectedListener {
        void onItemSelected(int level, String text, int id, int position);
    }
}
