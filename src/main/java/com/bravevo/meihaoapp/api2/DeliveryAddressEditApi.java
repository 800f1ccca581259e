/*
 * Creates or edits a delivery address. The two methods fill the inherited params with the same
 * address fields, and the update also adds the address id. Each response is converted into the
 * resulting SelectedAddressListBean.
 */
package com.bravevo.meihaoapp.api2;

import io.reactivex.Observer;

import com.bravevo.meihaoapp.base.BaseApi;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.net.ResponseConverter;

/**
 * 收货地址新增、修改
 */

public class DeliveryAddressEditApi extends BaseApi {
    public static DeliveryAddressEditApi getInstance() {
        return obtain(DeliveryAddressEditApi.class);
    }

    /**
     * Province, city and region are numeric codes sent as strings, while areaName carries the
     * readable area text separately. defaultOne is sent as "true" or "false".
     */
    public void addDeliveryAddress(String name, String mobile, int province, int city, int region, String address, String areaName, boolean defaultOne, Observer<SelectedAddressListBean> callback) {
        addParam("name", name);
        addParam("mobile", mobile);
        addParam("province", String.valueOf(province));
        addParam("city", String.valueOf(city));
        addParam("region", String.valueOf(region));
        addParam("areaName", areaName);
        addParam("address", address);
        addParam("defaultOne", String.valueOf(defaultOne));
        request(getApiService().deliveryAddressAdd("wisdom-mall/rest/customer/delivery-address/add.json", params).map(new ResponseConverter<>()), callback);
    }

    /**
     * The fields match addDeliveryAddress, with addressId added first so the request names the
     * record being replaced.
     */
    public void updateDeliveryAddress(int addressId, String name, String mobile, int province, int city, int region, String address, String areaName, boolean defaultOne, Observer<SelectedAddressListBean> callback) {
        addParam("addressId", String.valueOf(addressId));
        addParam("name", name);
        addParam("mobile", mobile);
        addParam("province", String.valueOf(province));
        addParam("city", String.valueOf(city));
        addParam("region", String.valueOf(region));
        addParam("areaName", areaName);
        addParam("address", address);
        addParam("defaultOne", String.valueOf(defaultOne));
        // Only the endpoint and service method differ from the add call; the observer gets the
        // updated address bean.
        request(getApiService().deliveryAddressUpdate("wisdom-mall/rest/customer/delivery-address/update.json", params).map(new ResponseConverter<>()), callback);
    }
}
