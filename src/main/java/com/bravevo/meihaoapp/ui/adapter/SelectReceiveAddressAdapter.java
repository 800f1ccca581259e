/*
 * Binds each saved delivery address from the base adapter's data list into an
 * item_select_receive_address row. For every row it sets name, phone and a single address line,
 * and it shows the default-address icon and label only for the address the bean marks as default.
 */
package com.bravevo.meihaoapp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.utils.lrecyclerview.ListBaseAdapter;
import com.bravevo.meihaoapp.utils.lrecyclerview.SuperViewHolder;

/**
 * 功能：选择收货地址列表适配器
 */

public class SelectReceiveAddressAdapter extends ListBaseAdapter<SelectedAddressListBean> {

    public SelectReceiveAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_receive_address;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        final SelectedAddressListBean bean = getDataList().get(position);
        bindAddress(holder, bean);
    }

    private void bindAddress(SuperViewHolder holder, SelectedAddressListBean bean) {
        ImageView ivDefault = (ImageView) holder.getView(R.id.iv_select_receive_address_default);
        TextView tvUser = (TextView) holder.getView(R.id.tv_select_receive_address_user);
        TextView tvPhone = (TextView) holder.getView(R.id.tv_select_receive_address_phone);
        TextView tvText = (TextView) holder.getView(R.id.tv_select_receive_address_text);
        TextView tvAddress = (TextView) holder.getView(R.id.tv_select_receive_address_default_address_text);
        //设置默认地址小图标
        if (bean.isDefaultOne()) {
            ivDefault.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            ivDefault.setVisibility(View.INVISIBLE);
            tvAddress.setVisibility(View.GONE);
        }
        tvUser.setText(bean.getName());
        tvPhone.setText(bean.getMobile());
        // Area name and street address are joined with no separator.
        tvText.setText(bean.getAreaName() + bean.getAddress());
    }

}
