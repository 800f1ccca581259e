/*
 * Checks a delivery-address form and, if every check passes, sends it to DeliveryAddressEditApi to
 * create a new address or update an existing one. The saved address comes back to the attached
 * AddressEditView. Both methods run the same checks in the same order: contact name, phone, region
 * text, then detail address. The first check that fails shows its toast and ends the call, so a
 * call shows at most one warning and sends no request. A created address goes to
 * showDefaultAddress, an updated one to showAddress.
 */
package com.bravevo.meihaoapp.presenter2;

import android.text.TextUtils;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.DeliveryAddressEditApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.AddressEditView;
import com.bravevo.meihaoapp.utils.PhoneUtil;
import com.bravevo.meihaoapp.utils.ToastUtils;

public class AddressEditPresenter extends BasePresenter<AddressEditView>
{
    public AddressEditPresenter(AddressEditView view)
    {
        // The view is attached here, so getView() in the success callbacks below returns this
        // view.
        attachView(view);
    }

    public void addAddress(BaseView baseView, String contactName, String contactPhone, int provinceId,
                           int cityId, int countyId, String subAddress, String regionDetails, boolean isDefaultAddr)
    {
        // The order of the checks decides which warning appears. For example, an empty name
        // together with a bad phone number shows only the name warning.
        if (TextUtils.isEmpty(contactName))
        {
            ToastUtils.show(R.string.pls_input_name);
        }
        else if (!PhoneUtil.isValidPhone(contactPhone))
        {
            ToastUtils.show(R.string.warning_phonenum_wrong);
        }
        else if (TextUtils.isEmpty(regionDetails))
        {
            // Only the region text is checked; provinceId, cityId and countyId are sent as given,
            // so a region counts as chosen when regionDetails is non-empty.
            ToastUtils.show(R.string.pls_select_region);
        }
        else if (TextUtils.isEmpty(subAddress))
        {
            ToastUtils.show(R.string.pls_input_detail_address);
        }
        else
        {
            // The request is built only in this final branch, after all four checks have passed.
            DeliveryAddressEditApi.getInstance()
                    .addDeliveryAddress(contactName, contactPhone, provinceId, cityId, countyId, subAddress,
                            regionDetails, isDefaultAddr, new ResultSubscriber<SelectedAddressListBean>(baseView,
                                    MyApp.getContext().getString(R.string.loading), false)
                            {
                                @Override
                                protected void onSuccess(SelectedAddressListBean selectedAddressListBean)
                                {
                                    // The success toast is shown before the view is updated with
                                    // the saved address.
                                    ToastUtils.show(MyApp.getContext().getString(R.string.save_success));
                                    getView().showDefaultAddress(selectedAddressListBean);
                                }
                            });
        }
    }

    /**
     * doorId selects the address to update; the checks and their order are the same as in
     * addAddress.
     */
    public void editAddress(BaseView baseView, int doorId, String contactName, String contactPhone, int provinceId,
                            int cityId, int countyId, String subAddress, String regionDetails, boolean isDefaultAddr)
    {
        if (TextUtils.isEmpty(contactName))
        {
            ToastUtils.show(R.string.pls_input_name);
        }
        else if (!PhoneUtil.isValidPhone(contactPhone))
        {
            ToastUtils.show(R.string.warning_phonenum_wrong);
        }
        else if (TextUtils.isEmpty(regionDetails))
        {
            ToastUtils.show(R.string.pls_select_region);
        }
        else if (TextUtils.isEmpty(subAddress))
        {
            ToastUtils.show(R.string.pls_input_detail_address);
        }
        else
        {
            DeliveryAddressEditApi.getInstance()
                    .updateDeliveryAddress(doorId, contactName, contactPhone, provinceId, cityId, countyId,
                            subAddress, regionDetails, isDefaultAddr, new ResultSubscriber<SelectedAddressListBean>(baseView,
                                    MyApp.getContext().getString(R.string.loading), false)
                            {
                                @Override
                                protected void onSuccess(SelectedAddressListBean selectedAddressListBean)
                                {
                                    ToastUtils.show(MyApp.getContext().getString(R.string.save_success));
                                    // Unlike addAddress, the result of an update goes to
                                    // showAddress rather than showDefaultAddress.
                                    getView().showAddress(selectedAddressListBean);
                                }
                            });
        }
    }
}
