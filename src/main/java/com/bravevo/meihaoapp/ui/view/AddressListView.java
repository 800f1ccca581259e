package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;

import java.util.List;

/**
 * Implemented for AddressListPresenter, which uses only showAddresses.
 */
public interface AddressListView extends MvpView {
    void showAddresses(List<SelectedAddressListBean> selectedAddressListBeans);
}
