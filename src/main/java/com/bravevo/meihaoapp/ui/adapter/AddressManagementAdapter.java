/*
 * Binds delivery addresses into list rows showing name, phone, the combined area and detail
 * address, and a default marker, with three tappable areas that report to optional listeners. Each
 * bind of a row marked default records its position in selectedPosition. The select callback
 * reports that recorded position together with the tapped one. setDefaultAddress moves the mark by
 * updating both beans and refreshing both rows. The delete and edit areas pass the row position
 * plus either the address id or the whole bean.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

public class AddressManagementAdapter extends ListBaseAdapter<SelectedAddressListBean> {

    /**
     * Like the other two listeners, it is read inside the click handler rather than at bind time,
     * so a listener set after rows are bound still receives their taps.
     */
    public OnAddressSelectListener selectListener;
    /**
     * Position of the row most recently bound as default or set through setDefaultAddress. It
     * starts at 0 until a default row is bound, and every later bind of a default row overwrites
     * it.
     */
    private int selectedPosition;
    private OnAddressDeleteListener deleteListener;
    private OnAddressModifyListener modifyListener;

    public AddressManagementAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_address_management;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        SelectedAddressListBean bean = getDataList().get(position);
        bindItem(holder, bean, position);
    }

    private void bindItem(SuperViewHolder holder, final SelectedAddressListBean address, final int position) {
        final TextView userNameText = holder.getView(R.id.tv_address_management_user);
        // TextUtils.isEmpty is true for both null and "", so either one gives an empty label
        // instead of leaving a recycled row's old text.
        if (!TextUtils.isEmpty(address.getName())){
            userNameText.setText(address.getName());
        } else {
            userNameText.setText("");
        }

        final TextView phoneText = holder.getView(R.id.tv_address_management_phone);
        if (!TextUtils.isEmpty(address.getMobile())){
            phoneText.setText(address.getMobile());
        } else {
            phoneText.setText("");
        }

        final TextView addressText = holder.getView(R.id.tv_address_management_address);
        // The area name comes first and the detail address is appended with no separator; a
        // missing one is left out.
        if (!TextUtils.isEmpty(address.getAddress()) || !TextUtils.isEmpty(address.getAreaName())){

            addressText.setText((address.getAreaName() == null ? "" : address.getAreaName()) + (address.getAddress() == null ? "" : address.getAddress()));
        }

        LinearLayout llPersonalAddress = holder.getView(R.id.ll_address_management_default_address);
        final ImageView ivPersonalAddress = holder.getView(R.id.iv_address_management_default_address);

        // Both values are captured as finals so the click handlers report this row's state as it
        // was when bound.
        final boolean isDefault = address.isDefaultOne();
        final int addressId = address.getAddressId();

        // Only the default row updates selectedPosition, so binding non-default rows never
        // disturbs it.
        if (isDefault) {
            ivPersonalAddress.setBackgroundResource(R.mipmap.img_address_management_checked);
            selectedPosition = position;
            LogUtils.log("现在默认地址的位置 = " + selectedPosition);
        } else {
            ivPersonalAddress.setBackgroundResource(R.mipmap.img_address_management_unchecked);
        }

        //切换默认地址
        llPersonalAddress.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (selectListener != null){
                    // selectedPosition is read at tap time, while position and isDefault were
                    // fixed at bind. For example, with the default at row 2, tapping row 5 reports
                    // (2, 5, false, id of row 5), and tapping row 2 reports isDefault as true.
                    selectListener.onAddressSelected(selectedPosition, position, isDefault, addressId);
                }
            }
        });

        //删除地址
        LinearLayout llDelete = holder.getView(R.id.ll_address_management_delete);
        llDelete.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (deleteListener != null){
                    deleteListener.onDelete(position, addressId);
                }
            }
        });

        //编辑地址
        LinearLayout llModify = holder.getView(R.id.ll_address_management_modify);
        llModify.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                super.onSafeClick(v);
                if (modifyListener != null){
                    // Passes the bean bound to this row, not a fresh lookup by position.
                    modifyListener.onModify(position, address);
                }
            }
        });

    }

    public interface OnAddressDeleteListener{
        public void onDelete(int position, int addressId);
    }

    public interface OnAddressModifyListener{
        public void onModify(int position, SelectedAddressListBean selectedAddressListBean);
    }

    public interface OnAddressSelectListener{
        public void onAddressSelected(int selectedPosition, int clickPosition, boolean isDefaultOne, int addressId);
    }

    public void setOnAddressDeleteListener(OnAddressDeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    public void setOnAddressModifyListener(OnAddressModifyListener modifyListener){
        this.modifyListener = modifyListener;
    }

    public void setOnAddressSelectListener(OnAddressSelectListener selectListener){
        this.selectListener = selectListener;
    }

    public void setDefaultAddress(int position){
        LogUtils.log("之前选中的点 - " + selectedPosition + " - 现在更改的点 - " + position);
        // The size check covers a selectedPosition left over from a longer list, such as 4 after
        // the list shrank to 3 rows. In that case only the new row is changed.
        if (selectedPosition < getDataList().size()) {
            getDataList().get(selectedPosition).setDefaultOne(false);
            notifyItemChanged(selectedPosition);
        }

        // Unlike the old position, this one is not range-checked, so it must index an existing
        // row.
        getDataList().get(position).setDefaultOne(true);
        notifyItemChanged(position);

        // From here on, a tap reports this position as the previous default.
        selectedPosition = position;
    }

}
