/*
 * Fetches the customer's delivery addresses as a List of SelectedAddressListBean. It uses the same
 * list path that DeliveryAddressApi.getAddressList uses.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

import java.util.List;

/**
 * 收货地址列表
 */

public class DeliveryAddressListApi extends BaseApi {
    public static DeliveryAddressListApi getInstance() {
        return obtain(DeliveryAddressListApi.class);
    }

    public void getDeliveryAddressList(Observer<List<SelectedAddressListBean>> callback) {
        // No parameters are added, so only the current contents of params are sent.
        request(getApiService().deliveryAddressList("wisdom-mall/rest/customer/delivery-address/list.json", params).map(new ResponseConverter<>()), callback);
    }
}
