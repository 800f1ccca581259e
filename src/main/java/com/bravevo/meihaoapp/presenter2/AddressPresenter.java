/*
 * Lists delivery addresses, sets the default address and deletes addresses for an
 * AddressSelectView through DeliveryAddressApi. Listing passes the result straight to the view.
 * The default-address and delete calls check the ApiResult flag. On failure they toast the server
 * message, or a fallback string, before giving the view its failure callback.
 */
package com.bravevo.meihaoapp.presenter2;

import android.text.TextUtils;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.DeliveryAddressApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.net.ApiResult;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.AddressSelectView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.ToastUtils;

import java.util.List;

public class AddressPresenter extends BasePresenter<AddressSelectView> {

    public AddressPresenter(AddressSelectView addressSelectView) {
        attachView(addressSelectView);
    }

    /**
     * 加载地址列表
     */
    public void loadAddressList(BaseView baseView, boolean showLoading) {
        // A null message is passed when showLoading is false; otherwise the localized loading text
        // is passed.
        String loadingMsg = showLoading ? DeviceUtils.getString(R.string.loading) : null;
        DeliveryAddressApi.getInstance().getAddressList(new ResultSubscriber<List<SelectedAddressListBean>>(baseView, loadingMsg, false) {
            @Override
            protected void onResult(List<SelectedAddressListBean> selectedAddressListBeans) {
                // Logs the whole list through its string form before showing it.
                LogUtils.log("data = " + selectedAddressListBeans);
                getView().showAddresses(selectedAddressListBeans);
            }
        });
    }

    /**
     * Makes addressId the default address; isSuccess decides between onDefaultAddressSet and
     * onDefaultAddressFailed.
     */
    public void updateAddress(BaseView baseView, int addressId) {
        DeliveryAddressApi.getInstance().setDefaultAddress(addressId, new ResultSubscriber<ApiResult<Void>>(baseView, DeviceUtils.getString(R.string.modifying), false) {
            @Override
            protected void onResult(ApiResult<Void> voidApiResult) {
                if (voidApiResult.isSuccess()) {
                    getView().onDefaultAddressSet();
                } else {
                    // A non-empty server message is shown in place of the generic modify_fail
                    // text; either way the view then gets the failure callback.
                    if (!TextUtils.isEmpty(voidApiResult.getErrorMessage())) {
                        ToastUtils.show(voidApiResult.getErrorMessage());
                    } else {
                        ToastUtils.show(DeviceUtils.getString(R.string.modify_fail));
                    }
                    getView().onDefaultAddressFailed();
                }
            }
        });
    }

    public void deleteAddress(BaseView baseView, int addressId) {
        // Same flow as updateAddress but with the deleting text; a failure without a server
        // message also shows modify_fail.
        DeliveryAddressApi.getInstance().deleteAddress(addressId, new ResultSubscriber<ApiResult<Void>>(baseView, DeviceUtils.getString(R.string.deleteing), false) {
            @Override
            protected void onResult(ApiResult<Void> voidApiResult) {
                if (voidApiResult.isSuccess()) {
                    getView().onAddressDeleted();
                } else {
                    if (!TextUtils.isEmpty(voidApiResult.getErrorMessage())) {
                        ToastUtils.show(voidApiResult.getErrorMessage());
                    } else {
                        ToastUtils.show(DeviceUtils.getString(R.string.modify_fail));
                    }
                    getView().onAddressDeleteFailed();
                }
            }
        });
    }
}
