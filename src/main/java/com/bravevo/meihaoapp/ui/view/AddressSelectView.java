package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;

import java.util.List;

/**
 * Address management contract: the list, and setting the default or deleting an address, each with
 * its failure.
 */
public interface AddressSelectView extends MvpView {
    void showAddresses(List<SelectedAddressListBean> selectedAddressListBeans);
    void onDefaultAddressSet();

    void onDefaultAddressFailed();

    void onAddressDeleted();

    void onAddressDeleteFailed();
}
