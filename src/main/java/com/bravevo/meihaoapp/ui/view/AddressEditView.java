/*
 * View contract for showing one delivery address, with a separate callback for the default
 * address.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;

public interface AddressEditView extends MvpView {
    void showAddress(SelectedAddressListBean selectedAddressListBean);

    void showDefaultAddress(SelectedAddressListBean selectedAddressListBean);
}
