/*
 * Loads the delivery address list through DeliveryAddressListApi and passes it to the attached
 * AddressListView; the constructor attaches the view, so getView() in the callback refers to it.
 */
package com.bravevo.meihaoapp.presenter2;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.DeliveryAddressListApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.AddressListView;
import com.bravevo.meihaoapp.utils.DeviceUtils;

import java.util.List;

public class AddressListPresenter extends BasePresenter<AddressListView> {

    public AddressListPresenter(AddressListView addressListView) {
        attachView(addressListView);
    }

    /**
     * The loading text goes to ResultSubscriber only when isRefreshing is true, otherwise the
     * message is null. Only the success path is overridden, so failures are left to
     * ResultSubscriber's own handling.
     */
    public void loadAddresses(BaseView baseView, boolean isRefreshing) {
        String message = null;
        if (isRefreshing){
            message = DeviceUtils.getString(R.string.loading);
        }
        DeliveryAddressListApi.getInstance().getDeliveryAddressList(new ResultSubscriber<List<SelectedAddressListBean>>(baseView, message, false) {

            @Override
            protected void onSuccess(List<SelectedAddressListBean> selectedAddressListBeans) {
                getView().showAddresses(selectedAddressListBeans);
            }
        });
    }
}
