package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;

import java.util.List;

/**
 * Address picker contract that adds refresh and empty states to the plain address list.
 */
public interface AddressSelectView extends MvpView {
    void showAddresses(List<SelectedAddressListBean> selectedAddressListBeans);
    void hideLoading();

    void showError();

    void showRefreshing();

    void showEmptyState();
}
